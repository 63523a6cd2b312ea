/*
 * Helpers that wrap outcomes in Event<Any> for LiveData and route a Result to callbacks that print
 * by default.
 */
package app.result

object Results
{
    // Both builders widen the event type to Any, so observers must cast the content back.
    fun Throwable.failure(): Event<Any> = Event(Result.Failure(this))
    fun <T> success(value: T): Event<Any> = Event(Result.Success(value))

    private object ThrowablePrinter : (Throwable) -> Unit
    {
        override fun invoke(throwable: Throwable) = printError(throwable)
        fun printError(throwable: Throwable) = throwable.printStackTrace()
    }

    private object ValuePrinter : (Any) -> Unit
    {
        override fun invoke(value: Any) = printValue(value)
        fun printValue(value: Any) = println(value)
    }

    // Chooses the callback by subtype; the defaults print success values to standard output and
    // failure stack traces.
    fun <T : Any> Result<T>.handle(
        onSuccess: (T) -> Unit = ValuePrinter,
        onError: (Throwable) -> Unit = ThrowablePrinter
    ) = when (this)
    {
        is Result.Success -> onSuccess(value)
        is Result.Failure -> onError(error)
    }
}
