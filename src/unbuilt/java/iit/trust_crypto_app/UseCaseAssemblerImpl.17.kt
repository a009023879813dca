package iit.trust_crypto_app

import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.registration_recovery.RegistrationRecovery
import idpoint.impl_collaboration.registration_recovery.assembleRegistrationRecoveryUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers

import iit.trust_crypto_app.interactor_ctor.makeAccountDeleting
import iit.trust_crypto_app.interactor_ctor.makeAccountInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationAutoCheckingSending
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationEBSConfirmationCodeSending
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationEPGUExternalURLFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationESIACodeSending
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationMethodsFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationPassportTokenSending
import iit.trust_crypto_app.interactor_ctor.makeAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeCertificateRegistration
import iit.trust_crypto_app.interactor_ctor.makeCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeCryptoCertificateIssuingRequestGenerating
import iit.trust_crypto_app.interactor_ctor.makeCryptoCertificateVerification
import iit.trust_crypto_app.interactor_ctor.makeCryptoTokenDeleting
import iit.trust_crypto_app.interactor_ctor.makeCryptoTransportCertificateIssuingRequestGenerating
import iit.trust_crypto_app.interactor_ctor.makeEdoAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeIdentificationCertificatesIssuingRequestInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeIdentificationCertificatesIssuingRequestsSending
import iit.trust_crypto_app.interactor_ctor.makeIdentificationChainFetching
import iit.trust_crypto_app.interactor_ctor.makeIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeIdentificationStateListening
import iit.trust_crypto_app.interactor_ctor.makeIdentificationTLSCertificateIssuingRequestSending
import iit.trust_crypto_app.interactor_ctor.makeIdentificationTLSCertificateReceiving
import iit.trust_crypto_app.interactor_ctor.makeIdentificationTLSCertificateRequestInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeLifecycleRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeTimeWaiting

// Wires the infrastructure managers into the registration recovery use case
// by supplying each required interactor factory.
@JvmInline
value class UseCaseAssemblerImpl(private val managers: InfrastructureManagers) : UseCaseAssembler {

    /**
     * Each argument is a lambda rather than a built interactor, so assembling creates none of
     * them. An interactor is built only when the use case invokes its lambda, and every lambda
     * reads the same managers captured by this value class. The arguments are positional, so their
     * order must follow the parameter list of assembleRegistrationRecoveryUseCase. Reordering
     * lambdas whose types match would still compile but would hand the use case the wrong factory.
     */
    override fun assembleRegistrationRecovery(
        completion: (success: Boolean) -> Unit,
    ): RegistrationRecovery =
        assembleRegistrationRecoveryUseCase(
            {
                managers.makeAccountDeleting()
            },
            {
                // The next six lambdas take the authentication purpose from the use case on each
                // call, so one assembled use case can request interactors for more than one
                // purpose.
                managers.makeAccountInfoFetching()
            },
            { authenticationPurpose ->
                managers.makeAuthenticationAutoCheckingSending(authenticationPurpose)
            },
            { authenticationPurpose ->
                managers.makeAuthenticationEBSConfirmationCodeSending(authenticationPurpose)
            },
            { authenticationPurpose ->
                managers.makeAuthenticationEPGUExternalURLFetching(authenticationPurpose)
            },
            { authenticationPurpose ->
                managers.makeAuthenticationESIACodeSending(authenticationPurpose)
            },
            { authenticationPurpose ->
                managers.makeAuthenticationMethodsFetching(authenticationPurpose)
            },
            { authenticationPurpose ->
                managers.makeAuthenticationPassportTokenSending(authenticationPurpose)
            },
            {
                // From here on the lambdas take no argument, so anything they build depends only
                // on the managers.
                managers.makeAuthorizationRepository()
            },
            {
                managers.makeCertificateRegistration()
            },
            {
                managers.makeCredentialRepository()
            },
            {
                managers.makeCryptoCertificateIssuingRequestGenerating()
            },
            {
                managers.makeCryptoCertificateVerification()
            },
            {
                managers.makeCryptoTokenDeleting()
            },
            {
                managers.makeCryptoTransportCertificateIssuingRequestGenerating()
            },
            {
                managers.makeEdoAuthorizationRepository()
            },
            {
                managers.makeEdoCredentialRepository()
            },
            {
                managers.makeIdentificationCertificatesIssuingRequestInfoFetching()
            },
            {
                managers.makeIdentificationCertificatesIssuingRequestsSending()
            },
            {
                managers.makeIdentificationChainFetching()
            },
            {
                managers.makeIdentificationRepository()
            },
            {
                managers.makeIdentificationStateListening()
            },
            {
                managers.makeIdentificationTLSCertificateIssuingRequestSending()
            },
            {
                managers.makeIdentificationTLSCertificateReceiving()
            },
            {
                managers.makeIdentificationTLSCertificateRequestInfoFetching()
            },
            {
                managers.makeInfrastructureRepository()
            },
            {
                managers.makeLifecycleRepository()
            },
            {
                managers.makePersistenceRepository()
            },
            {
                // This class never calls completion; it forwards it unchanged, and the use case
                // decides when it fires and whether success is true or false.
                managers.makeTimeWaiting()
            },
            completion,
        )
}
