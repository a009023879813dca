/*
 * Builds a temporary snackbar with the builder block, passes it to showSnackbar and returns it, so
 * the caller can later hide it by its id. Each of the four typed variants sets the text and an
 * icon before running the caller's block.
 */
package ru.ixberix.migrant.core.ui_messages

import androidx.annotation.StringRes

fun UiMessagesController.showSnackbar(
    builder: TemporarySnackbarBuilder.() -> Unit
): SnackbarMessage {
    return TemporarySnackbarBuilder.snackbarMessage(builder).also { message ->
        showSnackbar(message)
    }
}

fun UiMessagesController.showInfoSnackbar(
    @StringRes text: Int,
    builder: TemporarySnackbarBuilder.() -> Unit = {}
): SnackbarMessage {
    // The caller's block runs after iconInfo(), so calling an icon setter or text again inside it
    // throws. It may still set duration, action, showGlobal or a close callback.
    return showSnackbar {
        text(text)
        iconInfo()
        builder()
    }
}

fun UiMessagesController.showSuccessSnackbar(
    @StringRes text: Int,
    builder: TemporarySnackbarBuilder.() -> Unit = {}
): SnackbarMessage {
    return showSnackbar {
        text(text)
        iconSuccess()
        builder()
    }
}

fun UiMessagesController.showWarningSnackbar(
    @StringRes text: Int,
    builder: TemporarySnackbarBuilder.() -> Unit = {}
): SnackbarMessage {
    return showSnackbar {
        text(text)
        iconWarning()
        builder()
    }
}

fun UiMessagesController.showErrorSnackbar(
    @StringRes text: Int,
    builder: TemporarySnackbarBuilder.() -> Unit = {}
): SnackbarMessage {
    return showSnackbar {
        text(text)
        iconError()
        builder()
    }
}
