/*
 * States for confirming a new email: Initial, Loading and Error, none of which carry data.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.confirmNewEmail

import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface ConfirmNewEmailUIState : UIStateBase {

    data object Initial : ConfirmNewEmailUIState

    data object Loading : ConfirmNewEmailUIState

    data object Error : ConfirmNewEmailUIState
}
