/*
 * Implements the Decryption use case for one workflow by pairing a WorkflowPresentationImpl with a
 * DecryptionProcess. The presentation supplies field-change notifications and the completion text,
 * and the process takes commands and reports step changes. The presentation is built first, and
 * its dated state seeds the process. After that, observers, commands, refresh and close are
 * forwarded to one or both objects, and this class holds nothing else but the handle.
 */
package idpoint.impl_collaboration.decryption

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_file.CryptoFileDecrypting
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_certificate.WorkflowReissuedCertificatesFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsDecryptedSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.decryption.Decryption
import idpoint.domain_usecase.decryption.DecryptionCommand
import idpoint.domain_usecase.decryption.DecryptionStep
import idpoint.impl_collaboration.decryption.process.DecryptionProcess
import idpoint.impl_common.entity.WorkflowPresentationImpl
import java.util.EnumSet

class DecryptionCollaboration(
    val workflowHandle: Int,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoFileDecryptingCtor: () -> CryptoFileDecrypting,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    workflowCertificateFetchingCtor: (Int) -> WorkflowCertificateFetching,
    workflowReissuedCertificatesFetchingCtor: (Int) -> WorkflowReissuedCertificatesFetching,
    workflowChainFetchingCtor: (Int) -> WorkflowChainFetching,
    workflowDocumentsDecryptedSendingCtor: (Int) -> WorkflowDocumentsDecryptedSending,
    workflowDocumentsFetchingCtor: (Int) -> WorkflowDocumentsFetching,
    workflowDocumentsForSigningFetchingCtor: (Int) -> WorkflowDocumentsForSigningFetching,
    workflowEntitySourceCtor: (Int) -> WorkflowEntitySource,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
    workflowStateListeningCtor: (Int) -> WorkflowStateListening,
    workflowStatusUpdatingCtor: (Int) -> WorkflowStatusUpdating,
    presentator: Presentator,
    wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null
) : Decryption {

    /**
     * Built afresh from workflowHandle on every read rather than stored. The handle is fixed at
     * construction, so the key never changes for this object.
     */
    override val entity: Entity
        get() = Entity.Decrypt(workflowHandle)

    /**
     * Only this object receives workflowEntitySourceCtor and presentator. It must stay declared
     * above decryptionProcess, because Kotlin runs property initializers in declaration order and
     * the process reads workflow.workflowDatedState while it is being built.
     */
    private val workflow = WorkflowPresentationImpl(
        workflowHandle = workflowHandle,
        workflowEntitySourceCtor = workflowEntitySourceCtor,
        presentator = presentator
    )

    /**
     * initialState is read from the presentation once, here at construction. All the remaining
     * factories and the wizard callback go to the process.
     */
    private val decryptionProcess = DecryptionProcess(
        workflowHandle = workflowHandle,
        initialState = workflow.workflowDatedState,
        cryptoCertificateVerificationCtor = cryptoCertificateVerificationCtor,
        cryptoFileDecryptingCtor = cryptoFileDecryptingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
        persistenceRepositoryCtor = persistenceRepositoryCtor,
        workflowCertificateFetchingCtor = workflowCertificateFetchingCtor,
        workflowReissuedCertificatesFetchingCtor = workflowReissuedCertificatesFetchingCtor,
        workflowChainFetchingCtor = workflowChainFetchingCtor,
        workflowDocumentsDecryptedSendingCtor = workflowDocumentsDecryptedSendingCtor,
        workflowDocumentsFetchingCtor = workflowDocumentsFetchingCtor,
        workflowDocumentsForSigningFetchingCtor = workflowDocumentsForSigningFetchingCtor,
        workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
        workflowStateListeningCtor = workflowStateListeningCtor,
        workflowStatusUpdatingCtor = workflowStatusUpdatingCtor,
        wizardHandler = wizardHandler
    )

    /**
     * There is no backing field, so reads and writes go straight to
     * workflow.fieldsChangedObserver. That gives one observer slot: a new assignment replaces the
     * old one, and null clears it.
     */
    override var workflowObserver: ((WorkflowPresentation, EnumSet<WorkflowPresentation.Field>) -> Unit)?
        get() = workflow.fieldsChangedObserver
        set(value) {
            workflow.fieldsChangedObserver = value
        }

    /**
     * This passes through in the same way, into decryptionProcess.stepChangedObserver, with no
     * copy kept here.
     */
    override var stepObserver: ((DecryptionStep) -> Unit)?
        get() = decryptionProcess.stepChangedObserver
        set(value) {
            decryptionProcess.stepChangedObserver = value
        }

    /**
     * Read from the presentation on each access, and may be null.
     */
    override val completeExclamation: String?
        get() = workflow.completeExclamation

    override fun command(command: DecryptionCommand) {
        // Every command goes to the process as is, with no checks done in this class.
        decryptionProcess.command(command)
    }

    override fun refresh() {
        // Refreshing only asks the process to update its state. The presentation is not called
        // here.
        decryptionProcess.updateState()
    }

    override fun close() {
        // The presentation is closed first, then the process. This one call shuts down both, so
        // callers never close them separately.
        workflow.close()
        decryptionProcess.close()
    }
}
