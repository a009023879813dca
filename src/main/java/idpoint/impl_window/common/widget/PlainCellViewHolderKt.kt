/*
 * Attaches the handler only when the condition holds; otherwise clears click handling.
 */
@file:JvmName("PlainCellViewHolderKt")

package idpoint.impl_window.common.widget

fun PlainCellViewHolder.setOnClickHandlerIf(condition: Boolean, handler: (() -> Unit)?) =
    setOnClickHandler(if (condition) handler else null)
