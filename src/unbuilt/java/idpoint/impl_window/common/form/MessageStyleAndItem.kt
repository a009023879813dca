package idpoint.impl_window.common.form

/**
 * Pairs the style and alignment with the message item they apply to.
 */
internal data class MessageStyleAndItem(
    val style: FormMessageStyle,
    val alignment: FormMessageAlignment,
    val item: MessageItem
)
