/*
 * Alert-dialog shortcuts that wrap a message resource or string in an AlertDialogConfig and emit
 * it on the dialog flow.
 */
package ru.ixberix.migrant.core.common.dialogs

import androidx.annotation.StringRes

const val DIALOG_CANCELLED = -10

fun Dialogable.showAlertDialog(config: AlertDialogConfig) {
    dialog.tryEmit(config)
}

fun Dialogable.showAlertDialog(@StringRes messageResource: Int) {
    showAlertDialog(AlertDialogConfig(messageResource = messageResource))
}

fun Dialogable.showAlertDialog(message: String) {
    showAlertDialog(AlertDialogConfig(messageString = message))
}
