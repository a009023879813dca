/*
 * Wraps an existing certificate and a ready-made signature value into a detached CMS SignedData
 * structure and returns its BER encoding. The signer is identified by the certificate's issuer and
 * serial number, and the certificate itself is embedded. No signed or unsigned attributes are
 * added, so the signature bytes are used as they are and no signing happens here. Algorithm
 * identifiers default to the GOST 2012 256-bit signature and digest OIDs.
 */
package ru.welsatec.certsmanager.utils

import java.io.IOException

import org.bouncycastle.asn1.ASN1EncodableVector
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.ASN1Sequence
import org.bouncycastle.asn1.BERSequence
import org.bouncycastle.asn1.BERSet
import org.bouncycastle.asn1.BERTaggedObject
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.DERSet
import org.bouncycastle.asn1.cms.Attributes
import org.bouncycastle.asn1.cms.ContentInfo
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber
import org.bouncycastle.asn1.cms.SignedData
import org.bouncycastle.asn1.cms.SignerIdentifier
import org.bouncycastle.asn1.cms.SignerInfo
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.rosstandart.RosstandartObjectIdentifiers
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.cert.X509CertificateHolder

object CMSUtils {
    @Throws(IOException::class)
    fun build(
        certEncoded: ByteArray,
        signEncoded: ByteArray,
        digestEncryptionAlgorithmId: ASN1ObjectIdentifier = RosstandartObjectIdentifiers.id_tc26_gost_3410_12_256,
        digestAlgorithmId: ASN1ObjectIdentifier = RosstandartObjectIdentifiers.id_tc26_gost_3411_12_256,
        contentTypeId: ASN1ObjectIdentifier = PKCSObjectIdentifiers.signedData
    ): ByteArray {
        // Parsing throws IOException if certEncoded is not a valid certificate encoding, before
        // any other structure is built.
        val cert = X509CertificateHolder(certEncoded)

        val sid = SignerIdentifier(IssuerAndSerialNumber(cert.issuer, cert.serialNumber))
        val digestAlgorithmIdentifier = AlgorithmIdentifier(digestAlgorithmId)
        // Attributes.getInstance(null) gives null, so the SignerInfo carries no signed attributes
        // and the signature must cover the content itself.
        val signedAttributes = Attributes.getInstance(null)
        val digestEncryptionAlgorithmIdentifier = AlgorithmIdentifier(digestEncryptionAlgorithmId)
        val encryptedDigest = DEROctetString(signEncoded)
        val unsignedAttrs = Attributes.getInstance(null)
        val signerInfo = SignerInfo(
            sid,
            digestAlgorithmIdentifier,
            signedAttributes,
            digestEncryptionAlgorithmIdentifier,
            encryptedDigest,
            unsignedAttrs
        )

        val asn1Certificates = run {
            val certs = ASN1EncodableVector()

            val certificateHolder = cert
            certs.add(certificateHolder.toASN1Structure())

            BERSet(certs)
        }

        // Lists the one digest algorithm of the one signer, read back from the SignerInfo so that
        // the two always match.
        val digestAlgorithms = run {
            val vec = ASN1EncodableVector().apply {
                add(signerInfo.digestAlgorithm)
            }

            DERSet(vec)
        }

        // Detached signature: the encapsulated content is left empty
        val contentInfo = ContentInfo(contentTypeId, null)

        val signerInfos = run {
            val signerInfos = ASN1EncodableVector().apply {
                add(signerInfo.toASN1Primitive())
            }

            DERSet(signerInfos)
        }

        val signature = SignedData(
            digestAlgorithms,
            contentInfo,
            asn1Certificates,
            null,
            signerInfos
        )

        // The outer ContentInfo is built by hand: the content type OID followed by the SignedData
        // under explicit tag [0]; the same contentTypeId also labels the encapsulated content
        // above.
        val cmsContentInfo = ASN1EncodableVector(2).apply {
            add(contentTypeId)
            add(BERTaggedObject(0, signature.toASN1Primitive() as ASN1Sequence))
        }

        return BERSequence(cmsContentInfo).encoded
    }
}
