/*
 * Assembles a terminal for the workflow and bridges it to the fragment. The terminal's command
 * callback feeds the command LiveData, the terminal itself serves as presenter, and it is closed
 * when the view model is cleared.
 */
package idpoint.impl_window.window.terminal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.common.WorkflowDefinition
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.impl_window.common.common.UseCaseViewModel

class TerminalViewModel(useCaseAssembler: UseCaseAssembler, workflow: WorkflowDefinition) :
    UseCaseViewModel(useCaseAssembler) {

    val command: LiveData<String?> = MutableLiveData<String?>()

    private val terminal = useCaseAssembler.assembleTerminal(workflow)

    init {
        // LiveData.setValue must run on the main thread.
        terminal.commandObserver = { (command as MutableLiveData<String?>).value = it }
    }

    val presenter: EntityPresenter get() = terminal

    override fun onCleared() {
        super.onCleared()
        terminal.close()
    }
}
