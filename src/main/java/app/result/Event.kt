package app.result

/**
 * A value that is handed out once: [getContentIfNotHandled] gives it to the first caller and null
 * afterwards, [peekContent] always.
 */
open class Event<out T>(private val content: T)
{
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}
