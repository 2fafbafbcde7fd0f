/*
 * Accepts a server certificate chain either through the platform X509 trust managers built from
 * the supplied KeyStore or, when they reject it, after rebuilding the chain in leaf-to-root order.
 * checkServerTrusted first asks every original trust manager; on rejection it calls
 * reorderCertificateChain, which links certificates by subject and issuer names through
 * findRootCert, findSignedCert and findSigner. A reordered chain that differs from the input is
 * checked again recursively. An already ordered chain passes only if its first certificate is an
 * entry in the trust store. Any failure along the way ends by rethrowing the first
 * CertificateException.
 */
package com.melreno.araciste;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CustomTrustManager implements X509TrustManager {

    /**
     * Built by a factory initialised with trustStore; checkServerTrusted casts each one to
     * X509TrustManager.
     */
    private final TrustManager[] originalTrustManagers;
    private final KeyStore trustStore;

    public CustomTrustManager(KeyStore trustStore) throws NoSuchAlgorithmException, KeyStoreException {
        this.trustStore = trustStore;

        TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
        factory.init(trustStore);

        originalTrustManagers = factory.getTrustManagers();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            // Every manager must accept; the first rejection jumps to the catch.
            for (TrustManager originalTrustManager : originalTrustManagers) {
                ((X509TrustManager) originalTrustManager).checkServerTrusted(chain, authType);
            }
        } catch (CertificateException e) {
            try {
                X509Certificate[] reorderedChain = reorderCertificateChain(chain);

                // Example: received [intermediate, leaf, root] becomes [leaf, intermediate, root],
                // which differs, so it is checked again; if that pass is rejected, reordering
                // yields the same array and validateCert decides, so recursion stops after one
                // level.
                if (!Arrays.equals(chain, reorderedChain)) {
                    checkServerTrusted(reorderedChain, authType);
                } else {
                    boolean trusted = chain.length > 0 && validateCert(chain[0]);

                    if (!trusted) {
                        throw e;
                    }
                }
            } catch (Exception de) {
                // This catch also receives the throw of e above and any failure of the recursive
                // check, so the caller always sees the original exception.
                de.printStackTrace();
                throw e;
            }
        }
    }

    private boolean validateCert(X509Certificate cert) throws KeyStoreException {
        // getCertificateAlias returns null when no entry matches, so only a certificate stored in
        // the trust store itself counts.
        String alias = trustStore.getCertificateAlias(cert);
        return alias != null;
    }

    // Place the self-signed root certificate at the end of the chain,
    // preceded by the certificates it signs in turn
    private X509Certificate[] reorderCertificateChain(X509Certificate[] chain) {
        List<X509Certificate> origChain = Arrays.asList(chain);
        X509Certificate[] rearrangedChain = new X509Certificate[chain.length];

        // Fills from the last slot backwards: root at the end, then each certificate it signs,
        // until no further signed certificate exists or the array is full; unfilled leading slots
        // stay null.
        int i = chain.length - 1;
        X509Certificate x509Certificate = findRootCert(origChain);
        rearrangedChain[i--] = x509Certificate;
        X509Certificate signed;

        while ((signed = findSignedCert(x509Certificate, origChain)) != null
                && i >= 0) {
            x509Certificate = signed;
            rearrangedChain[i--] = x509Certificate;
        }

        return rearrangedChain;
    }

    // Find the self signed certificate
    private X509Certificate findRootCert(List<X509Certificate> certificates) {

        X509Certificate rootCert = null;

        for (X509Certificate cert : certificates) {
            X509Certificate signer = findSigner(cert, certificates);
            // A self-signed certificate is its own signer because its issuer equals its subject,
            // so findSigner returns it; a certificate whose issuer is absent from the list also
            // counts as root.
            if (signer == null || signer.equals(cert)) { // no signer present or self-signed
                rootCert = cert;
                break;
            }
        }

        return rootCert;
    }

    /**
     * Find the certificate signed by the given certificate.
     */
    private X509Certificate findSignedCert(X509Certificate signingCert,
                                           List<X509Certificate> certificates) {
        X509Certificate signed = null;

        for (X509Certificate cert : certificates) {
            Principal signingCertSubjectDN = signingCert.getSubjectDN();
            Principal certIssuerDN = cert.getIssuerDN();
            // Excluding signingCert itself keeps a self-signed root from being returned as the
            // certificate it signs.
            if (certIssuerDN.equals(signingCertSubjectDN) && !cert.equals(signingCert)) {
                signed = cert;
                break;
            }
        }

        return signed;
    }

    /**
     * Find the certificate that signed the given certificate.
     */
    private X509Certificate findSigner(X509Certificate signed,
                                       List<X509Certificate> certificates) {
        X509Certificate signer = null;

        for (X509Certificate cert : certificates) {
            Principal certSubjectDN = cert.getSubjectDN();
            Principal issuerDN = signed.getIssuerDN();
            // Matching is by distinguished name alone, and the first match in list order is
            // returned.
            if (certSubjectDN.equals(issuerDN)) {
                signer = cert;
                break;
            }
        }

        return signer;
    }
}
