/*
 * Builds the SDK's OkHttp client and Retrofit from NetworkModule's providers and points them at
 * MockWebServer instances. A Retrofit call goes to the base URL taken from the Endpoints system
 * property and carries the SDK version, platform and device-id headers. Once SessionHolder holds a
 * token with a host URL, the client sends requests to that host instead.
 */
package auth

import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import app.network2.MoshiFactory
import app.network2.NetworkModule
import config.Endpoints
import device.DeviceIdProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {
    interface PingApi {
        @GET("ping")
        fun ping(): io.reactivex.rxjava3.core.Single<ResponseBody>
    }

    private val server = MockWebServer()
    private val mobileServer = MockWebServer()

    @Before
    fun start() {
        server.start()
        mobileServer.start()
        // Set before any client is built, so provideBaseUrl picks up the test server's address.
        System.setProperty(Endpoints.URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stop() {
        // Clears the session value so that the host switch does not carry into the next test.
        SessionHolder.setToken(null)
        System.clearProperty(Endpoints.URL_PROPERTY)
        server.shutdown()
        mobileServer.shutdown()
    }

    /**
     * The default shared preferences, so a DeviceIdProvider made in the test reads the same stored
     * id as the interceptor's.
     */
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private fun client(): OkHttpClient = NetworkModule.provideHttpClient(
        NetworkModule.provideHostSelectionInterceptor(),
        NetworkModule.provideLoggingInterceptor(NetworkModule.provideLogger()),
        NetworkModule.provideHeadersInterceptor(),
        NetworkModule.provideDeviceIdInterceptor(DeviceIdProvider(preferences)),
    )

    @Test
    fun retrofitCallGoesToTheConfiguredServerWithTheSdkHeaders() {
        server.enqueue(MockResponse().setBody("pong"))
        val retrofit = NetworkModule.provideRetrofit(MoshiFactory().buildMoshi(), client(), NetworkModule.provideBaseUrl())

        assertEquals("pong", retrofit.create(PingApi::class.java).ping().blockingGet().string())

        val request = server.takeRequest()
        assertEquals("/ping", request.path)
        assertEquals("1.13.6", request.getHeader(HeaderInterceptor.SDK_VERSION))
        assertEquals("android", request.getHeader(HeaderInterceptor.PLATFORM))
        // A second DeviceIdProvider over the same preferences must give the id that the
        // interceptor sent.
        assertEquals(DeviceIdProvider(preferences).getDeviceId(), request.getHeader(TokenInterceptor.DEVICE_ID))
    }

    @Test
    fun requestsSwitchToTheSessionsMobileHostOnceItIsGiven() {
        mobileServer.enqueue(MockResponse().setBody("mobile"))
        // The token is the mobile server's URL, while the request below still names the main
        // server.
        SessionHolder.setToken(mobileServer.url("/").toString())

        val response = client().newCall(Request.Builder().url(server.url("/documents/1")).build()).execute()

        assertEquals("mobile", response.body!!.string())
        // Only the host is swapped: the path stays /documents/1, and the main server gets no
        // request.
        assertEquals("/documents/1", mobileServer.takeRequest().path)
        assertEquals(0, server.requestCount)
    }
}
