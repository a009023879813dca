package ru.obvera.uimessages

import kotlinx.coroutines.flow.Flow

/**
 * Interface to send UI messages to the host.
 */
public interface UiMessagesController {

    /**
     * Shows the message rendering on the current host.
     * If there is no host on the current screen or in the current fragment, then nothing will happen.
     */
    public fun showSnackbar(message: SnackbarMessage)

    /**
     * Hides the message rendering on the current host.
     * If there is no host on the current screen or in the current fragment, then nothing will happen.
     * If the message has already disappeared, or it was not found on the current host, then nothing will happen.
     */
    public fun hideSnackbar(messageId: UiMessageId)

    /**
     * Immediately hides all active snackbars.
     * If there is no host on the current screen or in the current fragment, then nothing will happen.
     * If no active snackbars are found, then nothing will happen.
     */
    public fun hideTemporarySnackbar()

    /**
     * Merges all message events of all [UiMessagesController].
     * IMPORTANT!
     * Once an event is processed, no one else can get it, so call [uiMessageEvents] on the host
     * that you are currently on, otherwise this event might be taken by someone else and
     * you will not see it.
     */
    public val uiMessageEvents: Flow<UiMessageEvent>
}
