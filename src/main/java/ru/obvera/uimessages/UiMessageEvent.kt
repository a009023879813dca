/*
 * Sealed set of commands a host receives: show a snackbar, or hide one.
 */
package ru.obvera.uimessages

public sealed interface UiMessageEvent {

    public class ShowSnackbar(
        public val message: SnackbarMessage
    ) : UiMessageEvent

    public class HideSnackbar(
        public val messageId: UiMessageId?
    ) : UiMessageEvent

}
