/*
 * Extension helpers that substitute a default for a null message type and resolve deferred errors
 * by focus state.
 */
@file:JvmName("EditBottomMessageKt")

package ru.ixberix.migrant.ui_components.common.data

fun EditBottomMessageType?.orHelper() = this ?: EditBottomMessageType.HELPER

fun EditBottomMessageType?.orError() = this ?: EditBottomMessageType.ERROR

fun EditBottomMessage.withFocus(isFocused: Boolean): EditBottomMessage {
    // Only ERROR_AFTER_CHANGE_FOCUS changes. When unfocused it becomes ERROR; when focused its
    // text is blanked and its type is kept.
    return if (type != EditBottomMessageType.ERROR_AFTER_CHANGE_FOCUS) this
    else {
        if (!isFocused) copy(type = EditBottomMessageType.ERROR)
        else copy(text = "")
    }
}

fun EditBottomMessage?.isNullOrFocused() = this == null || type == EditBottomMessageType.ERROR_AFTER_CHANGE_FOCUS
