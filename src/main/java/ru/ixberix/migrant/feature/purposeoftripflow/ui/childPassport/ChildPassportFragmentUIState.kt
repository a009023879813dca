/*
 * Models the child passport screen as a sealed set of states: an initial one, a loading one, and a
 * data state that holds the document form.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPassport

import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface ChildPassportFragmentUIState : UIStateBase {

    data object Initial : ChildPassportFragmentUIState

    data object Loading : ChildPassportFragmentUIState

    data class Data(
        val formState: ChildDocumentForm,
        val citizenshipText: String = "",
        val editMode: Boolean = false,
        val initialHash: Int? = null
    ) : ChildPassportFragmentUIState {
        val dataChanged: Boolean
            get() = initialHash?.let { it != formState.toDomainModel().hashCode() } ?: true
    }
}
