package idpoint.domain_usecase.registration

import idpoint.domain_presentation.common.EntryPresenter
import idpoint.domain_presentation.entity.WizardPresentation

/**
 * The step and wizard observers may be null when nobody subscribes.
 */
interface Registration : EntryPresenter {

    // Подписчики (observer)

    var stepObserver: ((RegistrationStep) -> Unit)?

    var wizardObserver: ((WizardPresentation) -> Unit)?

    // Команды

    fun command(command: RegistrationCommand)
}
