/*
 * Gives the UI state of the email change second stage: Initial before any data, then Data
 * snapshots that the fragment draws in full.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage

import ru.ixberix.migrant.feature.profile.ui.views.ChangeContactInfoViewState
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface EmailChangeSecondStageFragmentState : UIStateBase {
    data object Initial : EmailChangeSecondStageFragmentState

    data class Data(
        val infoViewState: ChangeContactInfoViewState,
        val email: String,
        val phone: String,
        val code: String = "",
        val reloading: Boolean = false,
        val countDownMillis: Long? = null,
        val codeError: Boolean = false,
        val repeatCount: Int? = null,
        val snackBarType: SnackBarType? = null
    ) : EmailChangeSecondStageFragmentState {
        /**
         * Continue needs more than two code characters. When there is an error and repeatCount is
         * null or ≤ 0, it is disabled: codeError with repeatCount 0 and "1234" gives false, while
         * repeatCount 1 gives true.
         */
        fun getButtonEnabled(): Boolean =
            if (!codeError || (repeatCount ?: 0) <= 0) {
                !codeError && code.length > 2
            } else {
                code.length > 2
            }
    }
}
