/*
 * Builder-lambda helpers: createAlertDialog applies the setup then builds, and hideDialog emits
 * null to clear the shown dialog.
 */
package ru.ixberix.migrant.core.common.dialogs

fun createAlertDialog(setup: AlertDialogConfig.Builder.() -> Unit): AlertDialogConfig {
    return AlertDialogConfig.Builder()
        .apply(setup)
        .build()
}

fun Dialogable.showAlertDialog(setup: AlertDialogConfig.Builder.() -> Unit) {
    showAlertDialog(createAlertDialog(setup))
}

fun Dialogable.hideDialog() {
    dialog.tryEmit(null)
}
