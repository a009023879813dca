/*
 * Configures the email-sent confirmation snackbar with a success icon and long duration.
 */
package ru.ixberix.migrant.feature.main.ui.main

import ru.ixberix.migrant.core.ui_messages.TemporarySnackbarBuilder
import ru.ixberix.migrant.core.ui_messages.durationLong
import ru.ixberix.migrant.core.ui_messages.iconSuccess

internal class MainFragmentSnackbar(private val fragment: MainFragment) : (TemporarySnackbarBuilder) -> Unit {

    override fun invoke(snackbarMessage: TemporarySnackbarBuilder) {
        // Falls back to an empty string when the localized strings map or its email_sent entry is
        // null.
        snackbarMessage.text(fragment.localizedStrings?.get("email_sent") ?: "")
        snackbarMessage.iconSuccess()
        snackbarMessage.durationLong()
    }
}
