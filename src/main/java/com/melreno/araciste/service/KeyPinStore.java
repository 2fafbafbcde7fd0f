/*
 * Builds TLS contexts from a certificate file opened by a path relative to the process's working
 * directory. The constructor parses one X.509 certificate, stores it in an empty in-memory
 * KeyStore and initialises the sslContext field with trust managers built from that store.
 * getInstance keeps a single lazily built instance, and getContext and getSSLSocketFactory both
 * hand back that constructor-built field. getSSLSocketFactory additionally loads a BKS store
 * through readKeystore and initialises a local SSLContext from it.
 */
package com.melreno.araciste.service;

import com.melreno.araciste.CustomTrustManager;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class KeyPinStore {

    private static KeyPinStore instance = null;
    private SSLContext sslContext;

    /**
     * Synchronized so concurrent first calls create one instance. If the constructor throws,
     * instance stays null and the exception reaches the caller, so the next call tries again.
     */
    public static synchronized KeyPinStore getInstance() throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException,
            KeyManagementException {
        if (instance == null) {
            instance = new KeyPinStore();
        }
        return instance;
    }

    public SSLContext getSSLSocketFactory() {

        KeyStore keyStore = readKeystore();

        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
            kmf.init(keyStore, "<keystore-password>".toCharArray());
            // The trust managers come from CustomTrustManager over the loaded store. Each
            // exception below is printed and swallowed, so the method still returns the sslContext
            // field.
            TrustManager[] trustManagers = {new CustomTrustManager(keyStore)};
            KeyManager[] keyManagers = kmf.getKeyManagers();
            SSLContext sslc = SSLContext.getInstance("SSL");
            sslc.init(keyManagers, trustManagers, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return sslContext;
    }

    public KeyStore readKeystore() {
        InputStream in = null;
        KeyStore trustStore = null;
        // Every failure is printed and swallowed: the result is null if KeyStore.getInstance
        // fails, and a store that was never loaded if reading or parsing fails after that.
        try {
            in = new BufferedInputStream(new FileInputStream("aracistefile.crt"));
            trustStore = KeyStore.getInstance("BKS");
            trustStore.load(in, "<keystore-password>".toCharArray());

        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // in is still null when opening the file threw, so only a stream that was actually
            // opened is closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return trustStore;

    }

    /**
     * Constructor for KeyPinStore class
     *
     * @throws CertificateException
     * @throws IOException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    private KeyPinStore() throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException,
            KeyManagementException {
        sslContext = SSLContext.getInstance("TLS");
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // A missing file throws FileNotFoundException here, before the try, and it propagates out
        // of the constructor.
        InputStream caInput = new BufferedInputStream(new FileInputStream("aracistefile.crt"));
        Certificate ca;
        try {
            ca = cf.generateCertificate(caInput);
            System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
        } finally {
            caInput.close();
        }

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // load(null, null) initialises an empty store; without it setCertificateEntry throws
        // KeyStoreException.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    /**
     * Returns the SSLContext created in the constructor
     *
     * @return sslContext
     */
    public SSLContext getContext() {
        return getSSLSocketFactory();
    }
}
