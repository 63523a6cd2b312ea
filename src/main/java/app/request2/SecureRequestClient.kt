/*
 * Sends encrypted POST messages through a Volley queue, holding them back while the network is
 * down. send passes the message through keys.encrypt, pairs it with apiKey as the data and key
 * params, and wraps it in a SigningViewModel with the shared retry policy. It then queues the
 * request if isOnline, or parks it in pendingRequests. The network callback, registered in init,
 * sets isOnline and, on onAvailable, flushes every parked request into the queue. Instances come
 * from the companion's getInstance.
 */
package app.request2

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Network
import androidx.collection.LruCache
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.Volley
import crypto.PublicKeyParams

class SecureRequestClient
    private constructor(private val context: Context) {
    private val requestQueue: RequestQueue = Volley.newRequestQueue(context)
    // Starts false, so every send before the first onAvailable call is parked.
    private var isOnline: Boolean = false

    fun finalize() {
        NetworkRegistry.unregister(context, networkCallback)
    }

    private val keys: PublicKeyParams = createPublicKey()
    // 2500 ms timeout, with Volley's default retry count.
    private val retryPolicy = DefaultRetryPolicy(
        2500,
        DefaultRetryPolicy.DEFAULT_MAX_RETRIES, // Max number of retries
        1f // Backoff multiplier
    )

    private val responseCache = ResponseCache()
    private val imageLoader = ImageLoader(requestQueue, responseCache)
    private val pendingRequests = mutableListOf<Request<*>>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            synchronized(pendingRequests) {
                isOnline = true
                // Requests are queued in list order, then the list is cleared under the same lock,
                // so a send cannot add a request between the loop and clear() that would be lost.
                val iterator = pendingRequests.iterator()
                while (iterator.hasNext()) {
                    requestQueue.add(iterator.next())
                }
                pendingRequests.clear()
            }
        }

        override fun onLost(network: Network) {
            isOnline = false
        }
    }

    private fun createPublicKey(): PublicKeyParams {
        val exponent = context.getString(R.string.public_key_exponent)
        val modulus = context.getString(R.string.public_key_modulus)
        return PublicKeyParams(modulus, exponent)
    }

    // Must stay below networkCallback's declaration: initializers and init blocks run in source
    // order, so registering earlier would pass null.
    init {
        NetworkRegistry.register(context, networkCallback)
    }

    // Reduces the number of class instances that are created
    companion object : SingletonHolder<SecureRequestClient, Context>(::SecureRequestClient)

    // Fields that can be changed dynamically.
    var backendUrl: String? = null
    var apiKey: String? = null

    // Image cache for the ImageLoader, holding up to five entries
    class ResponseCache : ImageLoader.ImageCache {
        /**
         * Capacity counts entries, as sizeOf is not overridden; a sixth URL evicts the least
         * recently used bitmap.
         */
        private val cache = LruCache<String, Bitmap>(5)

        override fun getBitmap(url: String): Bitmap? = cache.get(url)

        override fun putBitmap(url: String, bitmap: Bitmap) {
            cache.put(url, bitmap)
        }
    }

    fun send(
        message: String,
        onSuccess: (response: String) -> Unit,
        onError: (error: VolleyError) -> Unit
    )  {
        // A set backendUrl overrides the resource URL.
        val url = this.backendUrl ?: context.getString(R.string.backend_url)
        val params = buildParams(message)
        val successListener = Response.Listener<String> { response -> onSuccess(response) }
        val errorListener = Response.ErrorListener { error -> onError(error) }
        val singingRequest = SigningViewModel(Request.Method.POST, url, params, successListener, errorListener)
        singingRequest.setRetryPolicy(retryPolicy)

        // This will either add the request to the queue or the pending list.
        synchronized(pendingRequests) {
            if (isOnline) {
                requestQueue.add(singingRequest)
            } else {
                pendingRequests.add(singingRequest)
            }
        }
    }

    private fun buildParams(message: String): Map<String, String> {
        val encodedData = keys.encrypt(message)
        // apiKey must be set before send; if it is null, !! throws before any request exists.
        return mapOf("data" to encodedData, "key" to this.apiKey!!)
    }

}
