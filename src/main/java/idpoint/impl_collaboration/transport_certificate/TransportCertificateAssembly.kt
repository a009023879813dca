/*
 * Builds the transport certificate use case for a single workflow handle by passing every
 * dependency factory, the presentator and the optional wizard handler straight to
 * TransportCertificateCollaboration. The result is returned typed only as the TransportCertificate
 * interface, so callers depend on that interface and not on the concrete collaboration class. No
 * factory is invoked here. Each is handed on unchanged, so when and how often any service instance
 * gets built is decided by the collaboration and the parts it wires up.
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
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_usecase.transport_certificate.TransportCertificate

/**
 * Arguments are forwarded by position, so this parameter list must stay in the same order as the
 * TransportCertificateCollaboration constructor. Every factory returns a different type, so a
 * swapped or dropped entry fails to compile rather than silently wiring the wrong service.
 * Factories typed () -> X take no input; those typed (Int) -> X receive whatever Int their
 * eventual caller supplies. The null default for wizardHandler is passed through as is, so leaving
 * it out here behaves the same as leaving it out on the constructor. Adding a dependency means
 * extending both lists and the call below in matching order.
 */
fun assembleTransportCertificateUseCase (
	workflowHandle: Int,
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
): TransportCertificate = TransportCertificateCollaboration(
	workflowHandle,
	accountInfoFetchingCtor,
	authenticationAutoCheckingSendingCtor,
	authenticationEBSConfirmationCodeSendingCtor,
	authenticationEPGUExternalURLFetchingForWorkflowCtor,
	authenticationESIACodeSendingCtor,
	authenticationMethodsFetchingCtor,
	authenticationPassportTokenSendingCtor,
	certificateRegistrationCtor,
	credentialRepositoryCtor,
	cryptoCertificateVerificationCtor,
	cryptoTransportCertificateReissuingRequestGeneratingCtor,
	identificationRepositoryCtor,
	infrastructureRepositoryCtor,
	lifecycleRepositoryCtor,
	persistenceRepositoryCtor,
	timeWaitingCtor,
	workflowCertificateIssuingRequestInfoFetchingCtor,
	workflowChainFetchingCtor,
	workflowEntitySourceCtor,
	workflowFullInfoFetchingCtor,
	workflowStateListeningCtor,
	workflowStatusUpdatingCtor,
	workflowTransportCertificateReceivingCtor,
	workflowTransportCertificateReissuingRequestSendingCtor,
	presentator,
	wizardHandler,
)
