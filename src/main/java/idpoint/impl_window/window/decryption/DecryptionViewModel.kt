/*
 * Connects a decryption screen to its Decryption use case. The use case is built through the
 * assembler, and it gets a wizard-change callback only when the screen is embedded in a wizard.
 * Its step and workflow callbacks push values into LiveData holders that the UI observes. User
 * actions go back to it through decryptionCommand. The use case is closed when the ViewModel is
 * cleared.
 */
package idpoint.impl_window.window.decryption

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_presentation.common.Document
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.decryption.Decryption
import idpoint.domain_usecase.decryption.DecryptionCommand
import idpoint.domain_usecase.decryption.DecryptionStep
import idpoint.impl_window.common.common.UseCaseViewModel
import java.util.EnumSet

class DecryptionViewModel(useCaseAssembler: UseCaseAssembler, workflowHandle: Int, embeddedInWizard: Boolean):
    UseCaseViewModel(useCaseAssembler)
{
    private val decryption: Decryption

    val presenter: EntityPresenter
        get() = decryption

    val decryptionStep: LiveData<DecryptionStep> = MutableLiveData()
    /**
     * Refreshed on every step just before decryptionStep emits, so a step observer reading it sees
     * the support that matches that step.
     */
    var support: DecryptionViewSupport? = null
        private set

    fun decryptionCommand(command: DecryptionCommand) = decryption.command(command)

    val wizard: LiveData<IDPointWorkflowsWithWizard> = MutableLiveData()
    val workflowMessage: LiveData<StickerWithTitle> = MutableLiveData()
    val workflowCompleteExclamation: String?
        get() = decryption.completeExclamation
    val workflowDocuments: LiveData<List<Document>> = MutableLiveData()

    // Runs after the LiveData holders exist, since the observers may fire while being registered
    init
    {
        decryption =
            useCaseAssembler.assembleDecryption(
                    workflowHandle,
                    if (embeddedInWizard) this::handleWizardChange else null)
                .apply {
                    stepObserver = this@DecryptionViewModel::updateDecryptionStep
                    workflowObserver = this@DecryptionViewModel::updateWorkflow
                }
    }

    override fun onCleared()
    {
        super.onCleared()
        // Called after the base cleanup so the use case is released once the ViewModel is gone.
        decryption.close()
    }


    // PRIVATE

    private fun updateDecryptionStep(step: DecryptionStep)
    {
        // Assigned before setting the LiveData value, because setting the value notifies active
        // observers synchronously.
        support = step.viewSupport
        (decryptionStep as MutableLiveData).value = step
    }

    private fun updateWorkflow(
        workflow: WorkflowPresentation,
        changes: EnumSet<WorkflowPresentation.Field>
    ) {

        // Only fields flagged in changes are republished. For example, changes of {DOCUMENTS}
        // updates workflowDocuments and leaves workflowMessage untouched.
        if (changes.contains(WorkflowPresentation.Field.MESSAGE))
            (workflowMessage as MutableLiveData).value = workflow.readableMessage

        if (changes.contains(WorkflowPresentation.Field.DOCUMENTS))
            (workflowDocuments as MutableLiveData).value = workflow.readableDocuments ?: emptyList()
    }

    private fun handleWizardChange(workflowsWithWizard: IDPointWorkflowsWithWizard) {
        (wizard as MutableLiveData).value = workflowsWithWizard
    }
}
