package iit.trust_certificate_verifier

/**
 * Why a certificate verification did not succeed. Extends Error, like the other SDK errors, so it
 * can also be thrown by callers that wrap the completion.
 */
sealed class CertificateVerificationError : Error() {
    /** The verification was closed before it completed. */
    data object Canceled : CertificateVerificationError()

    /** The certificate's validity period has ended. */
    data object CertificateExpired : CertificateVerificationError()

    /** The certificate data could not be parsed. */
    data object CertificateFailed : CertificateVerificationError()

    /** The certificate's validity period has not begun yet. */
    data object CertificateNotYetValid : CertificateVerificationError()

    /** The check itself failed (native error, invalid parameters). */
    data object OperationFailed : CertificateVerificationError()

    /** No trusted chain could be built, or the chain was rejected (revoked, bad signature). */
    data object Unverified : CertificateVerificationError()
}
