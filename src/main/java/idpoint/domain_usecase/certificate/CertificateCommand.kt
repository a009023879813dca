/*
 * Commands a caller can pass to Certificate.command; the objects carry no data, while each inline
 * value class wraps one nullable argument.
 */
package idpoint.domain_usecase.certificate

import idpoint.domain_presentation.common.AuthenticationExperience

sealed interface CertificateCommand {

    data object RepeatIssueRequest : CertificateCommand

    data object RepeatAuthentication : CertificateCommand

    data object SignCertificate : CertificateCommand

    data object ResignCertificate : CertificateCommand

    @JvmInline
    value class Authenticate(
        val experience: AuthenticationExperience?
    ) : CertificateCommand

    /**
     * Wraps a possibly null rejection message, and it is boxed whenever it is handled as a
     * CertificateCommand.
     */
    @JvmInline
    value class RejectCertificateSigning(
        val message: String?
    ) : CertificateCommand

    data object Finish : CertificateCommand
}
