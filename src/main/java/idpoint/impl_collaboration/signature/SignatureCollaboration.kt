/*
 * Implements Signature by splitting the work between two private parts built at construction. A
 * WorkflowPresentationImpl, fed by the entity source factory and the presentator, provides the
 * completion text and reports workflow field changes. A SignatureProcess runs the signing steps
 * and accepts commands. Every Signature member here only forwards to one of these two: commands,
 * refresh and the step observer go to the process, while the exclamation and the workflow observer
 * come from the presentation. The presentation must be built first because its dated state seeds
 * the process, and close shuts both down in that same order.
 */
package idpoint.impl_collaboration.signature

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_file.CryptoFileSigning
import idpoint.domain_interactor.crypto_file.CryptoFileXMLSigning
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentSignatureSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.signature.Signature
import idpoint.domain_usecase.signature.SignatureCommand
import idpoint.domain_usecase.signature.SignatureStep
import idpoint.impl_collaboration.signature.process.SignatureProcess
import idpoint.impl_common.entity.WorkflowPresentationImpl

import java.util.EnumSet

/**
 * workflowHandle is the only constructor value kept as a property. The factories are plain
 * parameters used by the property initializers below, so they cannot be reached after
 * construction.
 */
class SignatureCollaboration(
    val workflowHandle: Int,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoFileSigningCtor: () -> CryptoFileSigning,
    cryptoFileXMLSigningCtor: () -> CryptoFileXMLSigning,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowCertificateFetchingCtor: (workflowHandle: Int) -> WorkflowCertificateFetching,
    workflowChainFetchingCtor: (workflowHandle: Int) -> WorkflowChainFetching,
    workflowDocumentsFetchingCtor: (workflowHandle: Int) -> WorkflowDocumentsFetching,
    workflowDocumentsForSigningFetchingCtor: (workflowHandle: Int) -> WorkflowDocumentsForSigningFetching,
    workflowDocumentSignatureSendingCtor: (workflowHandle: Int) -> WorkflowDocumentSignatureSending,
    workflowEntitySourceCtor: (workflowHandle: Int) -> WorkflowEntitySource,
    workflowFullInfoFetchingCtor: (workflowHandle: Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (workflowHandle: Int) -> WorkflowStateListening,
    workflowStatusUpdatingCtor: (workflowHandle: Int) -> WorkflowStatusUpdating,
    presentator: Presentator,
    wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null,
) : Signature {

    /**
     * This is a getter rather than a stored value, so each read builds a new Entity.Sign from the
     * same handle.
     */
    override val entity: Entity
        get() = Entity.Sign(workflowHandle)

    /**
     * This must stay declared above signatureProcess. Kotlin runs property initializers in
     * declaration order, and the process reads workflow.workflowDatedState, which would hit an
     * uninitialized field if the two were swapped. workflowEntitySourceCtor and presentator are
     * passed only here, never to the process.
     */
    private val workflow: WorkflowPresentationImpl = WorkflowPresentationImpl(
        workflowHandle = workflowHandle,
        workflowEntitySourceCtor = workflowEntitySourceCtor,
        presentator = presentator,
    )

    override val completeExclamation: String?
        get() = workflow.completeExclamation

    /**
     * initialState is evaluated once, at construction, from the presentation built just above.
     * Later changes reach the process only through its own factories or through refresh.
     */
    private val signatureProcess = SignatureProcess(
        workflowHandle = workflowHandle,
        initialState = workflow.workflowDatedState,
        cryptoCertificateVerificationCtor = cryptoCertificateVerificationCtor,
        cryptoFileSigningCtor = cryptoFileSigningCtor,
        cryptoFileXMLSigningCtor = cryptoFileXMLSigningCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        workflowCertificateFetchingCtor = workflowCertificateFetchingCtor,
        workflowChainFetchingCtor = workflowChainFetchingCtor,
        workflowDocumentsFetchingCtor = workflowDocumentsFetchingCtor,
        workflowDocumentsForSigningFetchingCtor = workflowDocumentsForSigningFetchingCtor,
        workflowDocumentSignatureSendingCtor = workflowDocumentSignatureSendingCtor,
        workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
        workflowStateListeningCtor = workflowStateListeningCtor,
        workflowStatusUpdatingCtor = workflowStatusUpdatingCtor,
        wizardHandler = wizardHandler,
    )

    /**
     * Both parts are private to this object, so close is the only way for callers to release them.
     */
    override fun close() {
        // The presentation is closed first, then the process.
        workflow.close()
        signatureProcess.close()
    }

    /**
     * Refresh only asks the process to update its state; the presentation part is not touched
     * here.
     */
    override fun refresh() {
        signatureProcess.updateState()
    }

    /**
     * There is no backing field: reads and writes go straight to the process, so the observer the
     * process holds is the only copy. Setting null clears it there.
     */
    override var stepObserver: ((SignatureStep) -> Unit)?
        get() = signatureProcess.stepChangedObserver
        set(value) {
            signatureProcess.stepChangedObserver = value
        }

    /**
     * Commands are passed through unchanged. Whether a command fits the current step is left
     * entirely to the process.
     */
    override fun command(command: SignatureCommand) {
        signatureProcess.command(command)
    }

    /**
     * This is the same kind of pass-through as stepObserver, but it targets the presentation. The
     * handler receives the presentation together with an EnumSet of WorkflowPresentation fields.
     */
    override var workflowObserver: ((WorkflowPresentation, EnumSet<WorkflowPresentation.Field>) -> Unit)?
        get() = workflow.fieldsChangedObserver
        set(value) {
            workflow.fieldsChangedObserver = value
        }
}
