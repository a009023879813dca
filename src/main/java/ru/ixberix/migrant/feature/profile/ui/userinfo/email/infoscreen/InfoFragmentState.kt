/*
 * Describes what the email info screen renders: nothing before arguments arrive, then the email,
 * its change stage, a reloading flag and an optional pending toast.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.infoscreen

import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.ChangeEmailInfoScreenState
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface InfoFragmentState : UIStateBase {

    data object Initial : InfoFragmentState

    data class Data(
        val email: String,
        val state: ChangeEmailInfoScreenState,
        val reloading: Boolean = false,
        val toastMessageType: ToastMessageType? = null,
    ) : InfoFragmentState
}
