/*
 * Checks that SecureRequestClient holds a message while no network is reported. Once one becomes
 * available, the client posts the message as a form with the API key and the text RSA-encrypted
 * for the backend. The server's reply then reaches the success callback on the main looper.
 */
package app.request2

import android.net.ConnectivityManager
import android.os.Looper
import java.net.URLDecoder
import java.security.KeyFactory
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class SecureRequestClientTest {
    /** The backend's private key, the counterpart of the public key in the app's resources. */
    private fun decrypt(data: String): String {
        // Drops the PEM header and footer lines and joins the Base64 body, which decodes to a
        // PKCS#8 private key.
        val pem = javaClass.getResource("backend-key.pem")!!.readText()
            .lines().filter { !it.startsWith("-----") }.joinToString("")
        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)))
        // Must use the same padding the client encrypts with, or decryption fails.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, key) }
        return String(cipher.doFinal(Base64.getDecoder().decode(data)))
    }

    @Test
    fun holdsMessagesWhileOfflineThenPostsThemEncryptedForTheBackend() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("accepted"))
        server.start()
        val context = RuntimeEnvironment.getApplication()
        val client = SecureRequestClient.getInstance(context)
        client.backendUrl = server.url("/messages").toString()
        client.apiKey = "key-1"
        var answer: String? = null

        // The error callback rethrows, so a failed send fails the test.
        client.send("hello", { answer = it }, { throw it })
        // No request arrives within 300 ms, because the message is held while there is no network.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))

        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // Calls onAvailable on every network callback registered with the shadowed
        // ConnectivityManager, as if a network had come up.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // Splits the URL-encoded form body into a name-to-value map, decoding each value.
        val form = request.body.readUtf8().split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        assertEquals("POST", request.method)
        assertEquals("key-1", form["key"])
        assertEquals("hello", decrypt(form["data"]!!))

        // The answer is delivered through the main looper, so this loop keeps draining it for up
        // to 10 seconds until the callback has run.
        val deadline = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("accepted", answer)
        server.shutdown()
    }
}
