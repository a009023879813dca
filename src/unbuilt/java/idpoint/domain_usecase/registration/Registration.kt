package idpoint.domain_usecase.registration

import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_presentation.entity.WizardPresentation

/**
 * The step and wizard observers accept null, so subscribers must handle an absent value.
 */
interface Registration : EntryPresenter {

    // Подписчики (observer)

    var stepObserver: (RegistrationStep?) -> Unit

    var wizardObserver: (WizardPresentation?) -> Unit

    // Команды

    fun command(command: RegistrationCommand)
}
