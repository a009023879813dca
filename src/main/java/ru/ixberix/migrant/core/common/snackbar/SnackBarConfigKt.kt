/*
 * Lets a BaseViewModel show a snackbar by packing text or a string resource into a SnackBarConfig
 * and passing it to controllerShowSnackBar. Both overloads default to INFO and a long duration.
 */
package ru.ixberix.migrant.core.common.snackbar

import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

import ru.ixberix.migrant.core.common.BaseViewModel

fun BaseViewModel.showSnackBar(
    text: String,
    type: SnackBarTypeMessage = SnackBarTypeMessage.INFO,
    duration: Int = Snackbar.LENGTH_LONG,
    callback: Snackbar.Callback? = null,
) {
    controllerShowSnackBar(
        SnackBarConfig(
            type = type,
            textString = text,
            duration = duration,
            callback = callback,
        )
    )
}

/**
 * A nonzero textRes is shown instead of textString during conversion.
 */
fun BaseViewModel.showSnackBar(
    @StringRes textRes: Int,
    textString: String?,
    type: SnackBarTypeMessage = SnackBarTypeMessage.INFO,
    duration: Int = Snackbar.LENGTH_LONG,
    anchorViewId: Int = -1,
    callback: Snackbar.Callback? = null,
) {
    controllerShowSnackBar(
        SnackBarConfig(
            type = type,
            textResource = textRes,
            textString = textString,
            duration = duration,
            anchorViewId = anchorViewId,
            callback = callback,
        )
    )
}
