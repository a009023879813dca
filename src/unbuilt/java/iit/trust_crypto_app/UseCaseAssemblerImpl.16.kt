package iit.trust_crypto_app

import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.certificate_issuing.CertificateIssuing
import idpoint.domain_usecase.registration.Registration
import idpoint.domain_usecase.registration_recovery.RegistrationRecovery
import idpoint.impl_collaboration.certificate_issuing.assembleCertificateIssuingUseCase
import idpoint.impl_collaboration.registration.assembleRegistrationUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_window.common.common.PresentatorImpl
import iit.trust_crypto_app.interactor_ctor.*
import kotlin.jvm.JvmInline

// Assembles the use cases from the infrastructure managers; every dependency is handed over
// as a factory bound to the managers.
@JvmInline public value class UseCaseAssemblerImpl(
    private val managers: InfrastructureManagers
): UseCaseAssembler {

    companion object {

        /**
         * Both references are bound to the given managers, so the use case calls back into that
         * same instance whenever it needs a launcher or repository.
         */
        @JvmStatic
        public fun assembleQualifiedCertificateIssuing_impl(
            managers: InfrastructureManagers
        ): CertificateIssuing =
            assembleCertificateIssuingUseCase(
                managers::makeQualifiedCertificateIssueLaunching,
                managers::makeInfrastructureRepository,
            )

        /**
         * Arguments are positional, so their order must match the parameter list of
         * assembleRegistrationUseCase. Two factories with the same function type could be swapped
         * without a compile error and still wire the wrong dependency. The completion callback is
         * passed through unchanged.
         */
        @JvmStatic
        public fun assembleRegistration_impl(
            managers: InfrastructureManagers,
            completion: (type: Boolean) -> Unit
        ): Registration =
            assembleRegistrationUseCase(
                managers::makeAccountDeleting,
                managers::makeAccountEdoAuthTokenFetching,
                managers::makeAccountAgreementAccepting,
                managers::makeAccountEnvironmentInfoFetching,
                managers::makeAccountGuidesFetching,
                managers::makeAccountInfoFetching,
                managers::makeAuthenticationAutoCheckingSending,
                managers::makeAuthenticationEBSConfirmationCodeSending,
                managers::makeAuthenticationEPGUExternalURLFetching,
                managers::makeAuthenticationESIACodeSending,
                managers::makeAuthenticationMethodsFetching,
                managers::makeAuthenticationPassportTokenSending,
                managers::makeAuthorizationRepository,
                managers::makeCategoryWorkflowListFetching,
                managers::makeCertificateRegistration,
                managers::makeCredentialRepository,
                managers::makeCryptoCertificateIssuingRequestGenerating,
                managers::makeCryptoCertificateVerification,
                managers::makeCryptoSessionChecking,
                managers::makeCryptoSessionOpening,
                managers::makeCryptoTokenCreating,
                managers::makeCryptoTokenCreatingAndPasswordGenerating,
                managers::makeCryptoTokenDeleting,
                managers::makeCryptoTransportCertificateIssuingRequestGenerating,
                managers::makeEdoAccountInfoFetching,
                managers::makeEdoAuthorizationRepository,
                managers::makeEdoCredentialRepository,
                managers::makeEdoIdentificationRepository,
                managers::makeIdentificationCertificatesIssuingRequestInfoFetching,
                managers::makeIdentificationCertificatesIssuingRequestsSending,
                managers::makeIdentificationChainFetching,
                managers::makeIdentificationRepository,
                managers::makeIdentificationStateListening,
                managers::makeIdentificationTLSCertificateIssuingRequestSending,
                managers::makeIdentificationTLSCertificateReceiving,
                managers::makeIdentificationTLSCertificateRequestInfoFetching,
                managers::makeInfrastructureRepository,
                managers::makeLifecycleRepository,
                managers::makePersistenceRepository,
                managers::makeSystemRepository,
                managers::makeTimeWaiting,
                PresentatorImpl,
                completion,
            )
    }

    /**
     * The overrides only forward the wrapped managers. Keeping the wiring in the static variants
     * means both call paths build the same dependency graph.
     */
    override fun assembleQualifiedCertificateIssuing(): CertificateIssuing =
        assembleQualifiedCertificateIssuing_impl(managers)

    override fun assembleRegistration(completion: (type: Boolean) -> Unit): Registration =
        assembleRegistration_impl(managers, completion)

    /**
     * Recovery is wired the same way, with the caller's completion forwarded as is.
     */
    override fun assembleRegistrationRecovery(completion: (type: Boolean) -> Unit): RegistrationRecovery =
        assembleRegistrationRecovery_impl(managers, completion)
}
