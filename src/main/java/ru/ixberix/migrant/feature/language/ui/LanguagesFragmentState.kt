/*
 * The language screen is in one of four states: Initial, then Loading, then Data, and CloseDialog
 * after continuing in dialog mode.
 */
package ru.ixberix.migrant.feature.language.ui

import ru.ixberix.migrant.core.localization.domain.LanguageDomainModel
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings

sealed interface LanguagesFragmentState {

    /**
     * translations is null when no screen strings exist for the chosen code.
     */
    data class Data(
        val languages: List<LanguageDomainModel>,
        val translations: LocalizedStrings?
    ) : LanguagesFragmentState

    data object Loading : LanguagesFragmentState

    data object CloseDialog : LanguagesFragmentState

    data object Initial : LanguagesFragmentState
}
