/*
 * Copies the properties of a parsed X509 into an IDPointCertificateFields value. Subject and
 * issuer entries are flattened into maps, and every other property is passed through as it is.
 */
@file:JvmName("X509_HelperKt")

package idpoint.datasource_certificate.reader

import idpoint.domain.idpoint.IDPointCertificateFields
import iit.trustssl.X509
import iit.trustssl.x509.extendedKeyUsage
import iit.trustssl.x509.issuer
import iit.trustssl.x509.keyUsage
import iit.trustssl.x509.notAfter
import iit.trustssl.x509.notBefore
import iit.trustssl.x509.privateKeyFrom
import iit.trustssl.x509.privateKeyTo
import iit.trustssl.x509.publicKey
import iit.trustssl.x509.serialNumber
import iit.trustssl.x509.signatureAlgorithm
import iit.trustssl.x509.subject
import iit.trustssl.x509.version

/**
 * associate keeps the last value for a repeated key, so a subject with two entries keyed CN keeps
 * only the second. A null subject or issuer stays null. An exception from any getter propagates,
 * and CertificateReader catches it.
 */
fun X509.getFields() = IDPointCertificateFields(
    version = version,
    serial = serialNumber,
    subject = subject?.associate { it.key to it.value },
    validityPeriodNotBefore = notBefore,
    validityPeriodNotAfter = notAfter,
    publicKey = publicKey,
    keyUsage = keyUsage,
    enhancedKeyUsage = extendedKeyUsage,
    issuer = issuer?.associate { it.key to it.value },
    signatureAlgorithm = signatureAlgorithm,
    privateKeyFrom = privateKeyFrom,
    privateKeyTo = privateKeyTo
)
