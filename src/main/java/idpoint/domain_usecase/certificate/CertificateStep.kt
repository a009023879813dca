/*
 * Sealed set of states that a certificate flow reports to its step observer; each value class
 * carries one piece of data, such as an authentication state or a nested substep.
 */
package idpoint.domain_usecase.certificate

import idpoint.domain_presentation.common.AuthenticationState
import idpoint.domain_usecase.signature.SignatureSigningSubstep

sealed interface CertificateStep {

    data object Unknown : CertificateStep

    data object InfoFetching : CertificateStep

    data class Ready(val successfully: Boolean, val command: String?) : CertificateStep

    @JvmInline
    value class Authentication(
        val state: AuthenticationState
    ) : CertificateStep

    @JvmInline
    value class IssuingRequest(
        val substep: CertificateIssuingRequestSubstep
    ) : CertificateStep

    /**
     * Delayed defaults to false, so Issuing() means issuing without a delay.
     */
    @JvmInline
    value class Issuing(
        val delayed: Boolean = false,
    ) : CertificateStep

    data object WaitCertificateSigning : CertificateStep

    @JvmInline
    value class CertificateSigning(
        val substep: SignatureSigningSubstep,
    ) : CertificateStep

    /**
     * Defaults to false, so Finished() reports that no info is loading.
     */
    @JvmInline
    value class Finished(
        val loadingInfo: Boolean = false
    ) : CertificateStep
}
