/*
 * Bridges a registration recovery entry presenter to the UI. The presenter's step callbacks become
 * LiveData updates, and UI commands are forwarded to the presenter. Each step also refreshes the
 * view support that the fragment reads when presenting Ready.
 */
package idpoint.impl_window.window.registration_recovery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.registration_recovery.RegistrationRecovery
import idpoint.domain_usecase.registration_recovery.RegistrationRecoveryCommand
import idpoint.domain_usecase.registration_recovery.RegistrationRecoveryStep
import idpoint.impl_window.common.common.EntryUseCaseViewModel

class RegistrationRecoveryViewModel(
    assembler: UseCaseAssembler,
    presenter: EntryPresenter?
) : EntryUseCaseViewModel(assembler, presenter) {

    /**
     * This is null when the entry presenter is absent or is not a RegistrationRecovery. In that
     * case no steps arrive, and commands return null without effect.
     */
    private val registrationRecovery get() = entryPresenter as? RegistrationRecovery

    // MARK: Support

    var support: RegistrationRecoveryViewSupport? = null
        private set

    // MARK: Components

    val registrationRecoveryStep: LiveData<RegistrationRecoveryStep> = MutableLiveData<RegistrationRecoveryStep>()

    // MARK: Init

    init {
        // Because the callback is registered in init, steps emitted before any fragment observes
        // are kept as the LiveData's latest value.
        registrationRecovery?.stepObserver = { updateStep(it) }
    }

    fun registrationRecoveryCommand(command: RegistrationRecoveryCommand) =
        registrationRecovery?.command(command)

    // MARK: Step

    private fun updateStep(step: RegistrationRecoveryStep) {
        // Support is set before the value because setting the value dispatches to active observers
        // at once. This ordering lets them read the support for this step.
        support = step.getViewSupport()
        (registrationRecoveryStep as MutableLiveData<RegistrationRecoveryStep>).value = step
    }
}
