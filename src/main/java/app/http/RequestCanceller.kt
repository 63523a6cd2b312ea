/*
 * Cancels at most one OkHttp call whose request tag equals the given tag, searching queued calls
 * before running ones.
 */
package app.http

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

object RequestCanceller {
	@JvmStatic
	fun cancelByTag(client: OkHttpClient, tag: Any) {
		// The dispatcher is reached through the client's "dispatcher" accessor by reflection
		val method = OkHttpClient::class.java.getMethod("dispatcher")
		method.isAccessible = true
		val dispatcher = method.invoke(client) as Dispatcher
		for (call in dispatcher.queuedCalls()) {
			if (tag == call.request().tag()) {
				call.cancel()
				// Returning here keeps a running call with the same tag from also being cancelled.
				return
			}
		}
		for (call in dispatcher.runningCalls()) {
			if (tag == call.request().tag()) {
				call.cancel()
				break
			}
		}
	}
}
