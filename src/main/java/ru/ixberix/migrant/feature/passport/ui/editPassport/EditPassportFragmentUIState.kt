/*
 * Screen states for editing a passport: loading, error, or data that holds the form plus flags for
 * an update in progress and a snackbar waiting to be shown.
 */
package ru.ixberix.migrant.feature.passport.ui.editPassport

import ru.ixberix.migrant.utils.udf.UIStateBase

internal sealed interface EditPassportFragmentUIState : UIStateBase {

    data class Data(
        val formState: PassportInfoForm,
        val isUpdatingData: Boolean = false,
        val isNeedShowSnackbar: Boolean = false,
    ) : EditPassportFragmentUIState

    data object Error : EditPassportFragmentUIState

    data object Loading : EditPassportFragmentUIState

}
