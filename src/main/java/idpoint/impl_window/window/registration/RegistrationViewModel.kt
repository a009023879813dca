/*
 * Connects a Registration entry presenter to LiveData for the registration screen. At construction
 * it installs step and wizard observers on the presenter. Each step first refreshes support and
 * then publishes the step. If the presenter is not a Registration, commands return null and
 * nothing is ever published.
 */
package idpoint.impl_window.window.registration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_presentation.entity.WizardPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.registration.Registration
import idpoint.domain_usecase.registration.RegistrationCommand
import idpoint.domain_usecase.registration.RegistrationStep
import idpoint.impl_window.common.common.EntryUseCaseViewModel

class RegistrationViewModel(assembler: UseCaseAssembler, presenter: EntryPresenter?) : EntryUseCaseViewModel(assembler, presenter) {

    private fun getRegistration() =
        entryPresenter as? Registration

    fun registrationCommand(command: RegistrationCommand) =
        getRegistration()?.command(command)

    private val _registrationStep = MutableLiveData<RegistrationStep>()
    val registrationStep: LiveData<RegistrationStep> = _registrationStep

    /**
     * Support is assigned before the step is emitted, so an observer of registrationStep reads the
     * support that matches that step. A step without a helper sets it to null.
     */
    private fun updateStep(step: RegistrationStep) {
        support = step.getViewSupport()
        _registrationStep.value = step
    }

    private val _registrationWizard = MutableLiveData<WizardPresentation>()
    val registrationWizard: LiveData<WizardPresentation> = _registrationWizard

    var support: RegistrationViewSupport? = null
        private set

    /**
     * This block sits after the LiveData fields because Kotlin runs initializers in declaration
     * order. If an observer fires during setup, the fields it writes already exist.
     */
    init {
        getRegistration()?.run {
            stepObserver = { step -> updateStep(step) }
            wizardObserver = { wizard -> _registrationWizard.value = wizard }
        }
    }
}
