package app.errors

import java.lang.Thread as ErrorSource

/**
 * Gestionnaire d'erreurs non fatal qui ignore l'erreur reçue.
 */
class UncaughtReporter : ExceptionHandler {
  /**
   * Drops every error, including a null one, without recording anything.
   */
  override fun handle(thread: ErrorSource, error: Throwable?) {
  }
  /**
   * Always reports non-fatal.
   */
  override val isFatal: Boolean get() = false
}
