/*
 * Builds one Apache HttpClient SSLSocketFactory around a caller-supplied SSLContext and keeps it
 * for later lookups. install creates the factory, sets a hostname verifier on it and publishes it
 * through an atomic reference. getSocketFactory returns that factory, or null before a successful
 * install or when creation was skipped.
 */
package com.albetor.sdk.util;

import android.os.Build;
import android.util.Log;

import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import org.apache.http.conn.ssl.AbstractVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;

public final class SslHelper {

    private static AtomicReference<SSLSocketFactory> factory = new AtomicReference<SSLSocketFactory>(null);

    public static void install(SSLContext sslContext) {
        // Only the first successful install takes effect; a skipped or failed creation leaves the
        // reference null, so a later call can try again.
        if (factory.get() != null) {
            return;
        }
        SSLSocketFactory socketFactory = createSocketFactory(sslContext);
        if (socketFactory != null) {
            applyHostnameVerifier(socketFactory);
            factory.set(socketFactory);
        }
    }

    public static SSLSocketFactory getSocketFactory() {
        return factory.get();
    }

    private static SSLSocketFactory createSocketFactory(SSLContext sslContext) {
        // SDK levels above 27 get no factory, so install stores nothing and getSocketFactory keeps
        // returning null.
        if (Build.VERSION.SDK_INT > 27) {
            Log.i("MAA", "Not handle https with org.apache.http.client.HttpClient on Android 9.0+");
            return null;
        }
        try {
            SSLSocketFactory socketFactory = new SSLSocketFactory((KeyStore) null);
            // Overwrites the factory's private fields by name so its sockets come from the
            // supplied context instead of the default one built from the null key store.
            Reflection.setField(socketFactory, "sslcontext", sslContext);
            Reflection.setField(socketFactory, "socketfactory", sslContext.getSocketFactory());
            return socketFactory;
        } catch (Exception e) {
            Log.e("MAA", "getSslSocketFactory", e);
            return null;
        }
    }

    private static void applyHostnameVerifier(SSLSocketFactory socketFactory) {
        socketFactory.setHostnameVerifier(new AbstractVerifier() {
            @Override
            public final void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
                // certificates issued to the proxy's own name are checked against the host like any other
                verify(host, cns, subjectAlts, true);
            }
        });
    }
}
