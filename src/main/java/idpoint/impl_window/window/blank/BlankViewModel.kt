/*
 * Adapts the blank use case for the fragment. The use case is assembled at construction with step
 * and workflow callbacks, and each callback republishes its data as LiveData. A step first
 * refreshes support and is then published. A workflow change updates only the fields marked as
 * modified. Wizard changes are forwarded only when the screen is embedded in a wizard, because
 * otherwise a null callback is passed. Clearing the view model closes the use case.
 */
package idpoint.impl_window.window.blank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.blank.BlankCommand
import idpoint.domain_usecase.blank.BlankStep
import idpoint.impl_window.common.common.UseCaseViewModel
import java.util.EnumSet

internal class BlankViewModel(
    useCaseAssembler: UseCaseAssembler,
    workflowHandle: Int,
    embeddedInWizard: Boolean,
) :
    UseCaseViewModel(useCaseAssembler) {

    /** Презентер, совпадает с use case. */
    val presenter: EntityPresenter get() = blank

    /** Передаёт команду заготовке. */
    fun blankCommand(command: BlankCommand) {
        blank.command(command)
    }

    /** Поддержка представления окна ожидания. */
    var support: BlankViewSupport? = null
        /**
         * This is written only in updateBlankStep, so it tracks the latest step, and
         * getViewSupport leaves it null for every step except Ready.
         */
        private set

    val blankStep: LiveData<BlankStep> = MutableLiveData()

    /**
     * Support is set before the value because setting the value may call presentStep at once, and
     * presentStep reads support for Ready.
     */
    private fun updateBlankStep(step: BlankStep) {
        support = step.getViewSupport()
        (blankStep as MutableLiveData<BlankStep>).value = step
    }

    /* Индикаторы текущего состояния процесса. */
    val workflowMessage: LiveData<StickerWithTitle> = MutableLiveData()
    val workflowGroup: LiveData<String> = MutableLiveData()

    /* Передача назад изменение состояния мастера. */
    val wizard: LiveData<IDPointWorkflowsWithWizard> = MutableLiveData()

    /** Управление собственно паузой. */
    private val blank =
        useCaseAssembler.assembleBlank(workflowHandle, ::handleWizardChange.takeIf { embeddedInWizard }).also {
            // The LiveData fields are declared above blank, so they are already initialized when
            // these callbacks can first fire. Moving blank above them would leave them null.
            it.stepObserver = ::updateBlankStep
            it.workflowObserver = ::updateWorkflow
        }

    /** Обновляет индикаторы состояния процесса. */
    private fun updateWorkflow(workflow: WorkflowPresentation, modifications: EnumSet<WorkflowPresentation.Field>) {
        // For example, a modification set holding only GROUP updates workflowGroup and leaves
        // workflowMessage unchanged.
        if (modifications.contains(WorkflowPresentation.Field.MESSAGE)) {
            (workflowMessage as MutableLiveData<StickerWithTitle>).value = workflow.readableMessage
        }
        if (modifications.contains(WorkflowPresentation.Field.GROUP)) {
            (workflowGroup as MutableLiveData<String>).value = workflow.readableGroup
        }
    }

    /** Передаёт изменение состояния мастера. */
    private fun handleWizardChange(workflowsWithWizard: IDPointWorkflowsWithWizard) {
        (wizard as MutableLiveData<IDPointWorkflowsWithWizard>).value = workflowsWithWizard
    }

    override fun onCleared() {
        super.onCleared()
        // The use case is closed only after the base cleanup has run.
        blank.close()
    }
}
