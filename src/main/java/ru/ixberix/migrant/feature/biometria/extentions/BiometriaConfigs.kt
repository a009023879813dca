/*
 * Builds alert dialog configurations for the biometric flow; the functions only return an
 * AlertDialogConfig and show nothing themselves. Every text is looked up by key in the given
 * LocalizedStrings, so a null strings object yields null titles, messages and button labels. Each
 * callback routes the pressed button: the positive button calls the required listener, and any
 * other button value calls the optional negative one.
 */
package ru.ixberix.migrant.feature.biometria.extentions

import android.content.DialogInterface
import ru.ixberix.migrant.core.common.dialogs.AlertDialogConfig
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings

/**
 * Config for interrupting the biometrics process; the negative button reuses the shared cancel
 * key.
 */
fun showBiometriaCloseDialog(
    localizedStrings: LocalizedStrings?,
    onPositiveClickListener: () -> Unit,
    onNegativeClickListener: (() -> Unit)? = null
): AlertDialogConfig =
    AlertDialogConfig(
        titleString = localizedStrings?.get("biometrics_interrupt_title"),
        messageString = localizedStrings?.get("biometrics_interrupt_description"),
        positiveButtonString = localizedStrings?.get("biometrics_interrupt_action"),
        negativeButtonString = localizedStrings?.get("cancel"),
        callback = {
            if (it == DialogInterface.BUTTON_POSITIVE) {
                onPositiveClickListener()
            } else {
                // Any non-positive button value lands here, and with no negative listener the
                // press does nothing.
                onNegativeClickListener?.invoke()
            }
        }
    )

/**
 * Same shape as the interrupt dialog but keyed for the start alert, whose positive button uses the
 * not-register text.
 */
fun showStartCloseAlertDialog(
    localizedStrings: LocalizedStrings?,
    onPositiveClickListener: () -> Unit,
    onNegativeClickListener: (() -> Unit)? = null
): AlertDialogConfig =
    AlertDialogConfig(
        titleString = localizedStrings?.get("biometria_start_alert_title"),
        messageString = localizedStrings?.get("biometria_start_alert_description"),
        positiveButtonString = localizedStrings?.get("biometria_start_alert_not_register"),
        negativeButtonString = localizedStrings?.get("cancel"),
        callback = {
            if (it == DialogInterface.BUTTON_POSITIVE) {
                onPositiveClickListener()
            } else {
                onNegativeClickListener?.invoke()
            }
        }
    )
