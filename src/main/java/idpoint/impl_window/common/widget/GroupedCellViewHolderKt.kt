/*
 * Sets the click handler only when `condition` is true and otherwise clears it, leaving the cell
 * unclickable.
 */
@file:JvmName("GroupedCellViewHolderKt")

package idpoint.impl_window.common.widget

internal inline fun GroupedCellViewHolder.setOnClickHandlerIf(condition: Boolean, noinline handler: (() -> Unit)?)
    = this.setOnClickHandler(if (condition) handler else null)
