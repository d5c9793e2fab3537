/*
 * X509TrustManager whose client and server checks have empty bodies and so throw no
 * CertificateException for any chain; getAcceptedIssuers returns null, and the factory passed in
 * is only stored.
 */
package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 信任所有证书的TrustManager.
 */
final class TrustAllManager implements X509TrustManager {

    final TrustAllSSLSocketFactory factory;

    TrustAllManager(final TrustAllSSLSocketFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void checkClientTrusted(final X509Certificate[] chain, final String authType) {
    }

    @Override
    public final void checkServerTrusted(final X509Certificate[] chain, final String authType) {
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
