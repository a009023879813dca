/*
 * Derives storage labels from a keys label by appending a fixed suffix, and converts three kinds
 * of key description into a SessionKeyInfo. Each conversion maps the algorithm OID through
 * OpenSSLKeyAlgorithm and encodes the hash and parameter-set identifiers with objectDer. An
 * unknown OID or a null encoding throws CryptoError.InvalidCertificateRequest, so no partial
 * SessionKeyInfo is built.
 */
package idpoint.datasource_crypto.helper

import idpoint.domain.idpoint.IDPointCertificateOpenKeyInfo
import idpoint.domain_gateway.crypto.CryptoError
import iit.trust_crypto.TrustCryptoKeyParams
import iit.trustlib.helper.toShortString
import iit.trustssl.TrustSSLKeyAlgorithm
import iit.trustssl.engine.session.SessionKeyInfo
import iit.trustssl.x509.X509PublicKeyInfo
import iit.trustssl.x509.objectDer
import java.util.UUID

/**
 * For keysLabel "abc" this gives "abc.pkey". The .seed and .salt variants below follow the same
 * pattern, so the three labels made from one keys label never collide.
 */
internal fun String.Companion.exportedPrivateKeyLabelFromKeysLabel(
    keysLabel: String
): String = "${keysLabel}.pkey"

internal fun String.Companion.twinKeySeedLabelFromKeysLabel(
    keysLabel: String
): String = "${keysLabel}.seed"

internal fun String.Companion.secretKeySaltLabelFromKeysLabel(
    keysLabel: String
): String = "${keysLabel}.salt"

/**
 * Arguments are evaluated in order, so an unknown algorithm OID throws before the hash or
 * parameter-set encodings are checked.
 */
internal fun IDPointCertificateOpenKeyInfo.toSessionKeyInfo() = SessionKeyInfo(
    algorithm = OpenSSLKeyAlgorithm(algorithm) ?: throw CryptoError.InvalidCertificateRequest,
    gost3411Parameters = hashAlgorithm.objectDer ?: throw CryptoError.InvalidCertificateRequest,
    gost3410Parameters = paramset.objectDer ?: throw CryptoError.InvalidCertificateRequest,
)

internal fun TrustCryptoKeyParams.toSessionKeyInfo() = SessionKeyInfo(
    algorithm = OpenSSLKeyAlgorithm(algorithm) ?: throw CryptoError.InvalidCertificateRequest,
    gost3411Parameters = hashAlgorithm.objectDer ?: throw CryptoError.InvalidCertificateRequest,
    gost3410Parameters = paramset.objectDer ?: throw CryptoError.InvalidCertificateRequest,
)

// Maps a public key algorithm OID to the matching OpenSSL key algorithm
private fun OpenSSLKeyAlgorithm(oid: String): TrustSSLKeyAlgorithm? = when (oid) {
    "1.2.643.2.2.19" -> TrustSSLKeyAlgorithm.GOST3410_2001
    "1.2.643.7.1.1.1.1" -> TrustSSLKeyAlgorithm.GOST3410_2012_256
    "1.2.643.7.1.1.1.2" -> TrustSSLKeyAlgorithm.GOST3410_2012_512
    else -> null
}

internal fun X509PublicKeyInfo.toSessionKeyInfo() = SessionKeyInfo(
    algorithm = OpenSSLKeyAlgorithm(algorithm) ?: throw CryptoError.InvalidCertificateRequest,
    gost3411Parameters = hashAlgorithm.objectDer ?: throw CryptoError.InvalidCertificateRequest,
    gost3410Parameters = paramset.objectDer ?: throw CryptoError.InvalidCertificateRequest,
)

internal val UUID.keysLabel: String
    get() = toShortString(true)
