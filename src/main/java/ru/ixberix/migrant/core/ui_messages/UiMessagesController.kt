/*
 * Contract for showing a snackbar, hiding one by id or hiding the temporary ones, plus a flow of
 * UiMessageEvent.
 */
package ru.ixberix.migrant.core.ui_messages

import kotlinx.coroutines.flow.Flow

interface UiMessagesController {
    val uiMessageEvents: Flow<UiMessageEvent>

    fun showSnackbar(message: SnackbarMessage)
    fun hideSnackbar(messageId: UiMessageId)

    fun hideTemporarySnackbar()

}
