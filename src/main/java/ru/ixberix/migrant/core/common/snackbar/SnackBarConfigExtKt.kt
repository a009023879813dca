/*
 * Converts a SnackBarConfig into a SnackbarMessage with the TemporarySnackbarBuilder DSL. It sets
 * the icon, text, action, duration and global flag, choosing one config source for each by fixed
 * precedence.
 */
package ru.ixberix.migrant.core.common.snackbar

import com.google.android.material.snackbar.Snackbar
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import ru.obvera.uimessages.SnackbarMessage
import ru.obvera.uimessages.TemporarySnackbarBuilder
import ru.obvera.uimessages.durationIndefinite
import ru.obvera.uimessages.durationLong
import ru.obvera.uimessages.durationShort
import ru.obvera.uimessages.iconDrawable
import ru.obvera.uimessages.iconError
import ru.obvera.uimessages.iconInfo
import ru.obvera.uimessages.iconSuccess
import ru.obvera.uimessages.iconWarning
import ru.obvera.uimessages.onCloseByUser

/**
 * Преобразовывает конфиг в новый интерфейс.
 */
fun SnackBarConfig.toSnackbarMessage(
    isGlobal: Boolean = false
): SnackbarMessage = TemporarySnackbarBuilder.snackbarMessage {

    // An explicit left icon with its tint wins. Otherwise the type decides, and CHECK and SUCCESS
    // share the success icon.
    if (iconLeftResource != null) {
        iconDrawable(iconLeftResource, iconLeftTintRes)
    } else {
        when (type) {
            SnackBarTypeMessage.ERROR -> iconError()
            SnackBarTypeMessage.WARN -> iconWarning()
            SnackBarTypeMessage.INFO -> iconInfo()
            SnackBarTypeMessage.CHECK, SnackBarTypeMessage.SUCCESS -> iconSuccess()
        }
    }

    // A nonzero string resource beats textString; with neither set, no text is applied.
    if (textResource != 0) {
        text(textResource)
    } else if (textString != null) {
        text(textString)
    }

    // With a zero action title, the callback runs when the user closes the snackbar instead of
    // from a button.
    if (actionCallback != null) {
        if (actionTitleResource != 0) {
            action(actionTitleResource) { actionCallback.invoke() }
        } else {
            onCloseByUser { actionCallback.invoke() }
        }
    }

    // The three Snackbar length constants map to presets. Any other value is treated as
    // milliseconds, so 4000 becomes four seconds.
    when(val duration = duration) {
        Snackbar.LENGTH_INDEFINITE -> durationIndefinite()
        Snackbar.LENGTH_SHORT -> durationShort()
        Snackbar.LENGTH_LONG -> durationLong()
        else -> duration(duration.toDuration(DurationUnit.MILLISECONDS))
    }

    if (isGlobal) {
        setGlobal()
    }
}
