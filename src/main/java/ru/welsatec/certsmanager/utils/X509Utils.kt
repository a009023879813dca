/*
 * Reads CRL distribution point and CA issuer URLs out of a certificate's extensions, downloads
 * each URL and parses the response as a CRL or a certificate. The find functions only extract URI
 * strings. The fetch functions pass each URL through the generic generateCertificate, which
 * returns a Result, then log each outcome and keep only the successes. The file also parses raw
 * bytes into a certificate and hex-encodes SHA-256 digests, using one CertificateFactory and one
 * MessageDigest that are created once and shared by all calls.
 */
package ru.welsatec.certsmanager.utils

import android.util.Log

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509CRL
import java.security.cert.X509Certificate

import org.bouncycastle.asn1.DERIA5String
import org.bouncycastle.asn1.x509.AuthorityInformationAccess
import org.bouncycastle.asn1.x509.CRLDistPoint
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils

object X509Utils {
    private val certificateFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
    private val sha256MessageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")

    /**
     * The result keeps the order of findCRLs. A URL that fails to download or parse is logged with
     * its original cause and left out, so an empty list can mean either that there were no URLs or
     * that every fetch failed.
     */
    @Throws(IOException::class)
    fun fetchCRLs(cert: X509Certificate) = findCRLs(cert)
        .map {
            generateCertificate(it) {
                certificateFactory.generateCRL(it) as X509CRL
            }
        }
        .mapNotNull {
            if (it.isSuccess) {
                val (link, crl) = it.getOrThrow()
                Log.d("X509Utils", "crl[${crl.type}]: Fetch success $link")
            }
            it.onFailure { exception ->
                val cause = exception.cause
                Log.w("X509Utils", "crl[${cause}] ${exception.message}")
            }.getOrNull()
        }

    @Throws(IOException::class)
    fun fetchCaIssuers(cert: X509Certificate) = findCaIssuers(cert)
        .map {
            generateCertificate(it) {
                certificateFactory.generateCertificate(it) as X509Certificate
            }
        }
        .mapNotNull {
            if (it.isSuccess) {
                val (link, caIssuer) = it.getOrThrow()
                Log.d("X509Utils", "caIssuer[${caIssuer.type}]: Fetch success $link")
            }
            it.onFailure { exception ->
                val cause = exception.cause
                Log.w("X509Utils", "caIssuer[${cause}] ${exception.message}")
            }.getOrNull()
        }

    @Throws(IOException::class)
    fun findCRLs(cert: X509Certificate): List<String> {
        // getExtensionValue gives null when the extension is absent, which yields an empty list
        // rather than an error.
        val crlDistributionPoints = cert.getExtensionValue(
            Extension.cRLDistributionPoints.id
        ) ?: return emptyList()

        return CRLDistPoint.getInstance(
                JcaX509ExtensionUtils.parseExtensionValue(crlDistributionPoints)
            )
            .distributionPoints
            .mapNotNull { it.distributionPoint }

            // 0 = fullName
            .filter { it.type == 0 }

            .map { GeneralNames.getInstance(it.name) }
            .map { it.names }
            .map { names ->
                names
                    // 6 = uniformResourceIdentifier
                    .filter { it.tagNo == 6 }
                    .map { DERIA5String.getInstance(it.name).toString() }
            }

            .flatten()
    }

    @Throws(IOException::class)
    fun findCaIssuers(cert: X509Certificate): List<String> {
        val certInfoAccess = cert.getExtensionValue(
            Extension.authorityInfoAccess.id
        ) ?: return emptyList()

        // Only access descriptions with the caIssuers method are kept, and every other access
        // method is dropped.
        return AuthorityInformationAccess.getInstance(JcaX509ExtensionUtils.parseExtensionValue(certInfoAccess))
            .accessDescriptions
            .filter { it.accessMethod == X509ObjectIdentifiers.id_ad_caIssuers }
            .map { it.accessLocation }
            // 6 = uniformResourceIdentifier
            .filter { it.tagNo == 6 }
            .map { it.name.toString() }
    }

    @Throws(CertificateException::class)
    fun generateCertificate(bytes: ByteArray): X509Certificate {
        return certificateFactory.generateCertificate(ByteArrayInputStream(bytes)) as X509Certificate
    }

    /**
     * Opens the URL, hands the stream to x509generate and closes it through use, then pairs the
     * parsed object with its link. Any failure along the way is rewrapped as an Exception that
     * names the link and keeps the original as its cause.
     */
    fun <X509C> generateCertificate(
        link: String,
        x509generate: (InputStream) -> X509C
    ): Result<Pair<String, X509C>> = runCatching {
        URL(link).openStream()
    }.mapCatching { it.use { stream -> x509generate(stream) } }.mapCatching {
        link to it
    }.recoverCatching {
        throw Exception("Fetch failed! $link", it)
    }

    fun sha256(data: ByteArray): String {
        // Each byte becomes two lowercase hex digits, so byte -1 formats as "ff" and byte 10 as
        // "0a", giving a 64-character string.
        return sha256MessageDigest.digest(data).joinToString("") { "%02x".format(it) }
    }
}
