package app.errors

/**
 * Receives an error that a thread did not catch, and tells whether such an error ends the app.
 */
interface ExceptionHandler {
  fun handle(thread: Thread, error: Throwable?)

  val isFatal: Boolean
}
