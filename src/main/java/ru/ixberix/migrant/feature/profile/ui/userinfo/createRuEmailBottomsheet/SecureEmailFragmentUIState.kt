/*
 * UI states for the secure-email sheet: Initial before the arguments are read, then Data holding
 * the base URL.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.createRuEmailBottomsheet

import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface SecureEmailFragmentUIState : UIStateBase {

    data object Initial : SecureEmailFragmentUIState

    data class Data(val baseUrl:String) : SecureEmailFragmentUIState
}
