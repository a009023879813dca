/*
 * Extension functions on UiMessagesController that build a SnackbarMessage with the
 * TemporarySnackbarBuilder DSL and show it at once. The info, success, warning and error variants
 * call the generic showSnackbar with a block that sets the text and an icon kind, then runs the
 * caller's block. Each kind has overloads taking a StringHolder, a String or a string resource id.
 */
package ru.obvera.uimessages

import androidx.annotation.StringRes
import ru.obvera.utils.holders.StringHolder

/**
 * Extension to show snackbar easier
 */
fun UiMessagesController.showSnackbar(builder: TemporarySnackbarBuilder.() -> Unit): SnackbarMessage {
    // The message is returned after it is shown, so callers keep a reference to what was
    // displayed.
    return TemporarySnackbarBuilder.snackbarMessage(builder).also {
        // Since it is a SnackbarMessage, this goes to the overload that takes a message, not back
        // into this lambda-taking extension.
        showSnackbar(it)
    }
}

fun UiMessagesController.showInfoSnackbar(text: StringHolder, builder: TemporarySnackbarBuilder.() -> Unit = {}) = showSnackbar {
    text(text)
    iconInfo()
    // The caller's block runs after the text and icon are set, so its settings are applied after
    // them.
    builder()
}

fun UiMessagesController.showInfoSnackbar(text: String, builder: TemporarySnackbarBuilder.() -> Unit = {}) = showSnackbar {
    text(text)
    iconInfo()
    builder()
}

fun UiMessagesController.showInfoSnackbar(@StringRes text: Int, builder: TemporarySnackbarBuilder.() -> Unit = {}) = showSnackbar {
    text(text)
    iconInfo()
    builder()
}

fun UiMessagesController.showSuccessSnackbar(text: StringHolder, builder: TemporarySnackbarBuilder.() -> Unit = {}) = showSnackbar {
    text(text)
    iconSuccess()
    builder()
}

fun UiMessagesController.showSuccessSnackbar(text: String, builder: TemporarySnackbarBuilder.() -> Unit = {}) = showSnackbar {
    text(text)
    iconSuccess()
    builder()
}

fun UiMessagesController.showSuccessSnackbar(@StringRes text: Int, builder: TemporarySnackbarBuilder.() -> Unit = {}) = showSnackbar {
    text(text)
    iconSuccess()
    builder()
}

fun UiMessagesController.showWarningSnackbar(text: StringHolder, builder: TemporarySnackbarBuilder.() -> Unit = {}) = showSnackbar {
    text(text)
    iconWarning()
    builder()
}

fun UiMessagesController.showWarningSnackbar(text: String, builder: TemporarySnackbarBuilder.() -> Unit = {}) = showSnackbar {
    text(text)
    iconWarning()
    builder()
}

fun UiMessagesController.showWarningSnackbar(@StringRes text: Int, builder: TemporarySnackbarBuilder.() -> Unit = {}) = showSnackbar {
    text(text)
    iconWarning()
    builder()
}

fun UiMessagesController.showErrorSnackbar(text: StringHolder, builder: TemporarySnackbarBuilder.() -> Unit = {}) = showSnackbar {
    text(text)
    iconError()
    builder()
}

fun UiMessagesController.showErrorSnackbar(@StringRes text: Int, builder: TemporarySnackbarBuilder.() -> Unit = {}) = showSnackbar {
    text(text)
    iconError()
    builder()
}

/**
 * With the default empty block, the text and the error icon are the only settings.
 */
fun UiMessagesController.showErrorSnackbar(text: String, builder: TemporarySnackbarBuilder.() -> Unit = {}) = showSnackbar {
    text(text)
    iconError()
    builder()
}
