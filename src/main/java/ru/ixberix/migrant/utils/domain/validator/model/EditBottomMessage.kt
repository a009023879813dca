/*
 * Bundles message text, its kind and optional icons; the defaults mean no message.
 */
package ru.ixberix.migrant.utils.domain.validator.model

data class EditBottomMessage(
    val text: String = "",
    val type: EditBottomMessageType = EditBottomMessageType.NONE,
    val editIcons: EditIcons? = null,
)
