/*
 * Maps verifier error values onto gateway certificate errors, mostly one to one, with cancellation
 * folded into OperationFailed.
 */
@file:JvmName("CertificateControllerKt")

package idpoint.datasource_certificate

import idpoint.domain_gateway.certificate.CertificateError
import iit.trust_certificate_verifier.CertificateVerificationError

/**
 * Because the when is an expression, it must cover every CertificateVerificationError value to
 * compile.
 */
internal fun CertificateVerificationError.toCertificateError(): CertificateError = when(this) {
    // Canceled and OperationFailed both map to OperationFailed, so callers cannot tell a
    // cancellation from a failed operation.
    CertificateVerificationError.Canceled -> CertificateError.OperationFailed
    CertificateVerificationError.CertificateExpired -> CertificateError.CertificateExpired
    CertificateVerificationError.CertificateFailed -> CertificateError.CertificateFailed
    CertificateVerificationError.CertificateNotYetValid -> CertificateError.CertificateNotYetValid
    CertificateVerificationError.OperationFailed -> CertificateError.OperationFailed
    CertificateVerificationError.Unverified -> CertificateError.UnverifiedCertificate
}
