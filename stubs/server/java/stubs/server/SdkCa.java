/*
 * Stand-in for the crypto SDK's servers (see SdkServers): the local certification authority. It checks the
 * signature of each PKCS#10 request it receives (the native stand-in's algorithms: ECDSA P-256 with SHA-256 or
 * P-521 with SHA-512, under the GOST OIDs they stand for or the standard ones), requires the subject the server
 * asked for, and issues an X.509 certificate for the request's key, signed by its own root (made at start,
 * ECDSA P-256). BouncyCastle (on the build's class path) does the ASN.1.
 */
package stubs.server;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

final class SdkCa {
    private final KeyPair key;
    private final X500Name name = new X500Name("CN=SDK servers stand-in CA,O=Local test");
    private final X509CertificateHolder root;
    private long serial = 1000;

    SdkCa() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
            g.initialize(new ECGenParameterSpec("secp256r1"));
            key = g.generateKeyPair();
            long now = System.currentTimeMillis();
            root = new X509v3CertificateBuilder(name, BigInteger.ONE, new Date(now - 60_000), new Date(now + 3650L * 86_400_000),
                    name, org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(key.getPublic().getEncoded()))
                    .addExtension(Extension.basicConstraints, true, new BasicConstraints(true))
                    .build(new JcaContentSignerBuilder("SHA256withECDSA").build(key.getPrivate()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    byte[] rootDer() throws java.io.IOException { return root.getEncoded(); }

    /** The request (DER) checked and turned into a certificate (DER) valid for [days]; 400 for a wrong request. */
    synchronized byte[] issue(byte[] der, String expectedCn, int days) {
        PKCS10CertificationRequest req;
        PublicKey pub;
        try {
            req = new PKCS10CertificationRequest(der);
            pub = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(req.getSubjectPublicKeyInfo().getEncoded()));
        } catch (Exception e) {
            throw Http.fail(400, "bad_request", "not a PKCS#10 request with an EC key: " + e.getMessage());
        }
        try {
            boolean big = ((java.security.interfaces.ECPublicKey) pub).getParams().getCurve().getField().getFieldSize() > 256;
            Signature v = Signature.getInstance(big ? "SHA512withECDSA" : "SHA256withECDSA");
            v.initVerify(pub);
            v.update(req.toASN1Structure().getCertificationRequestInfo().getEncoded("DER"));
            if (!v.verify(req.getSignature())) throw Http.fail(400, "bad_signature", "the request's signature does not verify");
        } catch (Http.ApiError e) {
            throw e;
        } catch (Exception e) {
            throw Http.fail(400, "bad_signature", "the request's signature does not verify: " + e.getMessage());
        }
        String subject = req.getSubject().toString();
        if (expectedCn != null && !subject.contains("CN=" + expectedCn))
            throw Http.fail(400, "bad_subject", "the subject " + subject + " is not the one asked for (CN=" + expectedCn + ")");
        try {
            long now = System.currentTimeMillis();
            return new X509v3CertificateBuilder(name, BigInteger.valueOf(++serial), new Date(now - 60_000), new Date(now + days * 86_400_000L),
                    req.getSubject(), req.getSubjectPublicKeyInfo())
                    .build(new JcaContentSignerBuilder("SHA256withECDSA").build(key.getPrivate())).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
