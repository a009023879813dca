/*
 * Builds each use case the UseCaseAssembler interface asks for, by handing factory functions over
 * the one held InfrastructureManagers to the matching assemble…UseCase function, together with
 * that call's own arguments (workflow or union handles, files, purposes, completion callbacks)
 * and, for the use cases that take one, the PresentatorImpl object. No method here calls a make
 * function itself: each one sits inside a lambda or a bound reference like managers::makeX, so it
 * runs only when the receiving use case invokes it. Many overrides delegate to a companion _impl
 * function that takes the managers as a parameter, while others write the wiring inline. The only
 * state is the managers property, and the methods need no particular order of calls.
 */
package iit.trust_crypto_app

import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.about.About
import idpoint.domain_usecase.authentication_points.AuthenticationPoints
import idpoint.domain_usecase.authorization.Authorization
import idpoint.impl_collaboration.about.assembleAboutUseCase
import idpoint.impl_collaboration.authentication_points.assembleAuthenticationPointsUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import iit.trust_crypto_app.interactor_ctor.makeAccountGuidesFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationPointsFetching
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import idpoint.domain.idpoint.IDPointDispatcherTarget
import idpoint.domain_usecase.autoinformer.Autoinformer
import idpoint.impl_collaboration.authorization.assembleAuthorizationUseCase
import iit.trust_crypto_app.interactor_ctor.makeAccountChecking
import iit.trust_crypto_app.interactor_ctor.makeAccountConfirmationESIACodeSending
import iit.trust_crypto_app.interactor_ctor.makeAccountConfirmationESIASessionFetching
import iit.trust_crypto_app.interactor_ctor.makeAccountCreating
import iit.trust_crypto_app.interactor_ctor.makeAccountDeleting
import iit.trust_crypto_app.interactor_ctor.makeAccountEnvironmentInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeAccountSystemInfoSending
import iit.trust_crypto_app.interactor_ctor.makeAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeClientConfirmationESIACodeSending
import iit.trust_crypto_app.interactor_ctor.makeClientConfirmationESIASessionFetching
import iit.trust_crypto_app.interactor_ctor.makeCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeCryptoTokenDeleting
import iit.trust_crypto_app.interactor_ctor.makeEdoAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeIntegrityDeviceCodeChecking
import iit.trust_crypto_app.interactor_ctor.makeIntegrityRegistrationCodeCalculating
import iit.trust_crypto_app.interactor_ctor.makeIntegrityRegistrationRequisitesCalculating
import iit.trust_crypto_app.interactor_ctor.makeLifecycleRepository
import iit.trust_crypto_app.interactor_ctor.makeRegistrationCodeFetching
import iit.trust_crypto_app.interactor_ctor.makeRegistrationRequisitesSending
import iit.trust_crypto_app.interactor_ctor.makeRegistrationStatusFetching
import iit.trust_crypto_app.interactor_ctor.makeRegistrationTokenFetching
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_usecase.blank.Blank
import idpoint.domain_usecase.bootstrap.Bootstrap
import idpoint.domain_usecase.certificate.Certificate
import idpoint.impl_collaboration.autoinformer.assembleAutoinformerUseCase
import idpoint.impl_collaboration.blank.assembleBlankUseCase
import idpoint.impl_collaboration.bootstrap.assembleBootstrapUseCase
import idpoint.impl_window.common.common.PresentatorImpl
import iit.trust_crypto_app.interactor_ctor.makeAutoinformerCallRequesting
import iit.trust_crypto_app.interactor_ctor.makeAutoinformerStateListening
import iit.trust_crypto_app.interactor_ctor.makeIntegritySystemHashCalculating
import iit.trust_crypto_app.interactor_ctor.makeIntegritySystemQuickHashCalculating
import iit.trust_crypto_app.interactor_ctor.makeSystemRepository
import iit.trust_crypto_app.interactor_ctor.makeWorkflowChainFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowEntitySource
import iit.trust_crypto_app.interactor_ctor.makeWorkflowFullInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowStateListening
import idpoint.impl_collaboration.certificate.assembleCertificateUseCase
import iit.trust_crypto_app.interactor_ctor.makeAccountInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeCryptoCertificateIssuingRequestGenerating
import iit.trust_crypto_app.interactor_ctor.makeCryptoCertificateReissuingRequestGenerating
import iit.trust_crypto_app.interactor_ctor.makeCryptoCertificateVerification
import iit.trust_crypto_app.interactor_ctor.makeCryptoFileSigning
import iit.trust_crypto_app.interactor_ctor.makeCryptoFileXMLSigning
import iit.trust_crypto_app.interactor_ctor.makeTimeWaiting
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationAutoCheckingSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationEBSConfirmationCodeSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationEPGUExternalURLFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationESIACodeSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationMethodsFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationPassportTokenSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificateFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificateIssuingRequestInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificateReissuingRequestSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificateRevoking
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificatesIssuingRequestInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowCertificatesIssuingRequestSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDocumentSignatureSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDocumentsForSigningFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowStatusUpdating
import idpoint.domain_usecase.certificate_issuing_panel.CertificateIssuingPanel
import idpoint.domain_usecase.certificate_list.CertificateList
import idpoint.domain_usecase.certificate_request.CertificateRequest
import idpoint.domain_usecase.combain.Combain
import idpoint.impl_collaboration.certificate_issuing_panel.assembleCertificateIssuingPanelUseCase
import idpoint.impl_collaboration.certificate_list.assembleCertificateListUseCase
import idpoint.impl_collaboration.certificate_request.assembleCertificateRequestUseCase
import iit.trust_crypto_app.interactor_ctor.makeAccountCapabilitiesFetching
import iit.trust_crypto_app.interactor_ctor.makeOrganizationCertificateIssueLaunching
import iit.trust_crypto_app.interactor_ctor.makeQualifiedCertificateIssueLaunching
import iit.trust_crypto_app.interactor_ctor.makeServiceCertificateIssueLaunching
import iit.trust_crypto_app.interactor_ctor.makeCategoryWorkflowListSource
import iit.trust_crypto_app.interactor_ctor.makeCertificatesFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationESIASessionFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowClientOrganizationsFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowClientOrganizationSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDeleting
import idpoint.domain_usecase.contractor.Contractor
import idpoint.impl_collaboration.combain.assembleCombainUseCase
import idpoint.impl_collaboration.contractor.assembleContractorUseCase
import iit.trust_crypto_app.interactor_ctor.makeContractorEntitySource
import iit.trust_crypto_app.interactor_ctor.makeContractorFullInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeContractorInviteSending
import iit.trust_crypto_app.interactor_ctor.makeContractorStatusListening
import iit.trust_crypto_app.interactor_ctor.makeCryptoFileDecrypting
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDocumentsDecryptedSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowDocumentsFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowReissuedCertificatesFetching
import idpoint.domain_usecase.contractor_invitation.ContractorInvitation
import idpoint.domain_usecase.contractor_list.ContractorList
import idpoint.domain_usecase.contractor_picker.ContractorPicker
import idpoint.domain_usecase.decryption.Decryption
import idpoint.impl_collaboration.contractor_invitation.assembleContractorInvitationUseCase
import idpoint.impl_collaboration.contractor_list.assembleContractorListUseCase
import idpoint.impl_collaboration.contractor_picker.assembleContractorPickerUseCase
import idpoint.impl_collaboration.contractor_search_list.assembleContractorSearchListUseCase
import iit.trust_crypto_app.interactor_ctor.makeContractorListFetching
import iit.trust_crypto_app.interactor_ctor.makeContractorListSource
import iit.trust_crypto_app.interactor_ctor.makeContractorsFetching
import iit.trust_crypto_app.interactor_ctor.makeEdoAbonentFetching
import iit.trust_crypto_app.interactor_ctor.makeEdoAbonentInvitationSending
import idpoint.domain_usecase.develop.Develop
import idpoint.domain_usecase.document_form.DocumentForm
import idpoint.impl_collaboration.decryption.assembleDecryptionUseCase
import idpoint.impl_collaboration.develop.assembleDevelopUseCase
import idpoint.impl_collaboration.document_form.assembleDocumentFormUseCase
import iit.trust_crypto_app.interactor_ctor.makeContractorFetching
import iit.trust_crypto_app.interactor_ctor.makeDraftRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoDocumentFlowCreating
import iit.trust_crypto_app.interactor_ctor.makeEdoDocumentFlowSigning
import iit.trust_crypto_app.interactor_ctor.makeEdoDocumentWorkflowReceiving
import iit.trust_crypto_app.interactor_ctor.makeRegionListFetching
import iit.trust_crypto_app.interactor_ctor.makeUnitListFetching
import kotlin.jvm.JvmInline
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_usecase.document_loading.DocumentLoading
import idpoint.domain_usecase.document_unformalized.DocumentUnformalized
import idpoint.domain_usecase.outer_authentication.OuterAuthentication
import idpoint.domain_usecase.task_list.TaskList
import idpoint.impl_collaboration.document_list.assembleDocumentListUseCase
import idpoint.impl_collaboration.document_loading.assembleDocumentLoadingUseCase
import idpoint.impl_collaboration.document_unformalized.assembleDocumentUnformalizedUseCase
import idpoint.impl_collaboration.ebs_authentication.assembleEbsAuthenticationUseCase
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationEBSSessionCodeSending
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationEBSSessionFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationEBSVerificationTokenSending
import iit.trust_crypto_app.interactor_ctor.makeCategoryWorkflowListFetching
import iit.trust_crypto_app.interactor_ctor.makeEdoDocumentFileChecking
import iit.trust_crypto_app.interactor_ctor.makeEdoDocumentFileSending
import java.io.File
import idpoint.domain_interactor.account.AccountEdoAuthTokenFetching
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionCodeSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionFetching
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSVerificationTokenSending
import idpoint.domain_interactor.edo_account.EdoAccountAuthTokenFetching
import idpoint.domain_interactor.edo_account.EdoAccountAuthorization
import idpoint.domain_interactor.edo_account.EdoAccountInfoFetching
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_usecase.edo_authorization.EdoAuthorization
import idpoint.domain_usecase.edo_authorization_update.EdoAuthorizationUpdate
import idpoint.domain_usecase.edo_unauthorization.EdoUnauthorization
import idpoint.impl_collaboration.edo_authorization.assembleEdoAuthorizationUseCase
import idpoint.impl_collaboration.edo_authorization_update.assembleEdoAuthorizationUpdateUseCase
import iit.trust_crypto_app.interactor_ctor.makeAccountEdoAuthTokenFetching
import iit.trust_crypto_app.interactor_ctor.makeEdoAccountAuthTokenFetching
import iit.trust_crypto_app.interactor_ctor.makeEdoAccountAuthorization
import iit.trust_crypto_app.interactor_ctor.makeEdoAccountInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeEdoIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationEBSSessionCodeSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationEBSSessionFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationEBSVerificationTokenSending
import idpoint.domain_usecase.external.External
import idpoint.domain_usecase.folder.Folder
import idpoint.impl_collaboration.edo_unauthorization.assembleEdoUnauthorizationUseCase
import idpoint.impl_collaboration.esia_authentication.assembleEsiaAuthenticationUseCase
import idpoint.impl_collaboration.external.assembleExternalUseCase
import idpoint.impl_collaboration.folder.assembleFolderUseCase
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationESIASessionFetching
import iit.trust_crypto_app.interactor_ctor.makeUnionEntitySource
import iit.trust_crypto_app.interactor_ctor.makeUnionWorkflowListFetching
import iit.trust_crypto_app.interactor_ctor.makeUnionWorkflowListSource
import idpoint.domain_presentation.common.IdentificationResult
import idpoint.domain_presentation.common.LogoutReason
import idpoint.domain_usecase.guide_browsing.GuideBrowsing
import idpoint.domain_usecase.identification.Identification
import idpoint.domain_usecase.logout.Logout
import idpoint.impl_collaboration.guide_browsing.assembleGuideBrowsingUseCase
import idpoint.impl_collaboration.identification.assembleIdentificationUseCase
import iit.trust_crypto_app.interactor_ctor.makeAccountGuideContentFetching
import iit.trust_crypto_app.interactor_ctor.makeCryptoSessionChecking
import iit.trust_crypto_app.interactor_ctor.makeCryptoSessionClosing
import iit.trust_crypto_app.interactor_ctor.makeCryptoSessionOpening
import iit.trust_crypto_app.interactor_ctor.makeIdentificationLaunchSending
import iit.trust_crypto_app.interactor_ctor.makeIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeIdentificationTLSCertificateChecking
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordAvailabilityFetching
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordLaunchSending
import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain_usecase.certificate_issuing.CertificateIssuing
import idpoint.domain_usecase.log_sending.LogSending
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
import iit.trust_crypto_app.interactor_ctor.makeAccountFetching
import iit.trust_crypto_app.interactor_ctor.makeAccountKeysDeleting
import iit.trust_crypto_app.interactor_ctor.makeAccountNonactiveKeysFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationClientAuthenticating
import iit.trust_crypto_app.interactor_ctor.makeCryptoKeysDeleting
import iit.trust_crypto_app.interactor_ctor.makeLogsCollecting
import iit.trust_crypto_app.interactor_ctor.makeUnionListFetching
import idpoint.impl_collaboration.password_recovery.assemblePasswordRecoveryUseCase
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationAutoCheckingSending
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationEBSConfirmationCodeSending
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationEPGUExternalURLFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationESIACodeSending
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationMethodsFetching
import iit.trust_crypto_app.interactor_ctor.makeAuthenticationPassportTokenSending
import iit.trust_crypto_app.interactor_ctor.makeCryptoCandidateApplying
import iit.trust_crypto_app.interactor_ctor.makeCryptoCandidateGenerating
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordCodeSending
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordCompleteSending
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordDecryptedPasswordFetching
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordInterruptSending
import iit.trust_crypto_app.interactor_ctor.makeRecoveryPasswordStateListening
import iit.trust_crypto_app.interactor_ctor.makeSecretKeysFetching
import iit.trust_crypto_app.interactor_ctor.makeSecretKeysReencrypting
import iit.trust_crypto_app.interactor_ctor.makeSecretKeysSending
import idpoint.domain_usecase.password_update.PasswordUpdate
import idpoint.domain_usecase.profile.Profile
import idpoint.domain_usecase.push_notifications.PushNotifications
import idpoint.impl_collaboration.password_update.assemblePasswordUpdateUseCase
import idpoint.impl_collaboration.profile.assembleProfileUseCase
import idpoint.impl_collaboration.push_notifications.assemblePushNotificationsUseCase
import iit.trust_crypto_app.interactor_ctor.makeAccountNotificationDeviceTokenSending
import iit.trust_crypto_app.interactor_ctor.makeCryptoCandidateReading
import iit.trust_crypto_app.interactor_ctor.makeCryptoCandidateRemembering
import idpoint.domain_usecase.registration.Registration
import idpoint.domain_usecase.registration_recovery.RegistrationRecovery
import idpoint.impl_collaboration.registration.assembleRegistrationUseCase
import iit.trust_crypto_app.interactor_ctor.*
import idpoint.impl_collaboration.registration_recovery.assembleRegistrationRecoveryUseCase
import iit.trust_crypto_app.interactor_ctor.makeCertificateRegistration
import iit.trust_crypto_app.interactor_ctor.makeCryptoTransportCertificateIssuingRequestGenerating
import iit.trust_crypto_app.interactor_ctor.makeIdentificationCertificatesIssuingRequestInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeIdentificationCertificatesIssuingRequestsSending
import iit.trust_crypto_app.interactor_ctor.makeIdentificationChainFetching
import iit.trust_crypto_app.interactor_ctor.makeIdentificationStateListening
import iit.trust_crypto_app.interactor_ctor.makeIdentificationTLSCertificateIssuingRequestSending
import iit.trust_crypto_app.interactor_ctor.makeIdentificationTLSCertificateReceiving
import iit.trust_crypto_app.interactor_ctor.makeIdentificationTLSCertificateRequestInfoFetching
import idpoint.domain_usecase.signature.Signature
import idpoint.impl_collaboration.certificate_issuing.*
import idpoint.impl_collaboration.signature.*
import idpoint.impl_collaboration.task_list.*
import idpoint.domain_presentation.common.WorkflowDefinition
import idpoint.domain_usecase.task_grouped_list.TaskGroupedList
import idpoint.domain_usecase.terminal.Terminal
import idpoint.domain_usecase.token_inspection.TokenInspection
import idpoint.domain_usecase.transport_certificate.TransportCertificate
import idpoint.impl_collaboration.task_grouped_list.assembleTaskGroupedListUseCase
import idpoint.impl_collaboration.task_list.assembleTaskListByDayUseCase
import idpoint.impl_collaboration.terminal.assembleTerminalUseCase
import idpoint.impl_collaboration.token_inspection.assembleTokenInspectionUseCase
import iit.trust_crypto_app.interactor_ctor.makeAnyUnionInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeCryptoTokenInspecting
import iit.trust_crypto_app.interactor_ctor.makeUnionListSource
import iit.trust_crypto_app.interactor_ctor.makeWorkflowFinding
import iit.trust_crypto_app.interactor_ctor.makeWorkflowMainInfoFetching
import idpoint.impl_collaboration.transport_certificate.assembleTransportCertificateUseCase
import iit.trust_crypto_app.interactor_ctor.makeCryptoTransportCertificateReissuingRequestGenerating
import iit.trust_crypto_app.interactor_ctor.makeWorkflowTransportCertificateReceiving
import iit.trust_crypto_app.interactor_ctor.makeWorkflowTransportCertificateReissuingRequestSending
import idpoint.domain_usecase.transport_registration.TransportRegistration
import idpoint.domain_usecase.trusted_certificates.TrustedCertificates
import idpoint.domain_usecase.unionList.UnionList
import idpoint.impl_collaboration.transport_registration.assembleTransportRegistrationUseCase
import idpoint.impl_collaboration.trusted_certificates.assembleTrustedCertificatesUseCase
import idpoint.impl_collaboration.union_list.assembleUnionListUseCase
import iit.trust_crypto_app.interactor_ctor.makeCryptoCertificateReading
import iit.trust_crypto_app.interactor_ctor.makeTransportCertificateReissueLaunchSending
import iit.trustlib.kotlin.ResourcesAccess

// Value wrapper around the infrastructure managers that builds the use cases.
@JvmInline
value class UseCaseAssemblerImpl internal constructor (
    private val managers: InfrastructureManagers
): UseCaseAssembler {

    /**
     * Delegates to the companion's assembleAbout_impl with the held managers. The About use case
     * receives only two factories, one for account guides and one for the persistence repository,
     * and nothing that depends on the caller.
     */
    override fun assembleAbout(): About = assembleAbout_impl(managers)

    /**
     * Uses the same delegation pattern as About. The result holds a factory for fetching
     * authentication points and one for the infrastructure repository, and neither interactor is
     * built at this point.
     */
    override fun assembleAuthenticationPoints(): AuthenticationPoints =
        assembleAuthenticationPoints_impl(managers)

    /**
     * afterInitialization and completion pass unchanged to assembleAuthorization_impl and from
     * there to assembleAuthorizationUseCase. This method neither reads nor wraps them, so how
     * often completion runs, and when, depends only on the use case.
     */
    override fun assembleAuthorization(
        afterInitialization: Boolean,
        completion: () -> Unit
    ): Authorization = assembleAuthorization_impl(managers, afterInitialization, completion)

  /**
   * Forwards with named arguments. dispatcherTarget becomes the use case's first argument, while
   * the call-requesting and state-listening factories in assembleAutoinformer_impl take their own
   * target argument each time the use case calls them.
   */
  override fun assembleAutoinformer(
    dispatcherTarget: IDPointDispatcherTarget
  ): Autoinformer = assembleAutoinformer_impl(managers = managers, dispatcherTarget = dispatcherTarget)



    /**
     * wizardHandler is nullable and a null is forwarded as null. Whether a missing handler changes
     * the blank workflow's behaviour is decided inside assembleBlankUseCase.
     */
    override fun assembleBlank(workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?): Blank =
        assembleBlank_impl(managers, workflowHandle, wizardHandler)

    /**
     * The bootstrap receives factories for the credential, infrastructure and lifecycle
     * repositories and for the full and quick integrity hash calculations, then completion, all
     * through assembleBootstrap_impl.
     */
    override fun assembleBootstrap(completion: () -> Unit): Bootstrap =
        assembleBootstrap_impl(managers, completion)


    // Wires the interactor factories for the infrastructure managers into the certificate use case.
    override fun assembleCertificate(
        workflowHandle: Int,
        wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?
    ): Certificate {

        // Each { h -> … } lambda receives a handle from the use case when it is called and builds
        // the workflow-scoped interactor for that handle. workflowHandle is passed once as the
        // first named argument and is not captured by those lambdas. The zero-argument lambdas
        // build account, crypto, repository and timing interactors that no workflow handle
        // selects. Because every argument is named, the order of this list does not have to follow
        // the parameter order of assembleCertificateUseCase.
        return assembleCertificateUseCase(
            workflowHandle = workflowHandle,

            accountInfoFetchingCtor = {
                managers.makeAccountInfoFetching()
            },
            authenticationAutoCheckingSendingCtor = { h ->
                managers.makeWorkflowAuthenticationAutoCheckingSending(h)
            },
            authenticationEBSConfirmationCodeSendingCtor = { h ->
                managers.makeWorkflowAuthenticationEBSConfirmationCodeSending(h)
            },
            authenticationEPGUExternalURLFetchingForWorkflowCtor = { h ->
                managers.makeWorkflowAuthenticationEPGUExternalURLFetching(h)
            },
            authenticationESIACodeSendingCtor = { h ->
                managers.makeWorkflowAuthenticationESIACodeSending(h)
            },
            authenticationMethodsFetchingCtor = { h ->
                managers.makeWorkflowAuthenticationMethodsFetching(h)
            },
            authenticationPassportTokenSendingCtor = { h ->
                managers.makeWorkflowAuthenticationPassportTokenSending(h)
            },
            cryptoCertificateIssuingRequestGeneratingCtor = {
                managers.makeCryptoCertificateIssuingRequestGenerating()
            },
            cryptoCertificateReissuingRequestGeneratingCtor = {
                managers.makeCryptoCertificateReissuingRequestGenerating()
            },
            cryptoCertificateVerificationCtor = {
                managers.makeCryptoCertificateVerification()
            },
            cryptoFileSigningCtor = {
                managers.makeCryptoFileSigning()
            },
            cryptoFileXMLSigningCtor = {
                managers.makeCryptoFileXMLSigning()
            },
            infrastructureRepositoryCtor = {
                managers.makeInfrastructureRepository()
            },
            lifecycleRepositoryCtor = {
                managers.makeLifecycleRepository()
            },
            persistenceRepositoryCtor = {
                managers.makePersistenceRepository()
            },
            timeWaitingCtor = {
                managers.makeTimeWaiting()
            },
            workflowCertificateFetchingCtor = { h ->
                managers.makeWorkflowCertificateFetching(h)
            },
            workflowCertificateIssuingRequestInfoFetchingCtor = { h ->
                managers.makeWorkflowCertificateIssuingRequestInfoFetching(h)
            },
            workflowCertificateReissuingRequestSendingCtor = { h ->
                managers.makeWorkflowCertificateReissuingRequestSending(h)
            },
            workflowCertificateRevokingCtor = { h ->
                managers.makeWorkflowCertificateRevoking(h)
            },
            workflowCertificatesIssuingRequestInfoFetchingCtor = { h ->
                managers.makeWorkflowCertificatesIssuingRequestInfoFetching(h)
            },
            workflowCertificatesIssuingRequestSendingCtor = { h ->
                managers.makeWorkflowCertificatesIssuingRequestSending(h)
            },
            workflowChainFetchingCtor = { h ->
                managers.makeWorkflowChainFetching(h)
            },
            workflowDocumentsForSigningFetchingCtor = { h ->
                managers.makeWorkflowDocumentsForSigningFetching(h)
            },
            workflowDocumentSignatureSendingCtor = { h ->
                managers.makeWorkflowDocumentSignatureSending(h)
            },
            workflowEntitySourceCtor = { h ->
                managers.makeWorkflowEntitySource(h)
            },
            workflowFullInfoFetchingCtor = { h ->
                managers.makeWorkflowFullInfoFetching(h)
            },
            workflowStateListeningCtor = { h ->
                managers.makeWorkflowStateListening(h)
            },
            workflowStatusUpdatingCtor = { h ->
                managers.makeWorkflowStatusUpdating(h)
            },
            presentator = PresentatorImpl,
            wizardHandler = wizardHandler
        )
    }

    /**
     * The panel pairs the three certificate launch factories (organization, qualified, service)
     * with capability fetching and the infrastructure and persistence repositories. The separate
     * assemble…CertificateIssuing methods pass the same launch factories one at a time to the
     * generic issuing use case.
     */
    override fun assembleCertificateIssuingPanel(): CertificateIssuingPanel =
        assembleCertificateIssuingPanel_impl(
            managers,
        )

    /**
     * The companion's list wiring passes a category workflow list source alongside certificate
     * fetching, the two repositories, time waiting and the presenter.
     */
    override fun assembleCertificateList(): CertificateList =
        assembleCertificateList_impl(
            managers,
        )

    /**
     * workflowHandle is forwarded positionally. In assembleCertificateRequest_impl the ESIA code
     * and session factories are the workflow-keyed makeWorkflow… ones, not the purpose-keyed ones
     * used in the registration flows.
     */
    override fun assembleCertificateRequest(workflowHandle: Int): CertificateRequest =
        assembleCertificateRequest_impl(
            managers,
            workflowHandle,
        )

    /**
     * Combain receives both the signing and the decryption factory sets, as assembleCombain_impl
     * shows. workflowHandle and wizardHandler are passed unchanged, the handler possibly as null.
     */
    override fun assembleCombain(workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?) : Combain =
        assembleCombain_impl(
            managers,
            workflowHandle,
            wizardHandler,
        )

    /**
     * contractorId is the use case's first argument. The four contractor factories in
     * assembleContractor_impl each forward whatever argument the use case gives them as it.
     */
    override fun assembleContractor(contractorId: String): Contractor =
        assembleContractor_impl(managers, contractorId)

    /**
     * The bound references are positional, so their order has to match the parameters of
     * assembleContractorInvitationUseCase: first abonent fetching, then invitation sending, then
     * the infrastructure repository.
     */
    override fun assembleContractorInvitation(): ContractorInvitation = assembleContractorInvitationUseCase(
        managers::makeEdoAbonentFetching,
        managers::makeEdoAbonentInvitationSending,
        managers::makeInfrastructureRepository,
    )

    /**
     * Uses named arguments with bound references. Each reference is a function value tied to this
     * managers instance and runs its make function only when the list use case calls it.
     */
    override fun assembleContractorList(): ContractorList =
        assembleContractorListUseCase(
            contractorListFetchingCtor = managers::makeContractorListFetching,
            contractorListSourceCtor = managers::makeContractorListSource,
            persistenceRepositoryCtor = managers::makePersistenceRepository,
            systemRepositoryCtor = managers::makeSystemRepository,
            timeWaitingCtor = managers::makeTimeWaiting,
            presentator = PresentatorImpl,
        )

    /**
     * Apart from the presenter, the picker needs only a contractors-fetching factory and the
     * system repository. It gets no persistence repository and no time waiting, unlike the two
     * contractor lists.
     */
    override fun assembleContractorPicker(): ContractorPicker =
        assembleContractorPickerUseCase(
            contractorsFetchingCtor = managers::makeContractorsFetching,
            systemRepositoryCtor = managers::makeSystemRepository,
            presentator = PresentatorImpl,
        )

    /**
     * Takes exactly the same five factories and presenter as assembleContractorList and also
     * returns ContractorList, so callers see the same interface. The only difference is that the
     * wiring goes through assembleContractorSearchListUseCase.
     */
    override fun assembleContractorSearchList(): ContractorList =
        assembleContractorSearchListUseCase(
            contractorListFetchingCtor = managers::makeContractorListFetching,
            contractorListSourceCtor = managers::makeContractorListSource,
            persistenceRepositoryCtor = managers::makePersistenceRepository,
            systemRepositoryCtor = managers::makeSystemRepository,
            timeWaitingCtor = managers::makeTimeWaiting,
            presentator = PresentatorImpl,
        )

    /**
     * Both the parameter list and the argument list end in a trailing comma, which Kotlin accepts.
     * The decryption wiring itself lives in assembleDecryption_impl.
     */
    override fun assembleDecryption(
        workflowHandle: Int,
        wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?,
    ): Decryption = assembleDecryption_impl(
        managers,
        workflowHandle,
        wizardHandler,
    )

    /**
     * The Develop use case receives only the lifecycle repository factory, through
     * assembleDevelop_impl.
     */
    override fun assembleDevelop(): Develop = assembleDevelop_impl(managers)

    /**
     * The document form wiring in the companion combines contractor fetching, a draft repository,
     * EDO document flow creating, signing and receiving, region and unit list fetching, and the
     * infrastructure and system repositories.
     */
    override fun assembleDocumentForm(): DocumentForm = assembleDocumentForm_impl(managers)

    // USE-CASE ASSEMBLER

    override fun assembleDocumentList(): TaskList =
        assembleDocumentListUseCase(
            managers::makeCategoryWorkflowListFetching,
            managers::makeCategoryWorkflowListSource,
            managers::makePersistenceRepository,
            managers::makeSystemRepository,
            managers::makeTimeWaiting,
            PresentatorImpl
        )

    /**
     * documentFile comes first and then the positional references: EDO file checking, file
     * sending, flow signing, workflow receiving and the infrastructure repository. The file is
     * passed as given, and any checks on it happen in the use case.
     */
    override fun assembleDocumentLoading(
        documentFile: File
    ): DocumentLoading =
        assembleDocumentLoadingUseCase(
            documentFile,
            managers::makeEdoDocumentFileChecking,
            managers::makeEdoDocumentFileSending,
            managers::makeEdoDocumentFlowSigning,
            managers::makeEdoDocumentWorkflowReceiving,
            managers::makeInfrastructureRepository
        )

    /**
     * Same as assembleDocumentLoading but without the file-checking factory. Because the arguments
     * are positional, each later reference sits one place earlier than in that call.
     */
    override fun assembleDocumentUnformalized(
        documentFile: File
    ): DocumentUnformalized =
        assembleDocumentUnformalizedUseCase(
            documentFile,
            managers::makeEdoDocumentFileSending,
            managers::makeEdoDocumentFlowSigning,
            managers::makeEdoDocumentWorkflowReceiving,
            managers::makeInfrastructureRepository
        )

    /**
     * Overload keyed by a workflow handle; unlike the purpose-based overload it hands the whole
     * managers object to assembleEbsAuthentication_impl_2 instead of bound constructor references.
     */
    override fun assembleEbsAuthentication(
        workflowHandle: Int
    ): OuterAuthentication =
        assembleEbsAuthentication_impl_2(
            managers = managers,
            workflowHandle = workflowHandle
        )

    /**
     * This overload takes a purpose and passes the purpose-keyed makeAuthenticationEBS… factories.
     * The handle overload above passes their makeWorkflowAuthenticationEBS… counterparts. The two
     * calls to assembleEbsAuthenticationUseCase differ in the type of their first argument.
     */
    override fun assembleEbsAuthentication(
        authenticationPurpose: IDPointAuthenticationPurpose
    ): OuterAuthentication =
        assembleEbsAuthenticationUseCase(
            authenticationPurpose,
            managers::makeAuthenticationEBSSessionCodeSending,
            managers::makeAuthenticationEBSSessionFetching,
            managers::makeAuthenticationEBSVerificationTokenSending,
            managers::makeInfrastructureRepository
        )

	/**
	 * completion is forwarded to assembleEdoAuthorization_impl, where it is the last argument,
	 * given positionally after eight named factories.
	 */
	override fun assembleEdoAuthorization(completion: () -> Unit): EdoAuthorization =
		assembleEdoAuthorization_impl(managers, completion)

	/**
	 * Unlike EDO authorization, the update takes no completion. It adds token fetching on both the
	 * account and the EDO side, plus the persistence repository.
	 */
	override fun assembleEdoAuthorizationUpdate(): EdoAuthorizationUpdate {
		// A block body with an explicit return, equivalent to the expression-bodied delegations
		// around it.
		return assembleEdoAuthorizationUpdate_impl(managers)
	}

	/**
	 * Seven repository and timing factories and completion reach assembleEdoUnauthorizationUseCase
	 * through the companion function.
	 */
	override fun assembleEdoUnauthorization(completion: () -> Unit): EdoUnauthorization =
		assembleEdoUnauthorization_impl(managers, completion)

    /**
     * this.managers is the same property that the other methods write as managers. The purpose is
     * forwarded so that the ESIA session interactor can be made for a purpose.
     */
    override fun assembleEsiaAuthentication(authenticationPurpose: IDPointAuthenticationPurpose): OuterAuthentication {
        // Goes to the purpose-keyed companion variant, which uses
        // makeAuthenticationESIASessionFetching.
        return assembleEsiaAuthentication_impl(this.managers, authenticationPurpose)
    }

    /**
     * Workflow-keyed ESIA overload. Only its Int parameter type separates it from the purpose
     * overload above.
     */
    override fun assembleEsiaAuthentication(workflowHandle: Int): OuterAuthentication {
        // The _impl_2 variant passes makeWorkflowAuthenticationESIASessionFetching in place of the
        // purpose-based session factory.
        return assembleEsiaAuthentication_impl_2(this.managers, workflowHandle)
    }

    /**
     * The External use case receives only generic workflow factories (chain, entity source, full
     * info, state listening), two repositories and time waiting. It gets no crypto factories.
     */
    override fun assembleExternal(
        workflowHandle: Int,
        wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?
    ): External {
        // wizardHandler is forwarded as it is, including null, to assembleExternal_impl.
        return assembleExternal_impl(this.managers, workflowHandle, wizardHandler)
    }

    /**
     * unionHandle is the first argument of the folder use case. The union-scoped factories in
     * assembleFolder_impl take their handle from the use case when it calls them.
     */
    override fun assembleFolder(unionHandle: Int): Folder {
        // Delegates with this.managers, as the ESIA and External methods do.
        return assembleFolder_impl(this.managers, unionHandle)
    }

    // Interactor factories are passed as references bound to the managers, so they are built lazily.
    override fun assembleGuideBrowsing(guideIdentifier: String): GuideBrowsing =
        assembleGuideBrowsingUseCase(
            guideIdentifier,
            managers::makeAccountGuideContentFetching,
            managers::makeInfrastructureRepository
        )

    /**
     * withExit comes first and completion last. In between are twenty bound references, given
     * positionally and sorted alphabetically by make name, so a new factory has to go at its
     * matching place in the parameter list of assembleIdentificationUseCase. completion receives
     * an IdentificationResult that may be null.
     */
    override fun assembleIdentification(
        withExit: Boolean,
        completion: (IdentificationResult?) -> Unit
    ): Identification =
        assembleIdentificationUseCase(
            withExit,
            managers::makeAccountDeleting,
            managers::makeAccountEnvironmentInfoFetching,
            managers::makeAuthorizationRepository,
            managers::makeCredentialRepository,
            managers::makeCryptoSessionChecking,
            managers::makeCryptoSessionClosing,
            managers::makeCryptoSessionOpening,
            managers::makeCryptoTokenDeleting,
            managers::makeEdoAuthorizationRepository,
            managers::makeEdoCredentialRepository,
            managers::makeEdoIdentificationRepository,
            managers::makeIdentificationLaunchSending,
            managers::makeIdentificationRepository,
            managers::makeIdentificationTLSCertificateChecking,
            managers::makeInfrastructureRepository,
            managers::makeLifecycleRepository,
            managers::makePersistenceRepository,
            managers::makeRecoveryPasswordAvailabilityFetching,
            managers::makeRecoveryPasswordLaunchSending,
            managers::makeSystemRepository,
            completion
        )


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


    // Builds the use cases from interactor factories bound to the given managers.

    /**
     * Builds the password recovery use case by wiring the infrastructure managers into the
     * interactor factories and handing the resulting set to the assembler.
     */
    override fun assemblePasswordRecovery(
        completion: (Boolean) -> Unit
    ): PasswordRecovery {
        // Each local val holds a zero-argument lambda whose type is inferred as a function
        // returning the interactor. makeAccountInfoFetching runs again each time the lambda is
        // called, and not at this line.
        val accountInfoFetching = { managers.makeAccountInfoFetching() }

        // These repository lambdas, for authorization and credentials here and for the EDO and
        // identification repositories below, are passed by name to the matching …Ctor parameters.
        val authorizationRepository = { managers.makeAuthorizationRepository() }
        val credentialRepository = { managers.makeCredentialRepository() }
        // Candidate applying and generating are wired for recovery. Unlike assemblePasswordUpdate,
        // recovery gets no factory for reading or remembering a candidate.
        val cryptoCandidateApplying = { managers.makeCryptoCandidateApplying() }
        val cryptoCandidateGenerating = { managers.makeCryptoCandidateGenerating() }
        // Session closing and opening are provided as a pair. When each one is called is decided
        // inside assemblePasswordRecoveryUseCase.
        val cryptoSessionClosing = { managers.makeCryptoSessionClosing() }
        val cryptoSessionOpening = { managers.makeCryptoSessionOpening() }
        // Only the EDO credential and identification repositories are supplied for recovery. No
        // EDO authorization repository is passed, unlike in password update and logout.
        val edoCredentialRepository = { managers.makeEdoCredentialRepository() }
        val edoIdentificationRepository = { managers.makeEdoIdentificationRepository() }
        // The identification, infrastructure and lifecycle repositories follow the same
        // zero-argument pattern.
        val identificationRepository = { managers.makeIdentificationRepository() }
        val infrastructureRepository = { managers.makeInfrastructureRepository() }
        val lifecycleRepository = { managers.makeLifecycleRepository() }

        // Secret keys fetching takes no argument, unlike the reencrypting and sending factories
        // below.
        val secretKeysFetching = { managers.makeSecretKeysFetching() }
        // A lambda stored in a local val has no expected type, so its Boolean parameter has to be
        // declared. The value the use case passes goes unchanged to makeSecretKeysReencrypting.
        val secretKeysReencrypting = { value: Boolean -> managers.makeSecretKeysReencrypting(value) }
        // Forwards the Boolean to makeSecretKeysSending in the same way. The value is chosen by
        // the use case when it calls the lambda.
        val secretKeysSending = { value: Boolean -> managers.makeSecretKeysSending(value) }

        // Kept as a local like the others and passed below as timeWaitingCtor.
        val timeWaiting = { managers.makeTimeWaiting() }

        // The purpose-taking authentication lambdas and the recovery-password lambdas are written
        // inline, so their parameter types come from the parameters of
        // assemblePasswordRecoveryUseCase. Because every argument is named, the grouping and blank
        // lines here need not follow the callee's order.
        return assemblePasswordRecoveryUseCase(
            accountInfoFetchingCtor = accountInfoFetching,
            authenticationAutoCheckingSendingCtor = { purpose -> managers.makeAuthenticationAutoCheckingSending(purpose) },
            authenticationEBSConfirmationCodeSendingCtor = { purpose -> managers.makeAuthenticationEBSConfirmationCodeSending(purpose) },
            authenticationEPGUExternalURLFetchingForPurposeCtor = { purpose -> managers.makeAuthenticationEPGUExternalURLFetching(purpose) },
            authenticationESIACodeSendingCtor = { purpose -> managers.makeAuthenticationESIACodeSending(purpose) },
            authenticationMethodsFetchingCtor = { purpose -> managers.makeAuthenticationMethodsFetching(purpose) },
            authenticationPassportTokenSendingCtor = { purpose -> managers.makeAuthenticationPassportTokenSending(purpose) },

            authorizationRepositoryCtor = authorizationRepository,
            credentialRepositoryCtor = credentialRepository,
            cryptoCandidateApplyingCtor = cryptoCandidateApplying,
            cryptoCandidateGeneratingCtor = cryptoCandidateGenerating,
            cryptoSessionClosingCtor = cryptoSessionClosing,
            cryptoSessionOpeningCtor = cryptoSessionOpening,
            edoCredentialRepositoryCtor = edoCredentialRepository,
            edoIdentificationRepositoryCtor = edoIdentificationRepository,
            identificationRepositoryCtor = identificationRepository,
            infrastructureRepositoryCtor = infrastructureRepository,
            lifecycleRepositoryCtor = lifecycleRepository,

            recoveryPasswordCodeSendingCtor = { managers.makeRecoveryPasswordCodeSending() },
            recoveryPasswordCompleteSendingCtor = { managers.makeRecoveryPasswordCompleteSending() },
            recoveryPasswordDecryptedPasswordFetchingCtor = { managers.makeRecoveryPasswordDecryptedPasswordFetching() },
            recoveryPasswordInterruptSendingCtor = { managers.makeRecoveryPasswordInterruptSending() },
            recoveryPasswordStateListeningCtor = { managers.makeRecoveryPasswordStateListening() },

            secretKeysFetchingCtor = secretKeysFetching,
            secretKeysReencryptingCtor = secretKeysReencrypting,
            secretKeysSendingCtor = secretKeysSending,

            timeWaitingCtor = timeWaiting,

            completion = completion
        )
    }

    /**
     * Инициализировать сценарий смены пароля.
     *
     * @return
     *   Объект реализации.
     */
    override fun assemblePasswordUpdate(completion: (Boolean) -> Unit): PasswordUpdate {
        // Passes bound references positionally. makeSecretKeysReencrypting and
        // makeSecretKeysSending become function values that take the same Boolean that
        // assemblePasswordRecovery declares explicitly. Compared with recovery, this adds account
        // deleting, candidate reading and remembering, token deleting, the EDO authorization
        // repository and the persistence repository, and it has no session or authentication
        // factories.
        return assemblePasswordUpdateUseCase(
            managers::makeAccountDeleting,
            managers::makeAuthorizationRepository,
            managers::makeCredentialRepository,
            managers::makeCryptoCandidateApplying,
            managers::makeCryptoCandidateGenerating,
            managers::makeCryptoCandidateReading,
            managers::makeCryptoCandidateRemembering,
            managers::makeCryptoTokenDeleting,
            managers::makeEdoAuthorizationRepository,
            managers::makeEdoCredentialRepository,
            managers::makeEdoIdentificationRepository,
            managers::makeIdentificationRepository,
            managers::makeInfrastructureRepository,
            managers::makeLifecycleRepository,
            managers::makePersistenceRepository,
            managers::makeSecretKeysFetching,
            managers::makeSecretKeysReencrypting,
            managers::makeSecretKeysSending,
            completion
        )
    }

    /**
     * Инициализировать сценарий работы с профилем.
     *
     * @return
     *   Объект реализации.
     */
    override fun assembleProfile(): Profile {
        // The profile gets only three factories, for capabilities, guides and persistence, and
        // receives no presenter.
        return assembleProfileUseCase(
            managers::makeAccountCapabilitiesFetching,
            managers::makeAccountGuidesFetching,
            managers::makePersistenceRepository
        )
    }

    /**
     * Инициализировать реализацию сценария работы с push-уведомлениями.
     *
     * @return
     *   Объект реализации.
     */
    override fun assemblePushNotifications(
        lastRegisteredPushNotificationDeviceToken: String?
    ): PushNotifications {
        // The nullable token goes first and unchanged, so a null reaches
        // assemblePushNotificationsUseCase as null. Any comparison with a newly issued device
        // token happens there, using the token-sending factory.
        return assemblePushNotificationsUseCase(
            lastRegisteredPushNotificationDeviceToken,
            managers::makeAccountNotificationDeviceTokenSending,
            managers::makeAuthorizationRepository,
            managers::makeInfrastructureRepository
        )
    }

    /**
     * Qualified issuing uses the generic CertificateIssuing assembler with the qualified launch
     * factory. The organization, service and transport variants differ from it only in that first
     * factory.
     */
    override fun assembleQualifiedCertificateIssuing(): CertificateIssuing =
        assembleQualifiedCertificateIssuing_impl(managers)

    /**
     * The Boolean in completion is labelled type. The label only documents the value, which is
     * forwarded unchanged to assembleRegistration_impl.
     */
    override fun assembleRegistration(completion: (type: Boolean) -> Unit): Registration =
        assembleRegistration_impl(managers, completion)


    /**
     * Every argument is positional and almost all are lambdas, so a lambda's place in this list,
     * not a name, ties it to a parameter of assembleRegistrationRecoveryUseCase. Inserting a
     * factory shifts all those after it. There are twenty-nine factories, with completion
     * thirtieth.
     */
    override fun assembleRegistrationRecovery(
        completion: (success: Boolean) -> Unit,
    ): RegistrationRecovery =
        assembleRegistrationRecoveryUseCase(
            {
                // First factory: account deleting.
                managers.makeAccountDeleting()
            },
            {
                // Second: account info fetching. Arguments three to eight are the purpose-taking
                // authentication lambdas, each passing its authenticationPurpose argument straight
                // to its make function.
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
                // Ninth: the authorization repository. The zero-argument factories resume here
                // after the six purpose-taking ones.
                managers.makeAuthorizationRepository()
            },
            {
                // Tenth: certificate registration, which assembleTransportRegistration and
                // assembleRegistration_impl also receive.
                managers.makeCertificateRegistration()
            },
            {
                // Eleventh: the credential repository.
                managers.makeCredentialRepository()
            },
            {
                // Twelfth: issuing-request generation for ordinary certificates. The transport
                // variant follows three places later.
                managers.makeCryptoCertificateIssuingRequestGenerating()
            },
            {
                // Thirteenth: certificate verification.
                managers.makeCryptoCertificateVerification()
            },
            {
                // Fourteenth: token deleting. No token-creating factory is passed, unlike in
                // assembleRegistration_impl.
                managers.makeCryptoTokenDeleting()
            },
            {
                // Fifteenth: issuing-request generation for transport certificates.
                managers.makeCryptoTransportCertificateIssuingRequestGenerating()
            },
            {
                // Sixteenth: the EDO authorization repository. No EDO identification repository
                // follows, unlike in registration.
                managers.makeEdoAuthorizationRepository()
            },
            {
                // Seventeenth: the EDO credential repository.
                managers.makeEdoCredentialRepository()
            },
            {
                // Eighteenth: identification certificates request info fetching. The
                // identification factories run alphabetically from here to the twenty-fifth.
                managers.makeIdentificationCertificatesIssuingRequestInfoFetching()
            },
            {
                // Nineteenth: identification certificates requests sending.
                managers.makeIdentificationCertificatesIssuingRequestsSending()
            },
            {
                // Twentieth: identification chain fetching.
                managers.makeIdentificationChainFetching()
            },
            {
                // Twenty-first: the identification repository.
                managers.makeIdentificationRepository()
            },
            {
                // Twenty-second: identification state listening.
                managers.makeIdentificationStateListening()
            },
            {
                // Twenty-third: TLS certificate issuing request sending, the first of three TLS
                // certificate factories.
                managers.makeIdentificationTLSCertificateIssuingRequestSending()
            },
            {
                // Twenty-fourth: TLS certificate receiving.
                managers.makeIdentificationTLSCertificateReceiving()
            },
            {
                // Twenty-fifth: TLS certificate request info fetching.
                managers.makeIdentificationTLSCertificateRequestInfoFetching()
            },
            {
                // Twenty-sixth: the infrastructure repository.
                managers.makeInfrastructureRepository()
            },
            {
                // Twenty-seventh: the lifecycle repository.
                managers.makeLifecycleRepository()
            },
            {
                // Twenty-eighth: the persistence repository.
                managers.makePersistenceRepository()
            },
            {
                // Twenty-ninth and last factory: time waiting. completion follows it.
                managers.makeTimeWaiting()
            },
            completion,
        )

    /**
     * Wires the same two named factories as the companion's
     * assembleServiceCertificateIssuing_impl, written out here rather than delegated to it, so the
     * two have to be edited together.
     */
    override fun assembleServiceCertificateIssuing(): CertificateIssuing =
        assembleCertificateIssuingUseCase(
            certificateIssueLaunchingCtor = { managers.makeServiceCertificateIssueLaunching() },
            infrastructureRepositoryCtor = { managers.makeInfrastructureRepository() }
        )

    /**
     * The signature wiring is in assembleSignature_impl, which names every argument and builds
     * each workflow interactor from the handle the use case passes as it.
     */
    override fun assembleSignature(workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?): Signature =
        assembleSignature_impl(managers, workflowHandle, wizardHandler)


	/**
	 * The task list, the by-date list and the grouped list share the category workflow factories.
	 * Only the first two also get union factories.
	 */
	override fun assembleTaskList(): TaskList = assembleTaskList_impl(managers)

	/**
	 * Goes through assembleTaskListByDayUseCase but still returns the TaskList interface.
	 */
	override fun assembleTaskByDateList(): TaskList = assembleTaskByDateList_impl(managers)

	/**
	 * The grouped list gets no union info or union list source factory, unlike the two task lists.
	 */
	override fun assembleTaskGroupedList(): TaskGroupedList = assembleTaskGroupedList_impl(managers)
	
	/**
	 * workflow is a WorkflowDefinition, not a handle. The terminal's factories find a workflow by
	 * urn and fetch main info by a handle, both supplied by the use case.
	 */
	override fun assembleTerminal(workflow: WorkflowDefinition): Terminal = assembleTerminal_impl(managers, workflow)

	/**
	 * Token inspection receives token inspecting, the infrastructure repository and registration
	 * requisites calculating.
	 */
	override fun assembleTokenInspection(): TokenInspection = assembleTokenInspection_impl(managers)


    /**
     * Uses bound references where assembleCertificate uses lambdas. A reference like
     * managers::makeWorkflowChainFetching has the same handle-to-interactor shape as { h ->
     * managers.makeWorkflowChainFetching(h) }.
     */
    override fun assembleTransportCertificate(
        workflowHandle: Int,
        wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?
    ): TransportCertificate {
        // Compared with assembleCertificate, this adds certificate registration, the credential
        // and identification repositories, and transport certificate receiving and reissue-request
        // sending. It leaves out file signing, revoking, certificate fetching and the
        // document-signing factories. The arguments are named, so their order here is free.
        return assembleTransportCertificateUseCase(
            workflowHandle = workflowHandle,
            accountInfoFetchingCtor = managers::makeAccountInfoFetching,
            authenticationAutoCheckingSendingCtor = managers::makeWorkflowAuthenticationAutoCheckingSending,
            authenticationEBSConfirmationCodeSendingCtor = managers::makeWorkflowAuthenticationEBSConfirmationCodeSending,
            authenticationEPGUExternalURLFetchingForWorkflowCtor = managers::makeWorkflowAuthenticationEPGUExternalURLFetching,
            authenticationESIACodeSendingCtor = managers::makeWorkflowAuthenticationESIACodeSending,
            authenticationMethodsFetchingCtor = managers::makeWorkflowAuthenticationMethodsFetching,
            authenticationPassportTokenSendingCtor = managers::makeWorkflowAuthenticationPassportTokenSending,
            certificateRegistrationCtor = managers::makeCertificateRegistration,
            credentialRepositoryCtor = managers::makeCredentialRepository,
            cryptoCertificateVerificationCtor = managers::makeCryptoCertificateVerification,
            cryptoTransportCertificateReissuingRequestGeneratingCtor = managers::makeCryptoTransportCertificateReissuingRequestGenerating,
            identificationRepositoryCtor = managers::makeIdentificationRepository,
            infrastructureRepositoryCtor = managers::makeInfrastructureRepository,
            lifecycleRepositoryCtor = managers::makeLifecycleRepository,
            persistenceRepositoryCtor = managers::makePersistenceRepository,
            timeWaitingCtor = managers::makeTimeWaiting,
            workflowCertificateIssuingRequestInfoFetchingCtor = managers::makeWorkflowCertificateIssuingRequestInfoFetching,
            workflowChainFetchingCtor = managers::makeWorkflowChainFetching,
            workflowEntitySourceCtor = managers::makeWorkflowEntitySource,
            workflowFullInfoFetchingCtor = managers::makeWorkflowFullInfoFetching,
            workflowStateListeningCtor = managers::makeWorkflowStateListening,
            workflowStatusUpdatingCtor = managers::makeWorkflowStatusUpdating,
            workflowTransportCertificateReceivingCtor = managers::makeWorkflowTransportCertificateReceiving,
            workflowTransportCertificateReissuingRequestSendingCtor = managers::makeWorkflowTransportCertificateReissuingRequestSending,
            presentator = PresentatorImpl,
            wizardHandler = wizardHandler
        )
    }

    /**
     * Positional: the transport reissue launch-sending factory fills the slot that the other
     * issuing variants fill with their launch factory, and the infrastructure repository comes
     * second.
     */
    override fun assembleTransportCertificateIssuing(): CertificateIssuing = assembleCertificateIssuingUseCase(
        managers::makeTransportCertificateReissueLaunchSending,
        managers::makeInfrastructureRepository,
    )

    /**
     * Transport registration receives only certificate registration and the identification
     * repository, in that positional order.
     */
    override fun assembleTransportRegistration(): TransportRegistration = assembleTransportRegistrationUseCase(
        managers::makeCertificateRegistration,
        managers::makeIdentificationRepository,
    )

    /**
     * certificateFiles, a ResourcesAccess, goes first unchanged. The use case gets certificate
     * reading as its only interactor factory, and the presenter.
     */
    override fun assembleTrustedCertificates(certificateFiles: ResourcesAccess): TrustedCertificates = assembleTrustedCertificatesUseCase(
        certificateFiles,
        managers::makeCryptoCertificateReading,
        PresentatorImpl,
    )

    /**
     * The union list receives persistence, the system repository, time waiting, union list
     * fetching and union list source, then the presenter, all positionally.
     */
    override fun assembleUnionList(): UnionList = assembleUnionListUseCase(
        managers::makePersistenceRepository,
        managers::makeSystemRepository,
        managers::makeTimeWaiting,
        managers::makeUnionListFetching,
        managers::makeUnionListSource,
        PresentatorImpl,
    )

    companion object {

        // Not @JvmStatic. Both lambdas call their make function again on each invocation.
        fun assembleAbout_impl(managers: InfrastructureManagers): About =
            assembleAboutUseCase(
                { managers.makeAccountGuidesFetching() },
                { managers.makePersistenceRepository() }
            )

        // Same shape as assembleAbout_impl, with authentication points fetching and the
        // infrastructure repository.
        fun assembleAuthenticationPoints_impl(managers: InfrastructureManagers): AuthenticationPoints =
            assembleAuthenticationPointsUseCase(
                { managers.makeAuthenticationPointsFetching() },
                { managers.makeInfrastructureRepository() }
            )

  


    // Each interactor is passed as a lazy factory bound to the given managers.
    @JvmStatic
    fun assembleAuthorization_impl(
      managers: InfrastructureManagers,
      afterInitialization: Boolean,
      completion: () -> Unit
    ): Authorization = assembleAuthorizationUseCase(
      afterInitialization = afterInitialization,
      accountCheckingCtor = managers::makeAccountChecking,
      accountConfirmationESIACodeSendingCtor = managers::makeAccountConfirmationESIACodeSending,
      accountConfirmationESIASessionFetchingCtor = managers::makeAccountConfirmationESIASessionFetching,
      accountCreatingCtor = managers::makeAccountCreating,
      accountDeletingCtor = managers::makeAccountDeleting,
      accountEnvironmentInfoFetchingCtor = managers::makeAccountEnvironmentInfoFetching,
      accountSystemInfoSendingCtor = managers::makeAccountSystemInfoSending,
      authorizationRepositoryCtor = managers::makeAuthorizationRepository,
      clientConfirmationESIACodeSendingCtor = managers::makeClientConfirmationESIACodeSending,
      clientConfirmationESIASessionFetchingCtor = managers::makeClientConfirmationESIASessionFetching,
      credentialRepositoryCtor = managers::makeCredentialRepository,
      cryptoTokenDeletingCtor = managers::makeCryptoTokenDeleting,
      edoAuthorizationRepositoryCtor = managers::makeEdoAuthorizationRepository,
      edoCredentialRepositoryCtor = managers::makeEdoCredentialRepository,
      infrastructureRepositoryCtor = managers::makeInfrastructureRepository,
      integrityDeviceCodeCheckingCtor = managers::makeIntegrityDeviceCodeChecking,
      integrityRegistrationCodeCalculatingCtor = managers::makeIntegrityRegistrationCodeCalculating,
      integrityRegistrationRequisitesCalculatingCtor = managers::makeIntegrityRegistrationRequisitesCalculating,
      lifecycleRepositoryCtor = managers::makeLifecycleRepository,
      persistenceRepositoryCtor = managers::makePersistenceRepository,
      registrationCodeFetchingCtor = managers::makeRegistrationCodeFetching,
      registrationRequisitesSendingCtor = managers::makeRegistrationRequisitesSending,
      registrationStatusFetchingCtor = managers::makeRegistrationStatusFetching,
      registrationTokenFetchingCtor = managers::makeRegistrationTokenFetching,
      completion = completion
    ) // assembleAuthorization_impl
  

  

        // dispatcherTarget is the use case's first argument. The call-requesting and
        // state-listening lambdas use the target the use case passes them rather than capturing
        // dispatcherTarget. The repository lambdas use the explicit empty-arrow form to declare
        // that they take no parameters.
        public fun assembleAutoinformer_impl(managers: InfrastructureManagers, dispatcherTarget: IDPointDispatcherTarget): Autoinformer =
        assembleAutoinformerUseCase(dispatcherTarget, {target ->
        managers.makeAutoinformerCallRequesting(target)
    }, {target ->
        managers.makeAutoinformerStateListening(target)
    }, {-> managers.makeInfrastructureRepository()
    }, {-> managers.makeSystemRepository()
    }
    )

        // After the handle come the infrastructure and persistence repositories, then four
        // workflow factories keyed by the handle the use case passes, then the presenter and
        // wizardHandler, all positional.
        public fun assembleBlank_impl(managers: InfrastructureManagers, workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?): Blank =
        assembleBlankUseCase(workflowHandle, {-> managers.makeInfrastructureRepository()
    }, {-> managers.makePersistenceRepository()
    }, {handle ->
        managers.makeWorkflowChainFetching(handle)
    }, {handle ->
        managers.makeWorkflowEntitySource(handle)
    }, {handle ->
        managers.makeWorkflowFullInfoFetching(handle)
    }, {handle ->
        managers.makeWorkflowStateListening(handle)
    }, PresentatorImpl, wizardHandler
    )

        // Positional order: credential repository, infrastructure repository, full integrity hash,
        // quick integrity hash, lifecycle repository, then completion.
        public fun assembleBootstrap_impl(managers: InfrastructureManagers, completion: () -> Unit): Bootstrap =
        assembleBootstrapUseCase({-> managers.makeCredentialRepository()
    }, {-> managers.makeInfrastructureRepository()
    }, {-> managers.makeIntegritySystemHashCalculating()
    }, {-> managers.makeIntegritySystemQuickHashCalculating()
    }, {-> managers.makeLifecycleRepository()
    }, completion
    )

  

    


        // Bound references with a trailing comma. The three launch factories sit in alphabetical
        // order among capability fetching and the two repositories.
        @JvmStatic
        fun assembleCertificateIssuingPanel_impl(managers: InfrastructureManagers): CertificateIssuingPanel =
            assembleCertificateIssuingPanelUseCase(
                managers::makeAccountCapabilitiesFetching,
                managers::makeInfrastructureRepository,
                managers::makeOrganizationCertificateIssueLaunching,
                managers::makePersistenceRepository,
                managers::makeQualifiedCertificateIssueLaunching,
                managers::makeServiceCertificateIssueLaunching,
            )

        // makeCategoryWorkflowListSource is passed as a bound reference. The task list functions
        // call it with two arguments, so which form the reference resolves to depends on the
        // parameter type of assembleCertificateListUseCase.
        @JvmStatic
        fun assembleCertificateList_impl(managers: InfrastructureManagers): CertificateList =
            assembleCertificateListUseCase(
                managers::makeAccountCapabilitiesFetching,
                managers::makeCategoryWorkflowListSource,
                managers::makeCertificatesFetching,
                managers::makePersistenceRepository,
                managers::makeSystemRepository,
                managers::makeTimeWaiting,
                PresentatorImpl,
            )

        // workflowHandle comes first, and the workflow-scoped references take their handle from
        // the use case. This request wiring also includes client organization fetching and sending
        // and a workflow-deleting factory.
        @JvmStatic
        fun assembleCertificateRequest_impl(managers: InfrastructureManagers, workflowHandle: Int): CertificateRequest =
            assembleCertificateRequestUseCase(
                workflowHandle,
                managers::makeInfrastructureRepository,
                managers::makePersistenceRepository,
                managers::makeWorkflowAuthenticationESIACodeSending,
                managers::makeWorkflowAuthenticationESIASessionFetching,
                managers::makeWorkflowClientOrganizationsFetching,
                managers::makeWorkflowClientOrganizationSending,
                managers::makeWorkflowChainFetching,
                managers::makeWorkflowDeleting,
                managers::makeWorkflowStateListening,
            )
    

    

        // The { …(it) } lambdas forward the use case's handle argument. The zero-argument ones
        // cover verification, decryption, both signing forms, the two repositories and time
        // waiting.
        @JvmStatic
        fun assembleCombain_impl(
            managers: InfrastructureManagers,
            workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?,
        ): Combain {
            // Positional, so the order of the eighteen factories (seven without an argument, then
            // eleven workflow ones) has to match assembleCombainUseCase. The presenter and
            // wizardHandler close the list.
            return assembleCombainUseCase(
                workflowHandle,
                { managers.makeCryptoCertificateVerification() },
                { managers.makeCryptoFileDecrypting() },
                { managers.makeCryptoFileSigning() },
                { managers.makeCryptoFileXMLSigning() },
                { managers.makeInfrastructureRepository() },
                { managers.makePersistenceRepository() },
                { managers.makeTimeWaiting() },
                { managers.makeWorkflowCertificateFetching(it) },
                { managers.makeWorkflowChainFetching(it) },
                { managers.makeWorkflowDocumentsDecryptedSending(it) },
                { managers.makeWorkflowDocumentsFetching(it) },
                { managers.makeWorkflowDocumentsForSigningFetching(it) },
                { managers.makeWorkflowDocumentSignatureSending(it) },
                { managers.makeWorkflowEntitySource(it) },
                { managers.makeWorkflowFullInfoFetching(it) },
                { managers.makeWorkflowReissuedCertificatesFetching(it) },
                { managers.makeWorkflowStateListening(it) },
                { managers.makeWorkflowStatusUpdating(it) },
                PresentatorImpl,
                wizardHandler,
            )
        }


        // contractorId comes first. Each factory lambda forwards the argument the use case gives
        // it as it, and that argument is not taken from contractorId here.
        @JvmStatic
        fun assembleContractor_impl(
            managers: InfrastructureManagers, contractorId: String,
        ): Contractor {
            // Covers entity source, full info fetching, invite sending and status listening, then
            // the presenter.
            return assembleContractorUseCase(
                contractorId,
                { managers.makeContractorEntitySource(it) },
                { managers.makeContractorFullInfoFetching(it) },
                { managers.makeContractorInviteSending(it) },
                { managers.makeContractorStatusListening(it) },
                PresentatorImpl,
            )
        }
    

    

        // Positional bound references. Reissued-certificates fetching comes right after
        // certificate fetching here, while assembleCombain_impl lists it near the end of its
        // workflow factories.
        @JvmStatic
        fun assembleDecryption_impl(
            managers: InfrastructureManagers,
            workflowHandle: Int,
            wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?,
        ): Decryption = assembleDecryptionUseCase(
            workflowHandle,
            managers::makeCryptoCertificateVerification,
            managers::makeCryptoFileDecrypting,
            managers::makeInfrastructureRepository,
            managers::makePersistenceRepository,
            managers::makeWorkflowCertificateFetching,
            managers::makeWorkflowReissuedCertificatesFetching,
            managers::makeWorkflowChainFetching,
            managers::makeWorkflowDocumentsDecryptedSending,
            managers::makeWorkflowDocumentsFetching,
            managers::makeWorkflowDocumentsForSigningFetching,
            managers::makeWorkflowEntitySource,
            managers::makeWorkflowFullInfoFetching,
            managers::makeWorkflowStateListening,
            managers::makeWorkflowStatusUpdating,
            PresentatorImpl,
            wizardHandler,
        )

        // Only the lifecycle repository reaches the Develop use case.
        @JvmStatic
        fun assembleDevelop_impl(
            managers: InfrastructureManagers,
        ): Develop = assembleDevelopUseCase(
            managers::makeLifecycleRepository,
        )

        // Nine positional references in alphabetical order by make name, with no presenter.
        @JvmStatic
        fun assembleDocumentForm_impl(
            managers: InfrastructureManagers,
        ): DocumentForm = assembleDocumentFormUseCase(
            managers::makeContractorFetching,
            managers::makeDraftRepository,
            managers::makeEdoDocumentFlowCreating,
            managers::makeEdoDocumentFlowSigning,
            managers::makeEdoDocumentWorkflowReceiving,
            managers::makeInfrastructureRepository,
            managers::makeRegionListFetching,
            managers::makeSystemRepository,
            managers::makeUnitListFetching,
        )
    

	

		// A positional first argument is mixed with named factories, which Kotlin allows because
		// workflowHandle sits in its own position. The makeWorkflowAuthenticationEBS… factories
		// are the workflow-keyed counterparts of those in the purpose overload.
		@JvmStatic
		fun assembleEbsAuthentication_impl_2(managers: InfrastructureManagers, workflowHandle: Int):
			OuterAuthentication {
			// workflowHandle goes through unchanged alongside the four makers.
			return assembleEbsAuthenticationUseCase(workflowHandle,
				authenticationEbsSessionCodeSendingCtor =
				managers::makeWorkflowAuthenticationEBSSessionCodeSending,
				authenticationEbsSessionFetchingCtor =
				managers::makeWorkflowAuthenticationEBSSessionFetching,
				authenticationEbsVerificationTokenSendingCtor =
				managers::makeWorkflowAuthenticationEBSVerificationTokenSending,
				infrastructureRepositoryCtor =
				managers::makeInfrastructureRepository)
		}

		// Eight named factories and a final positional completion. Kotlin accepts completion after
		// named arguments only because it is in its own position.
		@JvmStatic
		fun assembleEdoAuthorization_impl(managers: InfrastructureManagers, completion: () -> Unit):
			 EdoAuthorization {
			// Account info fetching appears here but not in the update or unauthorization wiring.
			return assembleEdoAuthorizationUseCase(
				accountInfoFetchingCtor = managers::makeAccountInfoFetching,
				edoAccountAuthorizationCtor = managers::makeEdoAccountAuthorization,
				edoAccountInfoFetchingCtor = managers::makeEdoAccountInfoFetching,
				edoAuthorizationRepositoryCtor = managers::makeEdoAuthorizationRepository,
				edoCredentialRepositoryCtor = managers::makeEdoCredentialRepository,
				edoIdentificationRepositoryCtor = managers::makeEdoIdentificationRepository,
				infrastructureRepositoryCtor = managers::makeInfrastructureRepository,
				lifecycleRepositoryCtor = managers::makeLifecycleRepository,
				completion
			)
		}

		// No completion. The update gets token fetching from both the account and the EDO side,
		// EDO account info and six repositories.
		@JvmStatic
		fun assembleEdoAuthorizationUpdate_impl(managers: InfrastructureManagers): EdoAuthorizationUpdate {
			// Persistence appears in the update but not in assembleEdoAuthorization_impl.
			return assembleEdoAuthorizationUpdateUseCase(
				accountEdoAuthTokenFetchingCtor = managers::makeAccountEdoAuthTokenFetching,
				edoAccountAuthTokenFetchingCtor = managers::makeEdoAccountAuthTokenFetching,
				edoAccountInfoFetchingCtor = managers::makeEdoAccountInfoFetching,
				edoAuthorizationRepositoryCtor = managers::makeEdoAuthorizationRepository,
				edoCredentialRepositoryCtor = managers::makeEdoCredentialRepository,
				edoIdentificationRepositoryCtor = managers::makeEdoIdentificationRepository,
				infrastructureRepositoryCtor = managers::makeInfrastructureRepository,
				lifecycleRepositoryCtor = managers::makeLifecycleRepository,
				persistenceRepositoryCtor = managers::makePersistenceRepository
			)
		}
	

    


        // Seven positional lambdas and completion. Unlike EDO authorization, it needs persistence
        // and time waiting but no account or EDO info fetching and no EDO account authorization.
        @JvmStatic
        fun assembleEdoUnauthorization_impl(
            managers: InfrastructureManagers,
            completion: () -> Unit
        ): EdoUnauthorization {
            // The order is the EDO authorization, credential and identification repositories, then
            // infrastructure, lifecycle, persistence and time waiting.
            return assembleEdoUnauthorizationUseCase(
                { managers.makeEdoAuthorizationRepository() },
                { managers.makeEdoCredentialRepository() },
                { managers.makeEdoIdentificationRepository() },
                { managers.makeInfrastructureRepository() },
                { managers.makeLifecycleRepository() },
                { managers.makePersistenceRepository() },
                { managers.makeTimeWaiting() },
                completion
            )
        }

        // Purpose-keyed ESIA wiring: after the purpose come two factories.
        @JvmStatic
        fun assembleEsiaAuthentication_impl(
            managers: InfrastructureManagers,
            authenticationPurpose: IDPointAuthenticationPurpose
        ): OuterAuthentication {
            // The lambda's own authenticationPurpose parameter shadows the function parameter, so
            // the session-fetching interactor is made with the value the use case passes when it
            // calls the factory, not with the captured outer argument.
            return assembleEsiaAuthenticationUseCase(
                authenticationPurpose,
                { authenticationPurpose ->
                    managers.makeAuthenticationESIASessionFetching(authenticationPurpose)
                },
                { managers.makeInfrastructureRepository() }
            )
        }

        // Workflow-keyed ESIA wiring that uses the workflow session factory.
        @JvmStatic
        fun assembleEsiaAuthentication_impl_2(
            managers: InfrastructureManagers,
            workflowHandle: Int
        ): OuterAuthentication {
            // The lambda's workflowHandle parameter shadows the function parameter, so the handle
            // used is the one the use case supplies at call time.
            return assembleEsiaAuthenticationUseCase(
                workflowHandle,
                { workflowHandle ->
                    managers.makeWorkflowAuthenticationESIASessionFetching(workflowHandle)
                },
                { managers.makeInfrastructureRepository() }
            )
        }

        // External wiring: the handle, then the three general factories, then four workflow ones,
        // the presenter and the handler.
        @JvmStatic
        fun assembleExternal_impl(
            managers: InfrastructureManagers,
            workflowHandle: Int,
            wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?
        ): External {
            // Each workflow lambda's workflowHandle parameter shadows the outer one, so the handle
            // comes from the use case's call, not from the function argument.
            return assembleExternalUseCase(
                workflowHandle,
                { managers.makeInfrastructureRepository() },
                { managers.makePersistenceRepository() },
                { managers.makeTimeWaiting() },
                { workflowHandle -> managers.makeWorkflowChainFetching(workflowHandle) },
                { workflowHandle -> managers.makeWorkflowEntitySource(workflowHandle) },
                { workflowHandle -> managers.makeWorkflowFullInfoFetching(workflowHandle) },
                { workflowHandle -> managers.makeWorkflowStateListening(workflowHandle) },
                PresentatorImpl,
                wizardHandler
            )
        }

        // Folder wiring: the union handle, the system repository, time waiting and three
        // union-scoped factories.
        @JvmStatic
        fun assembleFolder_impl(managers: InfrastructureManagers, unionHandle: Int): Folder {
            // The union lambdas' unionHandle parameter shadows the outer one.
            // makeUnionWorkflowListSource also takes a mapper, which the use case supplies along
            // with the handle.
            return assembleFolderUseCase(
                unionHandle,
                { managers.makeSystemRepository() },
                { managers.makeTimeWaiting() },
                { unionHandle -> managers.makeUnionEntitySource(unionHandle) },
                { unionHandle -> managers.makeUnionWorkflowListFetching(unionHandle) },
                { unionHandle, mapper -> managers.makeUnionWorkflowListSource(unionHandle, mapper) },
                PresentatorImpl
            )
        }
    

        // logoutReason comes first, then eleven positional references in alphabetical order, then
        // completion.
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

        // Log sending needs only the logs-collecting factory.
        @JvmStatic
        public fun assembleLogSending_impl(managers: InfrastructureManagers): LogSending =
            assembleLogSendingUseCase(managers::makeLogsCollecting)

        // TrustCryptoConfiguration.getIdentificationHoldingDuration() is read at each call of this
        // function and passed as a value, so the use case keeps the duration that was current when
        // it was assembled.
        @JvmStatic
        public fun assembleOnline_impl(managers: InfrastructureManagers, withoutCheckingSceneConfiguration: Boolean): Online =
            assembleOnlineUseCase(
                TrustCryptoConfiguration.getIdentificationHoldingDuration(),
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

        // Organization issuing: the generic issuing assembler with the organization launch factory
        // first.
        @JvmStatic
        public fun assembleOrganizationCertificateIssuing_impl(managers: InfrastructureManagers): CertificateIssuing =
            assembleCertificateIssuingUseCase(
                managers::makeOrganizationCertificateIssueLaunching,
                managers::makeInfrastructureRepository
            )

        // assembleOrganizerUseCase is called without arguments, so nothing from managers reaches
        // the Organizer.
        @JvmStatic
        public fun assembleOrganizer_impl(managers: InfrastructureManagers): Organizer =
            assembleOrganizerUseCase()

        // clientIdentifier and passportData go first, unchanged, followed by client authenticating
        // and the infrastructure repository.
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
    

    


        // Qualified issuing, with a trailing comma after the repository reference.
        @JvmStatic
        public fun assembleQualifiedCertificateIssuing_impl(
            managers: InfrastructureManagers
        ): CertificateIssuing =
            assembleCertificateIssuingUseCase(
                managers::makeQualifiedCertificateIssueLaunching,
                managers::makeInfrastructureRepository,
            )

        // Positional references, then the presenter and completion. The authentication references
        // become purpose-taking function values, and this wiring adds token creating, agreement
        // accepting and crypto sessions, which recovery lacks.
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
    

    

        // Named arguments for the generic issuing assembler with the service launch factory. It is
        // not @JvmStatic, so Java reaches it through Companion.
        fun assembleServiceCertificateIssuing_impl(managers: InfrastructureManagers): CertificateIssuing =
            assembleCertificateIssuingUseCase(
                certificateIssueLaunchingCtor = { managers.makeServiceCertificateIssueLaunching() },
                infrastructureRepositoryCtor = { managers.makeInfrastructureRepository() }
            )

        // Every argument is named. In { managers.makeX(workflowHandle = it) }, workflowHandle
        // names the make function's parameter, and it is the handle the use case supplies, not the
        // captured workflowHandle.
        fun assembleSignature_impl(managers: InfrastructureManagers, workflowHandle: Int, wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)?): Signature =
            assembleSignatureUseCase(
                workflowHandle = workflowHandle,
                cryptoCertificateVerificationCtor = { managers.makeCryptoCertificateVerification() },
                cryptoFileSigningCtor = { managers.makeCryptoFileSigning() },
                cryptoFileXMLSigningCtor = { managers.makeCryptoFileXMLSigning() },
                infrastructureRepositoryCtor = { managers.makeInfrastructureRepository() },
                persistenceRepositoryCtor = { managers.makePersistenceRepository() },
                workflowCertificateFetchingCtor = { managers.makeWorkflowCertificateFetching(workflowHandle = it) },
                workflowChainFetchingCtor = { managers.makeWorkflowChainFetching(workflowHandle = it) },
                workflowDocumentsFetchingCtor = { managers.makeWorkflowDocumentsFetching(workflowHandle = it) },
                workflowDocumentsForSigningFetchingCtor = { managers.makeWorkflowDocumentsForSigningFetching(workflowHandle = it) },
                workflowDocumentSignatureSendingCtor = { managers.makeWorkflowDocumentSignatureSending(workflowHandle = it) },
                workflowEntitySourceCtor = { managers.makeWorkflowEntitySource(workflowHandle = it) },
                workflowFullInfoFetchingCtor = { managers.makeWorkflowFullInfoFetching(workflowHandle = it) },
                workflowStateListeningCtor = { managers.makeWorkflowStateListening(workflowHandle = it) },
                workflowStatusUpdatingCtor = { managers.makeWorkflowStatusUpdating(workflowHandle = it) },
                presentator = PresentatorImpl,
                wizardHandler = wizardHandler
        )

        // The two-argument source factory and unionListSourceCtor forward a worker provided by the
        // use case. Union info comes from makeAnyUnionInfoFetching.
        fun assembleTaskList_impl(managers: InfrastructureManagers): TaskList =
            assembleTaskListUseCase(
                categoryWorkflowListFetchingCtor = { managers.makeCategoryWorkflowListFetching(category = it) },
                categoryWorkflowListSourceCtor = { category, worker -> managers.makeCategoryWorkflowListSource(category, worker) },
                persistenceRepositoryCtor = { managers.makePersistenceRepository() },
                systemRepositoryCtor = { managers.makeSystemRepository() },
                timeWaitingCtor = { managers.makeTimeWaiting() },
                unionInfoFetchingCtor = { managers.makeAnyUnionInfoFetching() },
                unionListSourceCtor = { worker -> managers.makeUnionListSource(worker) },
                presentator = PresentatorImpl
            )
    

    

	    // Takes the same factories as assembleTaskList_impl, but the second source argument is
	    // named extractVersion here and goes in as categoryWorkflowListByDaySourceCtor.
	    @JvmStatic
	    fun assembleTaskByDateList_impl(managers: InfrastructureManagers): TaskList =
		    assembleTaskListByDayUseCase(
			    categoryWorkflowListFetchingCtor = { category ->
				    managers.makeCategoryWorkflowListFetching(category)
			    },
			    categoryWorkflowListByDaySourceCtor = { category, extractVersion ->
				    managers.makeCategoryWorkflowListSource(category, extractVersion)
			    },
			    persistenceRepositoryCtor = {
				    managers.makePersistenceRepository()
			    },
			    systemRepositoryCtor = {
				    managers.makeSystemRepository()
			    },
			    timeWaitingCtor = {
				    managers.makeTimeWaiting()
			    },
			    unionInfoFetchingCtor = {
				    managers.makeAnyUnionInfoFetching()
			    },
			    unionListSourceCtor = {
				    managers.makeUnionListSource(it)
			    },
			    presentator = PresentatorImpl
		    )
	    
	    // Grouped list: category fetching, the two-argument source, two repositories, time waiting
	    // and the presenter, with no union factories.
	    @JvmStatic
	    fun assembleTaskGroupedList_impl(managers: InfrastructureManagers): TaskGroupedList =
		    assembleTaskGroupedListUseCase(
			    categoryWorkflowListFetchingCtor = { category ->
				    managers.makeCategoryWorkflowListFetching(category)
			    },
			    categoryWorkflowListSourceCtor = { category, extractVersion ->
				    managers.makeCategoryWorkflowListSource(category, extractVersion)
			    },
			    persistenceRepositoryCtor = {
				    managers.makePersistenceRepository()
			    },
			    systemRepositoryCtor = {
				    managers.makeSystemRepository()
			    },
			    timeWaitingCtor = {
				    managers.makeTimeWaiting()
			    },
			    presentator = PresentatorImpl
		    )
	    
	    // workflow comes positionally before the named factories. workflowFindingCtor takes a urn
	    // and workflowMainInfoFetchingCtor a handle, both supplied by the use case.
	    @JvmStatic
	    fun assembleTerminal_impl(
		    managers: InfrastructureManagers,
		    workflow: WorkflowDefinition
	    ): Terminal =
		    assembleTerminalUseCase(
			    workflow,
			    infrastructureRepositoryCtor = {
				    managers.makeInfrastructureRepository()
			    },
			    workflowFindingCtor = { urn ->
				    managers.makeWorkflowFinding(urn)
			    },
			    workflowMainInfoFetchingCtor = { workflowHandle ->
				    managers.makeWorkflowMainInfoFetching(workflowHandle)
			    }
		    )
	    
	    // Three named zero-argument factories. Registration requisites calculating is the same
	    // make function that assembleAuthorization_impl passes.
	    @JvmStatic
	    fun assembleTokenInspection_impl(
		    managers: InfrastructureManagers
	    ): TokenInspection =
		    assembleTokenInspectionUseCase(
			    cryptoTokenInspectingCtor = {
				    managers.makeCryptoTokenInspecting()
			    },
			    infrastructureRepositoryCtor = {
				    managers.makeInfrastructureRepository()
			    },
			    integrityRegistrationRequisitesCalculatingCtor = {
				    managers.makeIntegrityRegistrationRequisitesCalculating()
			    }
		    )
    
    }
}
