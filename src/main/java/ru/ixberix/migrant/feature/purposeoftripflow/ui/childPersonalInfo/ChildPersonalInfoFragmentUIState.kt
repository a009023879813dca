/*
 * Models the screen's states: Initial, Loading, and Data, which carries the form together with the
 * edit flag, the trip and child IDs, and a baseline hash used to detect edits.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo

import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface ChildPersonalInfoFragmentUIState: UIStateBase {
    data object Loading: ChildPersonalInfoFragmentUIState

    data class Data(
        val formState: ChildPersonalInfoForm,
        val editMode: Boolean = false,
        val tripId: String? = null,
        val childId: Long? = null,
        val initialHashCode: Int? = null
    ): ChildPersonalInfoFragmentUIState {
        /**
         * True when no baseline was recorded; otherwise it rebuilds the domain model and compares
         * its hash with the baseline.
         */
        val dataChanged get() = initialHashCode == null || initialHashCode != formState.toDomainModel(childId, tripId).hashCode()
    }

    data object Initial: ChildPersonalInfoFragmentUIState
}
