/*
 * Implements the transport certificate use case by pairing a workflow presentation with a
 * TransportCertificateProcess that both work on the same workflow handle. The presentation gets
 * the entity source factory and the presentator. The process gets all remaining factories and the
 * wizard handler, and it starts from the presentation's dated state. Commands, refreshes and the
 * step observer are routed to the process, while the workflow observer and completeExclamation
 * come from the presentation. Closing shuts down both parts.
 */
package idpoint.impl_collaboration.transport_certificate

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.account_certificate.CertificateRegistration
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.authentication.AuthenticationAutoCheckingSending
import idpoint.domain_interactor.authentication.AuthenticationEPGUExternalURLFetching
import idpoint.domain_interactor.authentication.AuthenticationMethodsFetching
import idpoint.domain_interactor.authentication.AuthenticationPassportTokenSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_transport_certificate_issuing_request.CryptoTransportCertificateReissuingRequestGenerating
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowTransportCertificateReceiving
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateIssuingRequestInfoFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowTransportCertificateReissuingRequestSending
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.transport_certificate.TransportCertificate
import idpoint.domain_usecase.transport_certificate.TransportCertificateCommand
import idpoint.domain_usecase.transport_certificate.TransportCertificateStep
import idpoint.impl_collaboration.transport_certificate.process.TransportCertificateProcess
import idpoint.impl_common.entity.WorkflowPresentationImpl

import java.util.EnumSet

/**
 * Only workflowHandle is kept as a property. The other constructor parameters are used solely to
 * initialise the two private parts below and are not reachable afterwards.
 */
class TransportCertificateCollaboration (
	val workflowHandle: Int,
	accountInfoFetchingCtor: () -> AccountInfoFetching,
	authenticationAutoCheckingSendingCtor: (Int) -> AuthenticationAutoCheckingSending,
	authenticationEBSConfirmationCodeSendingCtor: (Int) -> AuthenticationEBSConfirmationCodeSending,
	authenticationEPGUExternalURLFetchingForWorkflowCtor: (Int) -> AuthenticationEPGUExternalURLFetching,
	authenticationESIACodeSendingCtor: (Int) -> AuthenticationESIACodeSending,
	authenticationMethodsFetchingCtor: (Int) -> AuthenticationMethodsFetching,
	authenticationPassportTokenSendingCtor: (Int) -> AuthenticationPassportTokenSending,
	certificateRegistrationCtor: () -> CertificateRegistration,
	credentialRepositoryCtor: () -> CredentialRepository,
	cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
	cryptoTransportCertificateReissuingRequestGeneratingCtor: () -> CryptoTransportCertificateReissuingRequestGenerating,
	identificationRepositoryCtor: () -> IdentificationRepository,
	infrastructureRepositoryCtor: () -> InfrastructureRepository,
	lifecycleRepositoryCtor: () -> LifecycleRepository,
	persistenceRepositoryCtor: () -> PersistenceRepository,
	timeWaitingCtor: () -> TimeWaiting,
	workflowCertificateIssuingRequestInfoFetchingCtor: (Int) -> WorkflowCertificateIssuingRequestInfoFetching,
	workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
	workflowEntitySourceCtor: (Int) -> WorkflowEntitySource,
	workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
	workflowStateListeningCtor: (Int) -> WorkflowStateListening,
	workflowStatusUpdatingCtor: (Int) -> WorkflowStatusUpdating,
	workflowTransportCertificateReceivingCtor: (Int) -> WorkflowTransportCertificateReceiving,
	workflowTransportCertificateReissuingRequestSendingCtor: (Int) -> WorkflowTransportCertificateReissuingRequestSending,
	presentator: Presentator,
	wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null
) : TransportCertificate {

	// This must be declared before transportCertificateProcess. Kotlin runs property initialisers
	// in declaration order, and the process reads workflow.workflowDatedState as its initial
	// state. If the two were swapped, workflow would still be unset when that read happens.
	private val workflow = WorkflowPresentationImpl(
		workflowHandle = workflowHandle,
		workflowEntitySourceCtor = workflowEntitySourceCtor,
		presentator = presentator
	)

	// The process is seeded with the presentation's dated state at construction time, so its
	// starting state matches what the presentation shows. Every factory except
	// workflowEntitySourceCtor is passed here by name, which means reordering the arguments is
	// harmless.
	private val transportCertificateProcess = TransportCertificateProcess(
		workflowHandle = workflowHandle,
		initialState = workflow.workflowDatedState,
		accountInfoFetchingCtor = accountInfoFetchingCtor,
		authenticationAutoCheckingSendingCtor = authenticationAutoCheckingSendingCtor,
		authenticationEBSConfirmationCodeSendingCtor = authenticationEBSConfirmationCodeSendingCtor,
		authenticationEPGUExternalURLFetchingForWorkflowCtor = authenticationEPGUExternalURLFetchingForWorkflowCtor,
		authenticationESIACodeSendingCtor = authenticationESIACodeSendingCtor,
		authenticationMethodsFetchingCtor = authenticationMethodsFetchingCtor,
		authenticationPassportTokenSendingCtor = authenticationPassportTokenSendingCtor,
		certificateRegistrationCtor = certificateRegistrationCtor,
		credentialRepositoryCtor = credentialRepositoryCtor,
		cryptoCertificateVerificationCtor = cryptoCertificateVerificationCtor,
		cryptoTransportCertificateReissuingRequestGeneratingCtor = cryptoTransportCertificateReissuingRequestGeneratingCtor,
		identificationRepositoryCtor = identificationRepositoryCtor,
		infrastructureRepositoryCtor = infrastructureRepositoryCtor,
		lifecycleRepositoryCtor = lifecycleRepositoryCtor,
		persistenceRepositoryCtor = persistenceRepositoryCtor,
		timeWaitingCtor = timeWaitingCtor,
		workflowChainFetchingCtor = workflowChainFetchingCtor,
		workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
		workflowStateListeningCtor = workflowStateListeningCtor,
		workflowStatusUpdatingCtor = workflowStatusUpdatingCtor,
		workflowTransportCertificateReceivingCtor = workflowTransportCertificateReceivingCtor,
		workflowCertificateIssuingRequestInfoFetchingCtor = workflowCertificateIssuingRequestInfoFetchingCtor,
		workflowTransportCertificateReissuingRequestSendingCtor = workflowTransportCertificateReissuingRequestSendingCtor,
		wizardHandler = wizardHandler
	)

	// This is a getter rather than a stored value, so each read creates a fresh Entity.Transport
	// wrapping the same workflowHandle.
	override val entity: Entity get() = Entity.Transport(workflowHandle)
	// The presentation is closed first and the process second. An exception thrown by
	// workflow.close() would stop the process close from running.
	override fun close () {
		workflow.close()
		transportCertificateProcess.close()
	}

	// A refresh only asks the process to update its state. The presentation is not touched
	// directly here.
	override fun refresh () {
		transportCertificateProcess.updateState()
	}

	// This property has no backing field. Reads and writes go straight to the process's
	// stepChangedObserver, so assigning null clears the observer held by the process.
	override var stepObserver: ((TransportCertificateStep) -> Unit)?
		get() =  transportCertificateProcess.stepChangedObserver
		set(value) { transportCertificateProcess.stepChangedObserver = value }

	// Commands are passed to the process unchanged. Any effect on steps reaches callers through
	// stepObserver.
	override fun command(command: TransportCertificateCommand) {
		transportCertificateProcess.command(command)
	}
	// This property also has no backing field and delegates to the presentation's
	// fieldsChangedObserver. The EnumSet argument carries the set of WorkflowPresentation fields
	// that changed in a notification.
	override var workflowObserver: ((WorkflowPresentation, EnumSet<WorkflowPresentation.Field>) -> Unit)?
		get() = workflow.fieldsChangedObserver
		set(value) { workflow.fieldsChangedObserver = value }
	// The value is read from the presentation on every access and is not cached here.
	override val completeExclamation get() = workflow.completeExclamation
}
