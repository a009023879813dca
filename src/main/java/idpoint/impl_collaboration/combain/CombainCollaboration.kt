/*
 * Implements Combain by joining two parts built for the same workflow handle: a
 * WorkflowPresentationImpl that holds the workflow's presentation state and field-change observer,
 * and a CombainProcess that runs the step-driven process and reports steps. The presentation is
 * built first because the process takes its starting state from the presentation's
 * workflowDatedState. After construction, commands and refresh requests go only to the process.
 * The workflow observer is stored on the presentation and the step observer on the process. close
 * shuts down both parts, the presentation first.
 */
package idpoint.impl_collaboration.combain

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_file.CryptoFileDecrypting
import idpoint.domain_interactor.crypto_file.CryptoFileSigning
import idpoint.domain_interactor.crypto_file.CryptoFileXMLSigning
import idpoint.domain_interactor.entity_source.WorkflowEntitySource
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_certificate.WorkflowReissuedCertificatesFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentSignatureSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsDecryptedSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.combain.Combain
import idpoint.domain_usecase.combain.CombainCommand
import idpoint.domain_usecase.combain.CombainStep
import idpoint.impl_collaboration.combain.process.CombainProcess
import idpoint.impl_common.entity.WorkflowPresentationImpl

import java.util.EnumSet

/**
 * workflowHandle is a public val and is also the source of entity. Every other constructor
 * parameter is used only to build the two private parts below.
 */
internal class CombainCollaboration(
    val workflowHandle: Int,
    cryptoCertificateVerificationCtor: (() -> CryptoCertificateVerification),
    cryptoFileDecryptingCtor: (() -> CryptoFileDecrypting),
    cryptoFileSigningCtor: (() -> CryptoFileSigning),
    cryptoFileXMLSigningCtor: (() -> CryptoFileXMLSigning),
    infrastructureRepositoryCtor: (() -> InfrastructureRepository),
    persistenceRepositoryCtor: (() -> PersistenceRepository),
    timeWaitingCtor: (() -> TimeWaiting),
    workflowCertificateFetchingCtor: ((Int) -> WorkflowCertificateFetching),
    workflowChainFetchingCtor: ((Int) -> WorkflowChainFetching),
    workflowDocumentsDecryptedSendingCtor: ((Int) -> WorkflowDocumentsDecryptedSending),
    workflowDocumentsFetchingCtor: ((Int) -> WorkflowDocumentsFetching),
    workflowDocumentsForSigningFetchingCtor: ((Int) -> WorkflowDocumentsForSigningFetching),
    workflowDocumentSignatureSendingCtor: ((Int) -> WorkflowDocumentSignatureSending),
    workflowEntitySourceCtor: ((Int) -> WorkflowEntitySource),
    workflowFullInfoFetchingCtor: ((Int) -> WorkflowFullInfoFetching),
    workflowReissuedCertificatesFetchingCtor: ((Int) -> WorkflowReissuedCertificatesFetching),
    workflowStateListeningCtor: ((Int) -> WorkflowStateListening),
    workflowStatusUpdatingCtor: ((Int) -> WorkflowStatusUpdating),
    presentator: Presentator,
    wizardHandler: ((IDPointWorkflowsWithWizard) -> Unit)? = null,
) : Combain {

    /**
     * Must stay declared above combainProcess. Kotlin runs property initializers in declaration
     * order, so if the order were reversed, workflow would not yet be assigned when combainProcess
     * reads workflowDatedState from it.
     */
    private val workflow =
        WorkflowPresentationImpl(
            workflowHandle = workflowHandle,
            workflowEntitySourceCtor = workflowEntitySourceCtor,
            presentator = presentator,
        )

    /**
     * Receives every collaborator factory except workflowEntitySourceCtor and presentator, which
     * go only to the presentation. Its initial state is read once here, so later changes in the
     * presentation do not feed back through this argument.
     */
    private val combainProcess =
        CombainProcess(
            workflowHandle = workflowHandle,
            initialState = workflow.workflowDatedState,
            cryptoCertificateVerificationCtor = cryptoCertificateVerificationCtor,
            cryptoFileDecryptingCtor = cryptoFileDecryptingCtor,
            cryptoFileSigningCtor = cryptoFileSigningCtor,
            cryptoFileXMLSigningCtor = cryptoFileXMLSigningCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
            persistenceRepositoryCtor = persistenceRepositoryCtor,
            timeWaitingCtor = timeWaitingCtor,
            workflowCertificateFetchingCtor = workflowCertificateFetchingCtor,
            workflowChainFetchingCtor = workflowChainFetchingCtor,
            workflowDocumentsDecryptedSendingCtor = workflowDocumentsDecryptedSendingCtor,
            workflowDocumentsFetchingCtor = workflowDocumentsFetchingCtor,
            workflowDocumentsForSigningFetchingCtor = workflowDocumentsForSigningFetchingCtor,
            workflowDocumentSignatureSendingCtor = workflowDocumentSignatureSendingCtor,
            workflowFullInfoFetchingCtor = workflowFullInfoFetchingCtor,
            workflowReissuedCertificatesFetchingCtor = workflowReissuedCertificatesFetchingCtor,
            workflowStateListeningCtor = workflowStateListeningCtor,
            workflowStatusUpdatingCtor = workflowStatusUpdatingCtor,
            wizardHandler = wizardHandler,
        )

    /**
     * A new Entity.Universal is built from workflowHandle on every read. Nothing is cached, and it
     * does not depend on the workflow or process state.
     */
    override val entity: Entity
        get() = Entity.Universal(workflowHandle)

    /**
     * Read from the presentation each time it is accessed, so it reflects whatever the
     * presentation holds at that moment.
     */
    override val completeExclamation: String?
        get() = workflow.completeExclamation

    /**
     * No field backs this property. Both the getter and the setter go to the presentation's
     * fieldsChangedObserver, so the observer is stored there and setting null writes null into the
     * presentation.
     */
    override var workflowObserver: ((WorkflowPresentation, EnumSet<WorkflowPresentation.Field>) -> Unit)?
        get() = workflow.fieldsChangedObserver
        set(value) {
            workflow.fieldsChangedObserver = value
        }

    /**
     * No field backs this property either. The step observer is stored on combainProcess, so
     * reading it returns exactly what was last assigned through either object.
     */
    override var stepObserver: ((CombainStep) -> Unit)?
        get() = combainProcess.stepObserver
        set(value) {
            combainProcess.stepObserver = value
        }

    /**
     * Passes the command through unchanged. Any checks and step changes happen inside
     * CombainProcess, not here.
     */
    override fun command(command: CombainCommand) {
        combainProcess.command(command)
    }

    /**
     * Refreshing only asks the process to update its state. The presentation is not called
     * directly here.
     */
    override fun refresh() {
        combainProcess.updateState()
    }

    /**
     * The presentation is closed before the process. If workflow.close() throws,
     * combainProcess.close() is not reached, because there is no try/finally around the two calls.
     */
    override fun close() {
        workflow.close()
        combainProcess.close()
    }

}
