/*
 * Puts one workflow, named by its handle, behind the Certificate interface by handing each call to
 * one of three parts it owns: a WorkflowPresentationImpl for workflow fields, a CertificateProcess
 * for steps and commands, and a CertificateRevokingController for revocation. Observer properties
 * keep no value of their own; reads and writes go straight to the matching part. The init block
 * routes certificate-state changes from the presentation into the revoking controller, which keeps
 * the revocation status in step with the workflow. The parts are built in declaration order, and
 * close shuts all three.
 */
package idpoint.impl_collaboration.certificate

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.authentication.AuthenticationAutoCheckingSending
import idpoint.domain_interactor.authentication.AuthenticationEPGUExternalURLFetching
import idpoint.domain_interactor.authentication.AuthenticationMethodsFetching
import idpoint.domain_interactor.authentication.AuthenticationPassportTokenSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateIssuingRequestGenerating
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateReissuingRequestGenerating
import idpoint.domain_interactor.crypto_file.CryptoFileSigning
import idpoint.domain_interactor.crypto_file.CryptoFileXMLSigning
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateRevoking
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateIssuingRequestInfoFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateReissuingRequestSending
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificatesIssuingRequestInfoFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificatesIssuingRequestSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentSignatureSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.certificate.Certificate
import idpoint.domain_usecase.certificate.CertificateCommand
import idpoint.domain_usecase.certificate.CertificateStep
import idpoint.impl_collaboration.certificate.process.CertificateProcess
import idpoint.impl_common.entity.WorkflowPresentationImpl

import java.util.EnumSet

/**
 * Every dependency arrives as a factory lambda, not an instance. wizardHandler defaults to null
 * and is passed to the process unchanged.
 */
class CertificateCollaboration(
    val workflowHandle: Int,
    accountInfoFetchingCtor: () -> AccountInfoFetching,
    authenticationAutoCheckingSendingCtor: (Int) -> AuthenticationAutoCheckingSending,
    authenticationEBSConfirmationCodeSendingCtor: (Int) -> AuthenticationEBSConfirmationCodeSending,
    authenticationEPGUExternalURLFetchingForWorkflowCtor: (Int) -> AuthenticationEPGUExternalURLFetching,
    authenticationESIACodeSendingCtor: (Int) -> AuthenticationESIACodeSending,
    authenticationMethodsFetchingCtor: (Int) -> AuthenticationMethodsFetching,
    authenticationPassportTokenSendingCtor: (Int) -> AuthenticationPassportTokenSending,
    cryptoCertificateIssuingRequestGeneratingCtor: () -> CryptoCertificateIssuingRequestGenerating,
    cryptoCertificateReissuingRequestGeneratingCtor: () -> CryptoCertificateReissuingRequestGenerating,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoFileSigningCtor: () -> CryptoFileSigning,
    cryptoFileXMLSigningCtor: () -> CryptoFileXMLSigning,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    timeWaitingCtor: () -> TimeWaiting,
    workflowCertificateFetchingCtor: (Int) -> WorkflowCertificateFetching,
    workflowCertificateIssuingRequestInfoFetchingCtor: (Int) -> WorkflowCertificateIssuingRequestInfoFetching,
    workflowCertificateReissuingRequestSendingCtor: (Int) -> WorkflowCertificateReissuingRequestSending,
    workflowCertificateRevokingCtor: (Int) -> WorkflowCertificateRevoking,
    workflowCertificatesIssuingRequestInfoFetchingCtor: (Int) -> WorkflowCertificatesIssuingRequestInfoFetching,
    workflowCertificatesIssuingRequestSendingCtor: (Int) -> WorkflowCertificatesIssuingRequestSending,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowDocumentsForSigningFetchingCtor: (Int) -> WorkflowDocumentsForSigningFetching,
    workflowDocumentSignatureSendingCtor: (Int) -> WorkflowDocumentSignatureSending,
    workflowEntitySourceCtor: (Int) -> WorkflowEntitySource,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening,
    workflowStatusUpdatingCtor: (Int) -> WorkflowStatusUpdating,
    presentator: Presentator,
    wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null
) : Certificate {
    // Must stay declared above certificateProcess. Kotlin runs property initializers top to
    // bottom, and the process reads workflow.workflowDatedState while it is being built. Moving
    // this line lower would make that read happen before workflow is assigned.
    private val workflow = WorkflowPresentationImpl(
        workflowHandle = workflowHandle,
        workflowEntitySourceCtor = workflowEntitySourceCtor,
        presentator = presentator
    )
    // Gets every factory except two: workflowEntitySourceCtor goes to the presentation and
    // workflowCertificateRevokingCtor goes to the revoking controller. The presentator also stays
    // with the presentation.
    private val certificateProcess = CertificateProcess(
        workflowHandle = workflowHandle,
        initialState = workflow.workflowDatedState,
        accountInfoFetchingCtor = accountInfoFetchingCtor,
        authenticationAutoCheckingSendingCtor = authenticationAutoCheckingSendingCtor,
        authenticationEBSConfirmationCodeSendingCtor = authenticationEBSConfirmationCodeSendingCtor,
        authenticationEPGUExternalURLFetchingForWorkflowCtor = authenticationEPGUExternalURLFetchingForWorkflowCtor,
        authenticationESIACodeSendingCtor = authenticationESIACodeSendingCtor,
        authenticationMethodsFetchingCtor = authenticationMethodsFetchingCtor,
        authenticationPassportTokenSendingCtor = authenticationPassportTokenSendingCtor,
        cryptoCertificateIssuingRequestGeneratingCtor = cryptoCertificateIssuingRequestGeneratingCtor,
        cryptoCertificateReissuingRequestGeneratingCtor = cryptoCertificateReissuingRequestGeneratingCtor,
        cryptoCertificateVerificationCtor = cryptoCertificateVerificationCtor,
        cryptoFileSigningCtor = cryptoFileSigningCtor,
        cryptoFileXMLSigningCtor = cryptoFileXMLSigningCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        lifecycleRepositoryCtor = lifecycleRepositoryCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        timeWaitingCtor = timeWaitingCtor,
        workflowCertificateFetchingCtor = workflowCertificateFetchingCtor,
        workflowCertificateIssuingRequestInfoFetchingCtor = workflowCertificateIssuingRequestInfoFetchingCtor,
        workflowCertificateReissuingRequestSendingCtor = workflowCertificateReissuingRequestSendingCtor,
        workflowCertificatesIssuingRequestInfoFetchingCtor = workflowCertificatesIssuingRequestInfoFetchingCtor,
        workflowCertificatesIssuingRequestSendingCtor = workflowCertificatesIssuingRequestSendingCtor,
        workflowChainFetchingCtor = workflowChainFetchingCtor,
        workflowDocumentsForSigningFetchingCtor = workflowDocumentsForSigningFetchingCtor,
        workflowDocumentSignatureSendingCtor = workflowDocumentSignatureSendingCtor,
        workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
        workflowStateListeningCtor = workflowStateListeningCtor,
        workflowStatusUpdatingCtor = workflowStatusUpdatingCtor,
        wizardHandler = wizardHandler
    )
    // Starts with its certificate state at DRAFT and its status at null. It stays that way until
    // the init handler first passes in a state from the presentation.
    private var revokingController = CertificateRevokingController(
        workflowHandle = workflowHandle,
        workflowCertificateRevokingCtor = workflowCertificateRevokingCtor
    )

    // Computed on each read, so every access returns a fresh Entity.Issue wrapping the same
    // handle.
    override val entity: Entity
        get() = Entity.Issue(workflowHandle)

    // Releases the presentation first, then the process, then the revoking controller.
    override fun close() {
        workflow.close()
        certificateProcess.close()
        revokingController.close()
    }

    // Only the process is asked to update. The presentation and the revocation status change only
    // through their own observers and handlers.
    override fun refresh() {
        certificateProcess.updateState()
    }

    // Reading returns whatever observer the process holds right now. Setting it replaces the
    // process's observer directly.
    override var stepObserver: ((CertificateStep) -> Unit)?
        get() = certificateProcess.stepChangedObserver
        set(value) {
            certificateProcess.stepChangedObserver = value
        }

    // Passes the command through unchanged; checks and step transitions happen inside
    // CertificateProcess.
    override fun command(command: CertificateCommand) {
        certificateProcess.command(command)
    }

    // Forwards to the presentation. The observer receives the presentation together with the set
    // of fields that changed.
    override var workflowObserver: ((WorkflowPresentation, EnumSet<WorkflowPresentation.Field>) -> Unit)?
        get() = workflow.fieldsChangedObserver
        set(value) {
            workflow.fieldsChangedObserver = value
        }
    // A read-through of the presentation's value; nothing is cached here.
    override val completeExclamation
        get() = workflow.completeExclamation

    // Assigning a new observer makes the controller call it immediately with the current status,
    // so the caller does not wait for the next change. That status can be null.
    override var certificateRevocationStatusObserver: CertificateRevocationStatusObserver
        get() = revokingController.statusObserver
        set(value) {
            revokingController.statusObserver = value
        }

    // Has no effect unless the certificate is ISSUED and no revocation is already running.
    override fun revokeCertificate() {
        revokingController.revokeCertificate()
    }

    // The handler reads workflow.certificateState at the moment it fires instead of capturing a
    // value. Each state change therefore reaches the controller as it stands.
    init {
        // Keeps the revocation status in step with the workflow's certificate state
        workflow.certificateStateChangeHandler = {
            revokingController.setCertificateState(workflow.certificateState)
        }
    }
}
