/*
 * Connects the entry presenter to the screen when that presenter is a Bootstrap. In init it
 * registers a step observer; each step refreshes support and is then published through
 * bootstrapStep. Commands go back to the same Bootstrap. If the presenter is not a Bootstrap,
 * steps never arrive and commands are dropped.
 */
package idpoint.impl_window.window.bootstrap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.bootstrap.Bootstrap
import idpoint.domain_usecase.bootstrap.BootstrapCommand
import idpoint.domain_usecase.bootstrap.BootstrapStep
import idpoint.impl_window.common.common.EntryUseCaseViewModel

internal class BootstrapViewModel(assembler: UseCaseAssembler, presenter: EntryPresenter?) : EntryUseCaseViewModel(assembler, presenter) {

    /**
     * Поддержка построения визуального представления.
     */
    var support: BootstrapViewSupport? = null
        /**
         * Only updateBootstrapStep writes this.
         */
        private set

    // region [LiveData]

    /**
     * Состояние шага инициализации приложения.
     */
    val bootstrapStep: LiveData<BootstrapStep> = MutableLiveData()

    // endregion

    private val bootstrap: Bootstrap?
        get() = entryPresenter as? Bootstrap

    fun bootstrapCommand(command: BootstrapCommand) {
        bootstrap?.command(command)
    }

    /**
     * Support is set before the value so that observers, which setValue calls synchronously, read
     * support that matches the new step. Because setValue is used, this must run on the main
     * thread.
     */
    private fun updateBootstrapStep(bootstrapStep: BootstrapStep) {
        support = bootstrapStep.getViewSupport()
        (this.bootstrapStep as MutableLiveData<BootstrapStep>).value = bootstrapStep
    }

    init {
        // The init block runs after the property initializers above, so bootstrapStep already
        // exists even if the observer fires right away.
        bootstrap?.stepObserver = { updateBootstrapStep(it) }
    }
}
