package iit.trust_crypto_app

import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_presentation.common.LogoutReason
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.certificate_issuing.CertificateIssuing
import idpoint.domain_usecase.log_sending.LogSending
import idpoint.domain_usecase.logout.Logout
import idpoint.domain_usecase.online.Online
import idpoint.domain_usecase.organizer.Organizer
import idpoint.domain_usecase.passport_scanning.PassportScanning
import idpoint.domain_usecase.password_recovery.PasswordRecovery
import idpoint.impl_collaboration.certificate_issuing.assembleCertificateIssuingUseCase
import idpoint.impl_collaboration.log_sending.assembleLogSendingUseCase
import idpoint.impl_collaboration.logout.assembleLogoutUseCase
import idpoint.impl_collaboration.online.assembleOnlineUseCase
import idpoint.impl_collaboration.organizer.assembleOrganizerUseCase
import idpoint.impl_collaboration.passport_scanning.assemblePassportScanningUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers

import iit.trust_crypto_app.interactor_ctor.makeAccountDeleting
import iit.trust_crypto_app.interactor_ctor.makeAccountFetching
import iit.trust_crypto_app.interactor_ctor.makeAccountKeysDeleting
import iit.trust_crypto_app.interactor_ctor.makeAccountNonactiveKeysFetching
import iit.trust_crypto_app.interactor_ctor.makeOrganizationCertificateIssueLaunching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationClientAuthenticating
import iit.trust_crypto_app.interactor_ctor.makeCryptoKeysDeleting
import iit.trust_crypto_app.interactor_ctor.makeCryptoTokenDeleting
import iit.trust_crypto_app.interactor_ctor.makeAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeLifecycleRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeSystemRepository
import iit.trust_crypto_app.interactor_ctor.makeLogsCollecting
import iit.trust_crypto_app.interactor_ctor.makeTimeWaiting
import iit.trust_crypto_app.interactor_ctor.makeUnionListFetching

// Wires the infrastructure managers into the factories of the logout, log sending, online,
// organization certificate issuing, organizer, passport scanning and password recovery use cases.
@JvmInline
public value class UseCaseAssemblerImpl(private val managers: InfrastructureManagers): UseCaseAssembler {
    /**
     * @param [logoutReason] Logout reason.
     *
     * @param [completion] Log out completion.
     *
     * @return A new instance of [Logout].
     */
    public override fun assembleLogout(logoutReason: LogoutReason, completion: () -> Unit): Logout =
        assembleLogout_impl(managers = managers, logoutReason = logoutReason, completion = completion)

    /**
     * @return A new instance of [LogSending].
     */
    public override fun assembleLogSending(): LogSending =
        assembleLogSending_impl(managers = managers)

    /**
     * @param [withoutCheckingSceneConfiguration] The attribute of passing the checking the authentication scene configuration.
     *
     * @return A new instance of [Online].
     */
    public override fun assembleOnline(withoutCheckingSceneConfiguration: Boolean): Online =
        assembleOnline_impl(managers = managers, withoutCheckingSceneConfiguration = withoutCheckingSceneConfiguration)

    /**
     * @return A new instance of [CertificateIssuing] to issue an organization certificate.
     */
    public override fun assembleOrganizationCertificateIssuing(): CertificateIssuing =
        assembleOrganizationCertificateIssuing_impl(managers = managers)

    /**
     * @return A new instance of [Organizer].
     */
    public override fun assembleOrganizer(): Organizer =
        assembleOrganizer_impl(managers = managers)

    /**
     * @param [clientIdentifier] Client unique identifier.
     *
     * @param [passportData] Data from the citizen's passport.
     *
     * @return A new instance of [PassportScanning].
     */
    public override fun assemblePassportScanning(clientIdentifier: String, passportData: IDPointPassportData): PassportScanning =
        assemblePassportScanning_impl(managers = managers, clientIdentifier = clientIdentifier, passportData = passportData)

    /**
     * @param [completion] Closure to call after password recovery.
     *
     * @return A new instance of [PasswordRecovery].
     */
    public override fun assemblePasswordRecovery(completion: (Boolean) -> Unit): PasswordRecovery =
        assemblePasswordRecovery_impl(managers = managers, completion = completion)

    // Builds the use cases from interactor factories bound to the given managers.
    public companion object {
        // Each managers::make… reference hands over a factory, not a built object, so the use case
        // decides when and how often each interactor or repository is created. The arguments are
        // positional, so their order must follow the parameter list of assembleLogoutUseCase. The
        // logout reason comes first and the completion is passed through unchanged as the last
        // argument.
        @JvmStatic
        public fun assembleLogout_impl(managers: InfrastructureManagers, logoutReason: LogoutReason, completion: () -> Unit): Logout =
            assembleLogoutUseCase(
                logoutReason,
                managers::makeAccountDeleting,
                managers::makeAuthorizationRepository,
                managers::makeCredentialRepository,
                managers::makeCryptoTokenDeleting,
                managers::makeEdoAuthorizationRepository,
                managers::makeEdoCredentialRepository,
                managers::makeEdoIdentificationRepository,
                managers::makeIdentificationRepository,
                managers::makeInfrastructureRepository,
                managers::makeLifecycleRepository,
                managers::makePersistenceRepository,
                completion
            )

        // JvmStatic lets Java callers reach this as a static method on UseCaseAssemblerImpl,
        // without going through Companion. The same holds for every factory in this object.
        @JvmStatic
        public fun assembleLogSending_impl(managers: InfrastructureManagers): LogSending =
            assembleLogSendingUseCase(managers::makeLogsCollecting)

        // TrustCryptoConfiguration.identificationHoldingDuration is read each time an Online use
        // case is assembled, and is then passed ahead of the caller's flag. The eight factory
        // references are positional and must keep the order that assembleOnlineUseCase declares.
        @JvmStatic
        public fun assembleOnline_impl(managers: InfrastructureManagers, withoutCheckingSceneConfiguration: Boolean): Online =
            assembleOnlineUseCase(
                TrustCryptoConfiguration.identificationHoldingDuration,
                withoutCheckingSceneConfiguration,
                managers::makeAccountFetching,
                managers::makeAccountKeysDeleting,
                managers::makeAccountNonactiveKeysFetching,
                managers::makeCryptoKeysDeleting,
                managers::makeIdentificationRepository,
                managers::makeSystemRepository,
                managers::makeTimeWaiting,
                managers::makeUnionListFetching
            )

        // The launching factory for organization certificates is what makes the generic
        // certificate issuing use case issue an organization certificate. The infrastructure
        // repository factory is the same one that logout and passport scanning receive.
        @JvmStatic
        public fun assembleOrganizationCertificateIssuing_impl(managers: InfrastructureManagers): CertificateIssuing =
            assembleCertificateIssuingUseCase(
                managers::makeOrganizationCertificateIssueLaunching,
                managers::makeInfrastructureRepository
            )

        @JvmStatic
        public fun assembleOrganizer_impl(managers: InfrastructureManagers): Organizer =
            assembleOrganizerUseCase()

        // The client identifier and passport data are forwarded as given, with no check for an
        // empty identifier. Only the client authenticating factory and the infrastructure
        // repository factory come from managers.
        @JvmStatic
        public fun assemblePassportScanning_impl(
            managers: InfrastructureManagers,
            clientIdentifier: String,
            passportData: IDPointPassportData
        ): PassportScanning =
            assemblePassportScanningUseCase(
                clientIdentifier,
                passportData,
                managers::makeAuthenticationClientAuthenticating,
                managers::makeInfrastructureRepository
            )
    }
}
