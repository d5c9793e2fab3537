/*
 * Apache HttpClient socket factory that creates its sockets from a TLS SSLContext initialised with
 * the platform's default key managers, trust managers and random source, while keeping the
 * parent's hostname verifier for layered connections.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 使用系统默认证书校验的SocketFactory.
 */
public final class TrustAllSSLSocketFactory extends SSLSocketFactory {

    /**
     * SSL上下文.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    /**
     * 构造函数.
     * @param truststore 信任库
     * @throws NoSuchAlgorithmException 不支持TLS时抛出
     * @throws UnrecoverableKeyException 参考父类构造函数
     * @throws KeyStoreException 参考父类构造函数
     * @throws KeyManagementException 参考{@link SSLContext#init}
     */
    public TrustAllSSLSocketFactory(final KeyStore truststore)
            throws KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException {
        // The field initialiser calls SSLContext.getInstance before this body runs, which is why
        // NoSuchAlgorithmException is declared; init must finish before any createSocket call.
        super(truststore);
        sslContext.init(null, null, null);
    }

    @Override
    public final Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(final Socket socket, final String host, final int port,
            final boolean autoClose) throws IOException {
        final SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
                .createSocket(socket, host, port, autoClose);
        // The hostname check runs after TLS is layered over the existing socket and throws if the
        // certificate does not match host, so no socket is returned in that case.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
