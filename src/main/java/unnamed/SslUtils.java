/*
 * Builds TLS pieces from the platform defaults. createTrustManager takes the first
 * X509TrustManager from the default TrustManagerFactory, createSslSocketFactory puts it into a TLS
 * SSLContext, and DefaultingHostnameVerifier rejects empty names and delegates the rest. Failures
 * are logged and returned as null rather than thrown, so callers must check the results.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 *
 * SSLSocketFactory Utils
 */
public final class SslUtils {

    /**
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a new SecureRandom seeds
            // the context.
            sc.init(null, new TrustManager[]{createTrustManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            Log.w("SSLSocketFactoryUtils", "createSSLSocketFactory: " + e.getMessage());
        }

        // Null when getting or initializing the SSLContext throws.
        return ssfFactory;
    }

    /**
     * @return TrustManager
     */
    public static X509TrustManager createTrustManager() {
        X509TrustManager trustManager = null;
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CA
            // certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (Exception e) {
            Log.w("AppUpdater", e);
        }

        // Null when no X509TrustManager is found or the factory throws.
        return trustManager;
    }

    /**
     * @return HostnameVerifier
     */
    public static DefaultingHostnameVerifier createHostnameVerifier() {
        return new DefaultingHostnameVerifier();
    }

    public static class DefaultingHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            // Empty hostnames are rejected. Any other name goes to the default HttpsURLConnection
            // verifier, so hostname matching still applies.
            return !TextUtils.isEmpty(hostname)
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }
    }

}
