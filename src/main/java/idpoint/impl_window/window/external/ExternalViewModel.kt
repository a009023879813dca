/*
 * Publishes the external use case's step, wizard changes and workflow message to the UI as
 * LiveData. The use case is assembled from the workflow handle and gets a wizard callback only
 * when the screen is embedded in a wizard. The init block registers observers that push each
 * update into the matching LiveData field, and the view support is recomputed for each step before
 * that step is published. UI commands are forwarded to the use case, which is closed when the
 * ViewModel is cleared.
 */
package idpoint.impl_window.window.external

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.external.ExternalCommand
import idpoint.domain_usecase.external.ExternalStep
import idpoint.impl_window.common.common.UseCaseViewModel
import java.util.EnumSet

class ExternalViewModel(
    useCaseAssembler: UseCaseAssembler,
    workflowHandle: Int,
    embeddedInWizard: Boolean
) : UseCaseViewModel(useCaseAssembler) {
    /**
     * Each field is exposed as read-only LiveData but backed by MutableLiveData, so the private
     * handlers below cast it to set its value.
     */
    val externalStep: LiveData<ExternalStep> = MutableLiveData()
    val wizard: LiveData<IDPointWorkflowsWithWizard> = MutableLiveData()
    val workflowMessage: LiveData<StickerWithTitle> = MutableLiveData()

    val presenter: EntityPresenter get() = external
    val workflowCompleteExclamation: String? get() = external.completeExclamation
    var support: ExternalViewSupport? = null
        private set

    /**
     * When not embedded, null is passed as the wizard callback, so the wizard LiveData is then
     * never set by this class.
     */
    private val external =
        useCaseAssembler.assembleExternal(
            workflowHandle,
            if (embeddedInWizard) ::handleWizardChange else null
        )

    /**
     * The observers are attached only after the use case exists, because the property initializer
     * above runs first.
     */
    init {
        external.stepObserver = ::updateExternalStep
        external.workflowObserver = ::updateWorkflow
    }

    override fun onCleared() {
        super.onCleared()
        external.close()
    }

    /* Internal */

    private fun updateExternalStep(externalStep: ExternalStep) {
        // Support is updated before the step is published, so an observer of externalStep reads
        // the support that matches the new step.
        this.support = externalStep.getViewSupport()
        (this.externalStep as MutableLiveData).value = externalStep
    }

    private fun updateWorkflow(
        workflow: WorkflowPresentation,
        workflowFields: EnumSet<WorkflowPresentation.Field>
    ) {
        // Only changes that include the MESSAGE field update the message; other field changes are
        // ignored.
        if (workflowFields.contains(WorkflowPresentation.Field.MESSAGE)) {
            (workflowMessage as MutableLiveData).value = workflow.readableMessage
        }
    }

    private fun handleWizardChange(workflowsWithWizard: IDPointWorkflowsWithWizard) {
        (wizard as MutableLiveData).value = workflowsWithWizard
    }


    /* Actions */

    fun externalCommand(command: ExternalCommand) {
        external.command(command)
    }
}
