/*
 * Models the SNILS screen's states as a sealed hierarchy: an initial marker, a loading marker, and
 * a Data state carrying the form, the work mode and a hash of the starting value.
 */
package ru.ixberix.migrant.feature.registration.ui.snils

import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface SnilsFragmentUIState : UIStateBase {
    data object Initial : SnilsFragmentUIState
    data object Loading : SnilsFragmentUIState
    data class Data(val formState: SnilsForm, val workType: WorkType, val initialHash: Int) : SnilsFragmentUIState {
        /**
         * In EditFromCheck mode a missing field compares as empty text. If the current text hashes
         * to initialHash, saving stays blocked even though the form is valid.
         */
        fun isValid(): Boolean {
            return if (workType == WorkType.Simple) {
                formState.isValid()
            } else {
                // When editing, the value must also differ from the initial one
                formState.isValid() && initialHash != formState.fields[SnilsForm.Field.Snils]?.value.orEmpty().hashCode()
            }
        }
    }

    enum class WorkType {
        Simple, EditFromCheck
    }
}
