package idpoint.domain_usecase.registration

import idpoint.domain.idpoint.IDPointGuide

/**
 * Only Viewing carries the guide list; Loading and Accepting hold no guides.
 */
sealed interface RegistrationGuidesSubstep {

    // Идет загрузка обзорной экскурсии
    data object Loading : RegistrationGuidesSubstep

    // Показать обзорную экскурсию
    @JvmInline value class Viewing(val guides: List<IDPointGuide>) : RegistrationGuidesSubstep

    // Принятие обзорной экскурсии
    data object Accepting : RegistrationGuidesSubstep
}
