/*
 * Shows process, success and error snackbars from a BaseViewModel. A string resource in message
 * wins, and stringMessage is used only when message is null. The process snackbar shows a timer
 * icon and stays until dismissed.
 */
package ru.ixberix.migrant.core.common.download

import androidx.annotation.StringRes
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.ui_components.R
import ru.obvera.uimessages.durationIndefinite
import ru.obvera.uimessages.iconTimer
import ru.obvera.uimessages.showErrorSnackbar
import ru.obvera.uimessages.showSnackbar
import ru.obvera.uimessages.showSuccessSnackbar

fun BaseViewModel.showPLProcessSnackbar(
    @StringRes message: Int? = null,
    showCancelTitle: Boolean = true,
    actionCallback: () -> Unit = {},
    stringMessage: String? = ""
) {
    showSnackbar {
        when (message) {
            null -> text(stringMessage.toString())
            else -> text(message)
        }
        iconTimer()
        durationIndefinite()
        // The cancel action runs actionCallback; showCancelTitle = false leaves the snackbar
        // without an action.
        if (showCancelTitle) {
            action(
                title = R.string.to_cancel,
                actionCallback
            )
        }
    }
}

fun BaseViewModel.showPLCompleteSnackbar(
    @StringRes message: Int? = null,
    stringMessage: String? = ""
) {
    when (message) {
        null -> showSuccessSnackbar(stringMessage.toString())
        else -> showSuccessSnackbar(message)
    }
}

fun BaseViewModel.showPLErrorSnackbar(
    @StringRes message: Int
) {
    showErrorSnackbar(message)
}
