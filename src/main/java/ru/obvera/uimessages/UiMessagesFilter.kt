package ru.obvera.uimessages

/**
 * Filters messages based on custom conditions.
 */
public interface UiMessagesFilter {
    /**
     * The host applies this check to each message.
     */
    public fun isVisible(message: UiMessage): Boolean
}
