/*
 * Lazily builds one T from the first argument via double-checked locking on value.
 */
package app.request2

abstract class SingletonHolder<out T : Any, in A>(private val initializer: (A) -> T) {
    @Volatile
    private var value: T? = null

    fun getInstance(arg: A): T =
        value ?: synchronized(this) {
            value
                ?: initializer(arg).also { value = it }
        }
}
