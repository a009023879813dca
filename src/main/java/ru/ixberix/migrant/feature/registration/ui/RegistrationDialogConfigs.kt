/*
 * Builds the alert for aborting registration, with each text looked up by key in the localized
 * strings. One click callback sends the positive button to the required listener and every other
 * button to the optional one.
 */
package ru.ixberix.migrant.feature.registration.ui

import android.content.DialogInterface
import ru.ixberix.migrant.core.common.dialogs.AlertDialogConfig
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings

/**
 * A null LocalizedStrings leaves all four texts null.
 */
fun stopRegistrationDialogConfig(
    localizedStrings: LocalizedStrings?,
    onPositiveClickListener: () -> Unit,
    onNegativeClickListener: (() -> Unit)? = null
) =
    AlertDialogConfig(
        titleString = localizedStrings?.get("registration_dialog_title"),
        messageString = localizedStrings?.get("registration_dialog_description"),
        positiveButtonString = localizedStrings?.get("registration_dialog_abort"),
        negativeButtonString = localizedStrings?.get("cancel"),
    ) { which ->
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onPositiveClickListener()
        } else {
            // Any non-positive button, such as BUTTON_NEGATIVE, calls the optional listener;
            // without one the click does nothing here.
            onNegativeClickListener?.invoke()
        }
    }
