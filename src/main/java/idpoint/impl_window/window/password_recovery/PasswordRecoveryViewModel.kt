/*
 * Connects the password-recovery presenter to the window. When the entry presenter is a
 * PasswordRecovery, each step it reports replaces the current view support, closing the old one
 * first, and is then published as LiveData. Commands go straight to the presenter.
 */
package idpoint.impl_window.window.password_recovery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.password_recovery.PasswordRecovery
import idpoint.domain_usecase.password_recovery.PasswordRecoveryCommand
import idpoint.domain_usecase.password_recovery.PasswordRecoveryStep
import idpoint.impl_window.common.common.EntryUseCaseViewModel

class PasswordRecoveryViewModel(
    assembler: UseCaseAssembler,
    presenter: EntryPresenter,
) : EntryUseCaseViewModel(assembler, presenter) {

    private val _passwordRecoveryStep = MutableLiveData<PasswordRecoveryStep>()
    val passwordRecoveryStep: LiveData<PasswordRecoveryStep>
        get() = _passwordRecoveryStep

    var support: PasswordRecoveryViewSupport? = null
        private set

    private val passwordRecovery: PasswordRecovery?
        get() = entryPresenter as? PasswordRecovery

    init {
        // The observer is set only once, at construction. If the presenter is not a
        // PasswordRecovery, no step is ever published and passwordRecoveryStep stays empty.
        passwordRecovery?.let { passwordRecovery ->
            passwordRecovery.stepObserver = { step ->
                updatePasswordRecoveryStep(step)
            }
        }
    }

    /**
     * Returns null and sends nothing when the presenter is not a PasswordRecovery.
     */
    fun passwordRecoveryCommand(command: PasswordRecoveryCommand) = passwordRecovery?.command(command)

    internal fun updatePasswordRecoveryStep(step: PasswordRecoveryStep) {
        // Closing first releases a CodeInput's autoinformer. Support is replaced before the step
        // is published, so observers see the support for that step, which is null for steps that
        // have none.
        support?.close()
        support = step.getViewSupport(assembler)

        // LiveData's value setter requires the main thread, so the step observer must run there.
        _passwordRecoveryStep.value = step
    }

    override fun onCleared() {
        super.onCleared()

        // Releases the last step's support.
        support?.close()
    }

}
