/*
 * Builds one Retrofit proxy for EidApi in the constructor and returns it from getEidApi. The proxy
 * is backed by an OkHttp client that can use a custom TLS setup and whose interceptors set fixed
 * headers on every request.
 */
package eu.wellevex.sdklite.video.network;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import eu.wellevex.sdklite.video.contract.api.rest.EidApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    /**
     * Every call made through this proxy shares the single OkHttp client built by
     * createRestClient.
     */
    private final EidApi eidApi;

    public RestClient(String urlApi, String authorization, SSLConfig sslConfig) {
        // Retrofit rejects a base URL without a trailing slash, so "host/api" becomes "host/api/",
        // while "host/api/" is kept as it is.
        urlApi = urlApi.endsWith("/") ? urlApi : urlApi + "/";

        final Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(urlApi)
                .client(createRestClient(authorization, sslConfig))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        eidApi = restAdapter.create(EidApi.class);
    }

    private static OkHttpClient createRestClient(final String authorization, final SSLConfig sslConfig){
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Without a config, the builder keeps OkHttp's default TLS settings.
        if (sslConfig != null){
            builder.sslSocketFactory(sslConfig.getSocketFactory(), sslConfig.getTrustManager());
        }

        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor passes each request through without writing
        // anything.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(interceptor);

        // header() replaces any value of the same name already on the request. A null
        // authorization leaves that header out, while the second header is always set.
        Interceptor authInterceptor = chain -> {
            final Request.Builder request = chain.request().newBuilder();
            if (authorization != null){
                request.header("Authorization", authorization);
            }
            request.header("Content-TDType","application/json");
            return chain.proceed(request.build());
        };
        builder.addInterceptor(authInterceptor);

        return builder.build();
    }

    public EidApi getEidApi() {
        return eidApi;
    }
}
