package eu.wellevex.sdklite.video.network;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/** The TLS socket factory and trust manager the REST client uses instead of the defaults. */
public class SSLConfig {
    private final SSLSocketFactory socketFactory;
    private final X509TrustManager trustManager;

    public SSLConfig(SSLSocketFactory socketFactory, X509TrustManager trustManager) {
        this.socketFactory = socketFactory;
        this.trustManager = trustManager;
    }

    public SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }
}
