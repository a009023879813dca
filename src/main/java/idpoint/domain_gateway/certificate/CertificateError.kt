/*
 * Lists the certificate reading and verification failures as sealed singletons, so matching on
 * them can cover every case.
 */
package idpoint.domain_gateway.certificate

sealed class CertificateError : Error() {
    data object CertificateExpired : CertificateError()

    data object CertificateFailed : CertificateError()

    data object CertificateNotYetValid : CertificateError()

    data object OperationFailed : CertificateError()

    data object UnverifiedCertificate : CertificateError()
}
