/*
 * Runs a one-way document loading pipeline: check the file, create a document flow from it, start
 * signing, then fetch the workflow and publish a deeplink. Each stage uses an interactor built
 * from a factory in the constructor, and each callback calls the next stage's method. Any failure
 * jumps to FINISH with a Finished step. The state field marks the pending stage and is advanced
 * right after each asynchronous call is started, while step holds the last value published to
 * stepObserver.
 */
package idpoint.impl_collaboration.document_loading

import idpoint.domain.edo.EdoDocumentFlow
import idpoint.domain_interactor.edo_document.EdoDocumentFileChecking
import idpoint.domain_interactor.edo_document.EdoDocumentFileChecking.Result
import idpoint.domain_interactor.edo_document.EdoDocumentFileSending
import idpoint.domain_interactor.edo_document.EdoDocumentFlowSigning
import idpoint.domain_interactor.edo_document.EdoDocumentWorkflowReceiving
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_presentation.common.PresentationError
import idpoint.domain_usecase.document_loading.DocumentLoadingStep
import idpoint.domain_usecase.document_loading.DocumentLoadingStep.DocumentFlowCreating
import idpoint.domain_usecase.document_loading.DocumentLoadingStep.FileChecking
import idpoint.domain_usecase.document_loading.DocumentLoadingStep.Finished
import idpoint.domain_usecase.document_loading.DocumentLoadingStep.Ready
import idpoint.impl_common.helper.unionDeeplink
import idpoint.impl_common.helper.workflowDeeplink
import java.io.File

internal class DocumentLoadingProcess(documentFile: File,
                                      edoDocumentFileCheckingCtor: (File) -> EdoDocumentFileChecking,
                                      edoDocumentFileSendingCtor: (File) -> EdoDocumentFileSending,
                                      edoDocumentFlowSigningCtor: () -> EdoDocumentFlowSigning,
                                      edoDocumentWorkflowReceivingCtor: () -> EdoDocumentWorkflowReceiving,
                                      infrastructureRepositoryCtor: () -> InfrastructureRepository): AutoCloseable {
    /**
     * The constructor invokes every factory exactly once, so each interactor belongs to this
     * process for its lifetime, and the two file interactors are bound to documentFile.
     */
    private val edoDocumentFileChecking = edoDocumentFileCheckingCtor.invoke(documentFile)
    private val edoDocumentFileSending = edoDocumentFileSendingCtor.invoke(documentFile)
    private val edoDocumentFlowSigning = edoDocumentFlowSigningCtor.invoke()
    private val edoDocumentWorkflowReceiving = edoDocumentWorkflowReceivingCtor.invoke()
    private val infrastructureRepository = infrastructureRepositoryCtor.invoke()
    /**
     * state and step must be initialised above the init block, because Kotlin runs initialisers
     * and init blocks in textual order, and checkFile reads state while its callbacks write step.
     */
    private var state = State.FILE_CHECKING
    private var step: DocumentLoadingStep = FileChecking

    // A newly set observer is immediately notified of the current step
    var stepObserver: ((DocumentLoadingStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    override fun close() {
        edoDocumentFileChecking.close()
        edoDocumentFileSending.close()
        edoDocumentFlowSigning.close()
        edoDocumentWorkflowReceiving.close()
    }

    init {
        // Because the pipeline starts in init, the observer is still null for any step set before
        // it is attached. That step is kept in step and replayed by the stepObserver setter.
        checkFile()
    }

    fun finish() {
        // Only a COMPLETE pipeline can be finished. In every other state, including FINISH after
        // an earlier call, the call is ignored, so calling it twice publishes Finished once.
        if (this.state != DocumentLoadingProcess.State.COMPLETE) {
            return
        }
        this.state = DocumentLoadingProcess.State.FINISH
        setStep(Finished())
    }

    private fun setStep(value: DocumentLoadingStep) {
        step = value
        stepObserver?.invoke(value)
    }

    private fun checkFile() {
        checkNotNull(state == DocumentLoadingProcess.State.FILE_CHECKING)
        infrastructureRepository.log("DocumentLoading: проверка файла документа")
        edoDocumentFileChecking.isActive
        edoDocumentFileChecking.checkDocumentFile { result: Result ->
            checkNotNull(state == DocumentLoadingProcess.State.FILE_CHECKING)
            when (result) {
                is Result.FormalizedDocument -> createDocumentFlow(documentFlow = result.documentFlow)
                // An unformalized document ends the pipeline at once with Finished(true), whereas
                // failures at every stage use Finished() with no argument.
                Result.UnformalizedDocument -> {
                    state = DocumentLoadingProcess.State.FINISH
                    setStep(Finished(true))
                }
                Result.Failure -> {
                    infrastructureRepository.log("DocumentLoading: сбой при проверке файла документа")
                    state = DocumentLoadingProcess.State.FINISH
                    setStep(Finished())
                }
            }
        }
    }

    private fun createDocumentFlow(documentFlow: EdoDocumentFlow) {
        checkNotNull(state == DocumentLoadingProcess.State.FILE_CHECKING)
        infrastructureRepository.log("DocumentLoading: создание ЭДО-документооборота")
        edoDocumentFileSending.isActive
        edoDocumentFileSending.sendDocumentFile(documentFlow = documentFlow) { documentFlowId ->
            checkNotNull(state == DocumentLoadingProcess.State.FILE_SENDING)
            if (documentFlowId == null) {
                infrastructureRepository.log("DocumentLoading: не удалось создать ЭДО-документооборот")
                state = DocumentLoadingProcess.State.FINISH
                setStep(Finished())
            }
            else {
                signDocument(documentFlowId = documentFlowId)
            }
        }
        // state and the DocumentFlowCreating step are set after sendDocumentFile returns, so the
        // observer sees this step once the send has been started. The callback expects
        // FILE_SENDING.
        state = DocumentLoadingProcess.State.FILE_SENDING
        setStep(DocumentFlowCreating)
    }

    private fun signDocument(documentFlowId: String) {
        checkNotNull(state == DocumentLoadingProcess.State.FILE_SENDING)
        infrastructureRepository.log("DocumentLoading: инициирование подписания ЭДО-документооборота")
        edoDocumentFlowSigning.isActive
        edoDocumentFlowSigning.signDocumentFlow(documentFlowId = documentFlowId) { signed ->
            checkNotNull(state == DocumentLoadingProcess.State.SIGN_DOCUMENT_FLOW)
            // signed is a nullable Boolean read three ways. Null is a general failure. False means
            // the user has no signing certificate and also reports SigningCertificateNotFound
            // through the repository. True goes on to fetch the workflow.
            if (signed == null) {
                infrastructureRepository.log("DocumentLoading: не удалось инициировать подписание ЭДО-документооборота")
                state = DocumentLoadingProcess.State.FINISH
                setStep(Finished())
            }
            else if (signed == false) {
                infrastructureRepository.log("DocumentLoading: не удалось инициировать подписание ЭДО-документооборота, " +
                                             "так как у пользователя отсутствует сертификат для подписания")
                infrastructureRepository.error(PresentationError.SigningCertificateNotFound)
                state = DocumentLoadingProcess.State.FINISH
                setStep(Finished())
            }
            else {
                receiveWorkflow(documentFlowId = documentFlowId)
            }
        }
        // Unlike createDocumentFlow, this stage publishes no step of its own, so observers keep
        // seeing DocumentFlowCreating while signing runs.
        state = DocumentLoadingProcess.State.SIGN_DOCUMENT_FLOW
    }

    private fun receiveWorkflow(documentFlowId: String) {
        checkNotNull(state == DocumentLoadingProcess.State.SIGN_DOCUMENT_FLOW)
        infrastructureRepository.log("DocumentLoading: получение потока работ для ЭДО-документооборота")
        edoDocumentWorkflowReceiving.isActive
        edoDocumentWorkflowReceiving.receiveWorkflow(flowId = documentFlowId) { union ->
            checkNotNull(state == DocumentLoadingProcess.State.RECEIVING_WORKFLOW)
            // This stage never ends in FINISH: state becomes COMPLETE whatever arrives, which is
            // what later lets finish take effect.
            state = DocumentLoadingProcess.State.COMPLETE
            // A non-null union yields a workflow deeplink, and a null union falls back to
            // unionDeeplink(null). Either result is carried as the Ready step's command.
            val deeplink = (union?.let { infrastructureRepository.workflowDeeplink(it) }
                            ?: infrastructureRepository.unionDeeplink(null))
            setStep(Ready(command = deeplink))
        }
        state = DocumentLoadingProcess.State.RECEIVING_WORKFLOW
    }

    /**
     * Stages in the order the pipeline moves through them. FINISH is reached from an earlier stage
     * on failure or an unformalized file, or from COMPLETE through finish.
     */
    private enum class State {
        FILE_CHECKING,
        FILE_SENDING,
        SIGN_DOCUMENT_FLOW,
        RECEIVING_WORKFLOW,
        COMPLETE,
        FINISH
    }
}
