/*
 * Checks that RequestCanceller.cancelByTag finds an OkHttp call by its request tag and cancels it,
 * whether the dispatcher holds the call as running or as queued. Calls with other tags are left
 * alone.
 */
package app.http

import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RequestCancellerTest {
    /** Takes the calls and never runs them, so they stay running or queued in the dispatcher. */
    private class HoldingExecutor : AbstractExecutorService() {
        /**
         * Dropping the command leaves each handed-over call counted as running, and nothing goes
         * out on the network.
         */
        override fun execute(command: Runnable) {}
        override fun shutdown() {}
        override fun shutdownNow(): MutableList<Runnable> = mutableListOf()
        override fun isShutdown() = false
        override fun isTerminated() = false
        override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
    }

    private val ignore = object : Callback {
        override fun onFailure(call: Call, e: java.io.IOException) {}
        override fun onResponse(call: Call, response: Response) {}
    }

    @Test
    fun cancelsTheQueuedOrRunningCallWithTheTag() {
        // All three calls go to one host and only one request per host may run, so the first call
        // runs and the other two wait in the queue. The counts below check this.
        val dispatcher = Dispatcher(HoldingExecutor()).apply { maxRequestsPerHost = 1 }
        val client = OkHttpClient.Builder().dispatcher(dispatcher).build()
        val calls = listOf("running", "queued", "other").map { tag ->
            client.newCall(Request.Builder().url("http://127.0.0.1:9/").tag(tag).build()).also { it.enqueue(ignore) }
        }
        assertEquals(1, dispatcher.runningCallsCount())
        assertEquals(2, dispatcher.queuedCallsCount())

        RequestCanceller.cancelByTag(client, "queued")
        RequestCanceller.cancelByTag(client, "running")

        assertTrue(calls[0].isCanceled())
        assertTrue(calls[1].isCanceled())
        // The call tagged "other" shares the host and the queue, yet cancelling by tag leaves it
        // untouched.
        assertFalse(calls[2].isCanceled())
    }
}
