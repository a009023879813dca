/*
 * Wraps the Combain use case built for one workflow handle and republishes its step and workflow
 * changes as LiveData for the screen. The constructor assembles the use case and registers two
 * callbacks: step changes go to updateCombainStep and workflow changes go to updateWorkflow.
 * Screen commands are passed straight to the use case, and the use case is closed when the view
 * model is cleared.
 */
package idpoint.impl_window.window.combain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_presentation.common.Document
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.combain.Combain
import idpoint.domain_usecase.combain.CombainCommand
import idpoint.domain_usecase.combain.CombainStep
import idpoint.impl_window.common.common.UseCaseViewModel

import iit.trustlib.kotlin.RemoteFile

import java.util.EnumSet

class CombainViewModel(
    useCaseAssembler: UseCaseAssembler,
    workflowHandle: Int,
    embeddedInWizard: Boolean
) : UseCaseViewModel(useCaseAssembler) {

    private val _combainStep = MutableLiveData<CombainStep>()
    val combainStep: LiveData<CombainStep> = _combainStep
    private val _workflowContractor = MutableLiveData<String?>()
    val workflowContractor: LiveData<String?> = _workflowContractor
    private val _workflowDocuments = MutableLiveData<List<Document>>()
    val workflowDocuments: LiveData<List<Document>> = _workflowDocuments
    private val _workflowDocumentsArchive = MutableLiveData<RemoteFile?>()
    val workflowDocumentsArchive: LiveData<RemoteFile?> = _workflowDocumentsArchive
    private val _workflowMessage = MutableLiveData<StickerWithTitle>()
    val workflowMessage: LiveData<StickerWithTitle> = _workflowMessage
    private val _workflowTitle = MutableLiveData<String>()
    val workflowTitle: LiveData<String> = _workflowTitle
    private val _wizard = MutableLiveData<IDPointWorkflowsWithWizard>()
    val wizard: LiveData<IDPointWorkflowsWithWizard> = _wizard

    private val combain: Combain

    /**
     * The wizard callback is passed only when embedded in a wizard. Otherwise null is passed, and
     * this class itself never gives wizard a value.
     */
    init {
        combain = useCaseAssembler.assembleCombain(
            workflowHandle,
            if (embeddedInWizard) ::handleWizardChange else null
        )
        combain.stepObserver = ::updateCombainStep
        combain.workflowObserver = ::updateWorkflow
    }

    val presenter: EntityPresenter
        get() = combain

    /**
     * Set in updateCombainStep before the step is published, so an observer of combainStep that
     * reads support sees the value for that same step. It is null for steps that have no view
     * support.
     */
    var support: CombainViewSupport? = null
        private set

    val workflowCompleteExclamation: String?
        get() = combain.completeExclamation

    override fun onCleared() {
        super.onCleared()
        // Releases the use case once the view model is cleared.
        combain.close()
    }

    fun combainCommand(command: CombainCommand) {
        combain.command(command)
    }

    private fun updateCombainStep(step: CombainStep) {
        support = step.viewSupport
        // LiveData.value may only be set on the main thread, so the use case must call both
        // observers on the main thread.
        _combainStep.value = step
    }

    private fun updateWorkflow(
        workflow: WorkflowPresentation,
        fields: EnumSet<WorkflowPresentation.Field>
    ) {
        // Only the fields named in the set are republished; the other LiveData keep their previous
        // values. For example, an update whose set holds only TITLE leaves the contractor and
        // documents unchanged.
        if (fields.contains(WorkflowPresentation.Field.CONTRACTOR)) {
            _workflowContractor.value = workflow.readableContractor
        }
        if (fields.contains(WorkflowPresentation.Field.DOCUMENTS)) {
            // A null document list is published as an empty list, so observers of
            // workflowDocuments never receive null.
            _workflowDocuments.value = workflow.readableDocuments ?: emptyList()
        }
        if (fields.contains(WorkflowPresentation.Field.DOCUMENTS_ARCHIVE)) {
            _workflowDocumentsArchive.value = workflow.readableDocumentsArchive
        }
        if (fields.contains(WorkflowPresentation.Field.MESSAGE)) {
            _workflowMessage.value = workflow.readableNonCompleteMessage
        }
        if (fields.contains(WorkflowPresentation.Field.TITLE)) {
            _workflowTitle.value = workflow.readableTitle
        }
    }

    private fun handleWizardChange(workflowsWithWizard: IDPointWorkflowsWithWizard) {
        _wizard.value = workflowsWithWizard
    }
}
