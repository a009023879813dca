@file:JvmName("X509_HelperKt")

package idpoint.datasource_certificate.reader

import idpoint.domain.idpoint.IDPointCertificateFields
import iit.trustssl.X509
import iit.trustssl.x509.getExtendedKeyUsage
import iit.trustssl.x509.getIssuer
import iit.trustssl.x509.getKeyUsage
import iit.trustssl.x509.getNotAfter
import iit.trustssl.x509.getNotBefore
import iit.trustssl.x509.getPrivateKeyFrom
import iit.trustssl.x509.getPrivateKeyTo
import iit.trustssl.x509.getPublicKey
import iit.trustssl.x509.getSerialNumber
import iit.trustssl.x509.getSignatureAlgorithm
import iit.trustssl.x509.getSubject
import iit.trustssl.x509.getVersion

/**
 * Subject and issuer entries become maps; if a key repeats, the last value wins. A null list stays
 * null, and the other fields are copied as returned.
 */
fun X509.getFields() = IDPointCertificateFields(
    version = getVersion(this),
    serialNumber = getSerialNumber(this),
    subject = getSubject(this)?.associate { it.key to it.value },
    notBefore = getNotBefore(this),
    notAfter = getNotAfter(this),
    publicKey = getPublicKey(this),
    keyUsage = getKeyUsage(this),
    extendedKeyUsage = getExtendedKeyUsage(this),
    issuer = getIssuer(this)?.associate { it.key to it.value },
    signAlgorithm = getSignatureAlgorithm(this),
    privateKeyFrom = getPrivateKeyFrom(this),
    privateKeyTo = getPrivateKeyTo(this)
)
