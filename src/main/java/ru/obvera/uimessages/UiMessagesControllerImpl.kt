/*
 * Implements the controller by turning each show or hide call into an event on one unbounded
 * channel, which the host drains through uiMessageEvents.
 */
package ru.obvera.uimessages

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

internal class UiMessagesControllerImpl : UiMessagesController {

    override fun showSnackbar(message: SnackbarMessage) {
        _uiMessageEvents.trySend(UiMessageEvent.ShowSnackbar(message))
    }

    override fun hideSnackbar(messageId: UiMessageId) {
        _uiMessageEvents.trySend(UiMessageEvent.HideSnackbar(messageId))
    }

    override fun hideTemporarySnackbar() {
        // A null id asks the host to hide all active snackbars rather than one message.
        _uiMessageEvents.trySend(UiMessageEvent.HideSnackbar(null))
    }

    private val _uiMessageEvents = Channel<UiMessageEvent>(Channel.UNLIMITED)
    override val uiMessageEvents: Flow<UiMessageEvent> get() = _uiMessageEvents.receiveAsFlow()
}
