package ru.obvera.uimessages

import ru.obvera.utils.holders.StringHolder
import ru.obvera.utils.holders.TextProvider

/**
 * [UiMessage] is used to show messages on screens.
 */
public interface UiMessage {

    /**
     * [UiMessage] message text.
     */
    public val text: StringHolder

    /**
     * Id of [UiMessage] message.
     * There may be more than one message in a list, it is necessary to distinguish them somehow.
     */
    public val id: UiMessageId

    /**
     * [UiMessage] message action data.
     */
    public class Action(
        public val title: TextProvider,
        private val block: () -> Unit
    ) {
        /**
         * Runs the block on every call, with no single-use guard.
         */
        public fun execute() {
            block.invoke()
        }
    }

    /**
     * [UiMessage] message action.
     */
    public val action: Action? get() = null

    /**
     * [UiMessage] message close callback.
     */
    public val onClose: UiMessageCloseCallback? get() = null

    /**
     * Checks if the message is match to the [screenId].
     */
    public fun isMatch(screenId: String): Boolean = true
}
