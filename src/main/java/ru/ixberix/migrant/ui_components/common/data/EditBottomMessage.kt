/*
 * Message text paired with a display type and optional icons.
 */
package ru.ixberix.migrant.ui_components.common.data

data class EditBottomMessage(
    val text: String = "",
    val type: EditBottomMessageType = EditBottomMessageType.NONE,
    val editIcons: EditIcons? = null,
) {
    companion object {
        /**
         * All defaults: empty text, NONE type and no icons.
         */
        val SUCCESS = EditBottomMessage()
    }
}
