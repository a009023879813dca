/*
 * Fixed set of certificate verification failures, each a singleton data object; the base extends
 * java.lang.Error, so catching Exception will not catch them when thrown.
 */
package iit.trust_crypto_sdk

sealed class TrustCryptoCertificateVerifierError : java.lang.Error() {
    data object Cancelled : TrustCryptoCertificateVerifierError()
    data object CertificateExpired : TrustCryptoCertificateVerifierError()
    data object CertificateFailed : TrustCryptoCertificateVerifierError()
    data object CertificateNotYetValid : TrustCryptoCertificateVerifierError()
    data object OperationFailed : TrustCryptoCertificateVerifierError()
    data object Unverified : TrustCryptoCertificateVerifierError()
}
