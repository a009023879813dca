/*
 * Base of every UI message: an id, text, and an action and close callback that are null unless
 * overridden. Action runs its private block through execute.
 */
package ru.ixberix.migrant.core.ui_messages

import ru.ixberix.migrant.utils.TextProvider

sealed interface UiMessage {
    val id: UiMessageId
    val text: TextProvider
    val action: Action? get() = null
    val onClose: UiMessageCloseCallback? get() = null

    class Action(
        val title: TextProvider,
        private val block: () -> Unit
    ) {
        fun execute() = block()
    }
}
