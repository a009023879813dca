/*
 * Pairs a message row's style and alignment with its item.
 */
package idpoint.impl_window.common.form

data class MessageStyleAndItem(
    val style: FormMessageStyle,
    val alignment: FormMessageAlignment,
    val item: MessageItem
)
