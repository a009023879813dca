/*
 * Defines the passport screen states: loading, error, and data that maps passport items to values
 * with a flag for showing the edit button.
 */
package ru.ixberix.migrant.feature.passport.ui.passport

import ru.ixberix.migrant.feature.passport.data.model.PassportItems
import ru.ixberix.migrant.utils.udf.UIStateBase

interface PassportFragmentUIState : UIStateBase {
    data object Loading : PassportFragmentUIState
    data object Error : PassportFragmentUIState
    data class Data(val passportItems: Map<PassportItems, String>, val isShowEditBtn: Boolean) : PassportFragmentUIState
}
