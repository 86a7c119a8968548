/*
 * Performs X509 certificate checks by forwarding every call to the platform's default
 * X509TrustManager, which is found once in the constructor. VerifiedSslSocketFactory installs this
 * class in its TLS context, so server chains are judged against the system's trusted certificates.
 */
package com.mivaro.gameunion.common;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager {

    final VerifiedSslSocketFactory factory;
    // 系统默认的证书校验
    private final X509TrustManager delegate;

    SystemTrustManager(VerifiedSslSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
        this.factory = factory;
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore makes the factory use the system default trust store
        // rather than one supplied by the app.
        tmf.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager t : tmf.getTrustManagers()) {
            if (t instanceof X509TrustManager) {
                found = (X509TrustManager) t;
                break;
            }
        }
        // Throwing here makes VerifiedSslSocketFactory's constructor fail, and createHttpClient
        // then falls back to a plain DefaultHttpClient.
        if (found == null) {
            throw new KeyStoreException("No X509TrustManager available");
        }
        delegate = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
