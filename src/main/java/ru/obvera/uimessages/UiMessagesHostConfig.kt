package ru.obvera.uimessages

import java.util.UUID
import kotlinx.coroutines.flow.Flow

/**
 * Configuration of a UI messages host for a screen.
 */
class UiMessagesHostConfig(
    val screenId: String,
    val eventsProvider: () -> Flow<UiMessageEvent>,
    val anchorPositionProvider: UiMessagesAnchorPositionProvider? = null,
    val messagesFilter: UiMessagesFilter? = null,
    // provider of additional messages, returns null if there are none
    val extraMessagesProvider: () -> RemoteUiMessagesProvider? = { null },
) {
    // unique id of this config instance
    val configId: String = UUID.randomUUID().toString()
}
