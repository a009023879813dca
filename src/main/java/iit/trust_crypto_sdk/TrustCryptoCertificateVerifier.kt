/*
 * Certificate check that reports null or an error to a completion callback.
 */
package iit.trust_crypto_sdk

fun interface TrustCryptoCertificateVerifier {
    fun verifyCertificate(certificate: ByteArray, completion: (error: TrustCryptoCertificateVerifierError?) -> Unit): AutoCloseable
}
