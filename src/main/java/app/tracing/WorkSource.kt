/*
 * Declares a work check that may throw IOException, with worker attach and detach callbacks.
 */
package app.tracing

import java.io.IOException

interface WorkSource {
  @Throws(IOException::class)
  fun hasWork(): Boolean

  fun onAttach(worker: Worker) {}

  fun onDetach(worker: Worker)
}
