/*
 * Turns snackbar show and hide requests into UiMessageEvent objects and queues them on one
 * channel, which the UI side reads as a Flow. Each request method only sends and returns, without
 * waiting for a reader.
 */
package ru.ixberix.migrant.core.ui_messages

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

internal class UiMessagesControllerImpl : UiMessagesController {

    /**
     * The unlimited buffer lets trySend succeed without suspending while the channel is open, and
     * events wait here until read. receiveAsFlow gives each event to only one collector.
     */
    private val _uiMessageEvents = Channel<UiMessageEvent>(Channel.UNLIMITED)
    override val uiMessageEvents: Flow<UiMessageEvent>
        get() = _uiMessageEvents.receiveAsFlow()


    override fun showSnackbar(message: SnackbarMessage) {
        _uiMessageEvents.trySend(
            UiMessageEvent.ShowSnackbar(message)
        )
    }

    // Скрывает снекбар с указанным id.
    override fun hideSnackbar(messageId: UiMessageId) {
        _uiMessageEvents.trySend(
            UiMessageEvent.HideSnackbar(messageId)
        )
    }

    // Скрывает временный снекбар.
    override fun hideTemporarySnackbar() {
        // Sends a HideSnackbar event with a null id instead of a specific one.
        _uiMessageEvents.trySend(
            UiMessageEvent.HideSnackbar(null)
        )
    }
}
