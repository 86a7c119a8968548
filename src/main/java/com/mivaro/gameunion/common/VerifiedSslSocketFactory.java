/*
 * Builds an Apache HttpClient whose HTTPS sockets come from a TLS SSLContext. That context checks
 * server chains with SystemTrustManager, and host names are checked by the strict verifier. The
 * constructor hands a truststore to the Apache superclass, but both createSocket overrides take
 * sockets from sslContext instead. createHttpClient registers plain sockets on port 80 and this
 * factory on port 443 under a thread-safe connection manager, and returns a default
 * DefaultHttpClient if any setup step throws.
 */
package com.mivaro.gameunion.common;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public final class VerifiedSslSocketFactory extends SSLSocketFactory {

    /**
     * Set once in the constructor; both createSocket overrides depend on it.
     */
    SSLContext sslContext;

    private VerifiedSslSocketFactory(KeyStore truststore) throws KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);

        sslContext = SSLContext.getInstance("TLS");

        X509TrustManager tm = new SystemTrustManager(this);

        // Null key managers give no client certificate, and a null SecureRandom gives the default
        // random source.
        sslContext.init(null, new TrustManager[]{tm}, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        // The layered form wraps an existing connected socket in TLS; autoClose decides whether
        // closing the TLS socket also closes the underlying one.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    public static HttpClient createHttpClient() {
        DefaultHttpClient ret;
        try {
            KeyStore truststore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream gives an empty keystore; the superclass receives it,
            // while certificate checks here go through sslContext.
            truststore.load(null, null);
            SSLSocketFactory sf = new VerifiedSslSocketFactory(truststore);
            //设置严格的主机名验证
            sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            //创建参数
            HttpParams params = new BasicHttpParams();
            //设置版本
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            //设置编码
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            //设置支持的 协议
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            ret = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            //出现异常还是使用默认的
            ret = new DefaultHttpClient();
        }
        return ret;
    }
}
