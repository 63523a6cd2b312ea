package eu.wellevex.sdklite.video.network;

import Fd.A_2;
import Fd.C_2;
import Fd.w_2;

import eu.wellevex.sdklite.video.contract.api.rest.EidApi;

import se.y_2;

import te.h_2;

import ue.a_2;

public class RestClient {

    private final EidApi eidApi;

    public RestClient(String urlApi, String authorization, SSLConfig sslConfig) {
        // Keeps exactly one trailing slash so the base URL can be joined with relative paths;
        // "api" becomes "api/", "api/" is kept.
        urlApi = urlApi.endsWith("/") ? urlApi : urlApi + "/";

        final y_2 restAdapter = new y_2.b_2()
                .d(urlApi)
                .g(createRestClient(authorization, sslConfig))
                .a(h_2.d())
                .b(a_2.f())
                .e();

        eidApi = restAdapter.b(EidApi.class);
    }

    private static A_2 createRestClient(final String authorization, final SSLConfig sslConfig){
        final A_2.a_2 builder = new A_2.a_2();

        // Without an SSLConfig the builder keeps its default socket factory and trust manager.
        if (sslConfig != null){
            builder.V(sslConfig.getSocketFactory(), sslConfig.getTrustManager());
        }

        final Ud.a_2 interceptor = new Ud.a_2();
        interceptor.c(Ud.a_2.a_3.NONE);
        builder.a(interceptor);

        // Runs for every request; a null authorization sends the request without an Authorization
        // header.
        w_2 authInterceptor = chain -> {
            final C_2.a_2 request = chain.g().i();
            if (authorization != null){
                request.e("Authorization", authorization);
            }
            request.e("Content-TDType","application/json");
            return chain.b(request.b());
        };
        builder.a(authInterceptor);

        return builder.c();
    }

    public EidApi getEidApi() {
        return eidApi;
    }
}
