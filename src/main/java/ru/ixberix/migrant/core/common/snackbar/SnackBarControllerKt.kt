/*
 * Bridges config-based calls to UiMessagesController; configs shown here are always non-global.
 */
package ru.ixberix.migrant.core.common.snackbar

fun SnackBarController.controllerShowSnackBar(config: SnackBarConfig) {
    showSnackbar(config.toSnackbarMessage())
}

fun SnackBarController.hideSnackBar() {
    hideTemporarySnackbar()
}
