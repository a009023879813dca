/*
 * Connects the authorization use case to the fragment. At construction it registers itself as the
 * use case's step observer. Each incoming step is paired with a fresh view support before it is
 * posted, and commands from the screen go straight to the use case.
 */
package idpoint.impl_window.window.authorization

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.authorization.Authorization
import idpoint.domain_usecase.authorization.AuthorizationCommand
import idpoint.domain_usecase.authorization.AuthorizationStep
import idpoint.impl_window.common.common.EntryUseCaseViewModel

class AuthorizationViewModel(
    assembler: UseCaseAssembler,
    presenter: EntryPresenter?
) : EntryUseCaseViewModel(assembler, presenter) {

    /**
     * Recast on each access; when the presenter is not an Authorization, commands are dropped and
     * no steps are ever published.
     */
    private val authorization: Authorization? get() = entryPresenter as? Authorization

    // Dynamic

    val authorizationStep: LiveData<AuthorizationStep> = MutableLiveData()
    var support: AuthorizationViewSupport? = null
        private set

    // Construction

    init {
        // Registering in init means steps start flowing as soon as the view model exists.
        authorization?.stepChangeObserver = ::updateAuthorizationStep
    }

    // Command

    fun authorizationCommand(command: AuthorizationCommand) {
        authorization?.command(command)
    }

    // Internal

    private fun updateAuthorizationStep(step: AuthorizationStep) {
        // Closing the previous support first releases its autoinformer before a new one is
        // assembled.
        support?.close()
        // Support is assigned before the LiveData value is set, so an observer reading support
        // sees the one that matches the new step.
        support = step.getViewSupport(assembler)
        (authorizationStep as MutableLiveData<AuthorizationStep>).value = step
    }

    // Cleanup

    override fun onCleared() {
        super.onCleared()
        // Closes the last support, because no later step will replace it.
        support?.close()
    }
}
