package ru.ixberix.migrant.core.ui_messages

sealed interface UiMessageEvent {
    class ShowSnackbar(val message: SnackbarMessage) : UiMessageEvent
    /**
     * Hides a single message chosen by its id; a null id hides the temporary snackbars.
     */
    class HideSnackbar(val messageId: UiMessageId?) : UiMessageEvent
}
