package ru.obvera.uimessages

/**
 * Provides [UiMessagesHostConfig] of a screen.
 */
interface UiMessagesHostConfigProvider {

    /**
     * Null when the screen has no messages host configured.
     */
    val uiMessagesHostConfig: UiMessagesHostConfig?
}
