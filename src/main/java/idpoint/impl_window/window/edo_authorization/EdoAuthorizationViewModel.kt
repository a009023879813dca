/*
 * Bridges the EDO authorization use case to the UI. init registers a step observer on the entry
 * presenter, each step updates support and then the LiveData, and commands are forwarded back. If
 * the presenter is not an EdoAuthorization, nothing is observed and command returns null.
 */
package idpoint.impl_window.window.edo_authorization

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.edo_authorization.EdoAuthorization
import idpoint.domain_usecase.edo_authorization.EdoAuthorizationCommand
import idpoint.domain_usecase.edo_authorization.EdoAuthorizationStep
import idpoint.impl_window.common.common.EntryUseCaseViewModel

class EdoAuthorizationViewModel(
    assembler: UseCaseAssembler,
    presenter: EntryPresenter?,
): EntryUseCaseViewModel(
    useCaseAssembler = assembler,
    entryPresenter = presenter) {
    private val edoAuthorization: EdoAuthorization? get() = entryPresenter as? EdoAuthorization

    var support: EdoAuthorizationViewSupport? = null
        private set

    val edoAuthorizationStep: LiveData<EdoAuthorizationStep> = MutableLiveData()

    init {
        edoAuthorization?.stepObserver = ::handleStepChanged
    }

    fun command(command: EdoAuthorizationCommand): Unit? = edoAuthorization?.command(command)

    private fun handleStepChanged(step: EdoAuthorizationStep) {
        // support is set before the LiveData value so observers reading it see the data that
        // matches this step.
        support = step.getViewSupport()
        (edoAuthorizationStep as MutableLiveData).value = step
    }
}
