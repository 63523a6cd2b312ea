/*
 * Models an outcome as either a success value or a failure throwable.
 */
package app.result

sealed class Result<out T>
{
    class Success<out T>(val value: T) : Result<T>()
    class Failure(val error: Throwable) : Result<Nothing>()
}
