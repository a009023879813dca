package ru.ixberix.migrant.feature.biometria.extentions

import android.content.DialogInterface
import ru.ixberix.migrant.core.common.dialogs.AlertDialogConfig
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings

/**
 * Any result other than BUTTON_POSITIVE, including negative or other button codes, goes to the
 * optional negative listener.
 */
fun showBiometriaCloseDialog(
    localizedStrings: LocalizedStrings?,
    onPositiveClickListener: () -> Unit,
    onNegativeClickListener: (() -> Unit)? = null
): AlertDialogConfig =
    AlertDialogConfig(
        titleString = localizedStrings?.get("biometrics_interrupt_title"),
        descriptionString = localizedStrings?.get("biometrics_interrupt_description"),
        positiveButtonTextString = localizedStrings?.get("biometrics_interrupt_action"),
        negativeButtonTextString = localizedStrings?.get("cancel"),
        onResultListener = {
            if (it == DialogInterface.BUTTON_POSITIVE) {
                onPositiveClickListener()
            } else {
                onNegativeClickListener?.invoke()
            }
        }
    )

/**
 * Positive button is the "not register" action; cancel or any other result calls the optional
 * negative listener.
 */
fun showStartCloseAlertDialog(
    localizedStrings: LocalizedStrings?,
    onPositiveClickListener: () -> Unit,
    onNegativeClickListener: (() -> Unit)? = null
): AlertDialogConfig =
    AlertDialogConfig(
        titleString = localizedStrings?.get("biometria_start_alert_title"),
        descriptionString = localizedStrings?.get("biometria_start_alert_description"),
        positiveButtonTextString = localizedStrings?.get("biometria_start_alert_not_register"),
        negativeButtonTextString = localizedStrings?.get("cancel"),
        onResultListener = {
            if (it == DialogInterface.BUTTON_POSITIVE) {
                onPositiveClickListener()
            } else {
                onNegativeClickListener?.invoke()
            }
        }
    )
