/*
 * Holds the first email change screen's UI state: Initial before any data, then Data.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.firststage

import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface EmailChangeFirstStageFragmentState : UIStateBase {

    data object Initial : EmailChangeFirstStageFragmentState

    /**
     * Only email is required. The link and error type default to null when absent.
     */
    data class Data(
        val email: FormFieldState,
        val guLkUrl: String? = null,
        val createErrorType: ErrorType? = null
    ) : EmailChangeFirstStageFragmentState
}
