/*
 * Maps certificate verification errors onto the SDK's error type case by case; any other
 * throwable, including ones that are not verification errors, becomes OperationFailed.
 */
@file:JvmName("CertificateVerifierImplKt")

package iit.trust_crypto_sdk.impl

import iit.trust_certificate_verifier.CertificateVerificationError
import iit.trust_crypto_sdk.TrustCryptoCertificateVerifierError

internal fun CertificateVerifierError(throwable: Throwable): TrustCryptoCertificateVerifierError {
    // Matching uses type checks, so a subclass of a listed case maps to that case.
    return when (throwable) {
        is CertificateVerificationError.Canceled -> {
            TrustCryptoCertificateVerifierError.Cancelled
        }
        is CertificateVerificationError.CertificateExpired -> {
            TrustCryptoCertificateVerifierError.CertificateExpired
        }
        is CertificateVerificationError.CertificateFailed -> {
            TrustCryptoCertificateVerifierError.CertificateFailed
        }
        is CertificateVerificationError.CertificateNotYetValid -> {
            TrustCryptoCertificateVerifierError.CertificateNotYetValid
        }
        is CertificateVerificationError.OperationFailed -> {
            TrustCryptoCertificateVerifierError.OperationFailed
        }
        is CertificateVerificationError.Unverified -> {
            TrustCryptoCertificateVerifierError.Unverified
        }
        else -> TrustCryptoCertificateVerifierError.OperationFailed
    }
}
