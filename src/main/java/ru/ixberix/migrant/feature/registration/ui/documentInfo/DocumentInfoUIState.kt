/*
 * Screen states for document info: initial, loading, or data holding the form, two display texts
 * defaulting to empty, and the user's birthday.
 */
package ru.ixberix.migrant.feature.registration.ui.documentInfo

import kotlinx.datetime.LocalDate
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface DocumentInfoUIState : UIStateBase {

    data object Initial : DocumentInfoUIState

    data object Loading : DocumentInfoUIState

    data class Data(
        val formState: DocumentInfoForm,
        val citizenshipText: String = "",
        val documentCountryText: String = "",
        val userBirthDay: LocalDate
    ) : DocumentInfoUIState
}
