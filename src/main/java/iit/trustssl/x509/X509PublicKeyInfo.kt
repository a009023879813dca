/*
 * Holds a public key's algorithm, hash algorithm and parameter set names as strings.
 */
package iit.trustssl.x509

data class X509PublicKeyInfo(
    val algorithm: String,
    val hashAlgorithm: String,
    val paramset: String,
)
