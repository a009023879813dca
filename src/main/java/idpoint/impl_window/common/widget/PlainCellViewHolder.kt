/*
 * Adapts PlainCellView to RecyclerView: the given content view goes inside a new cell that becomes
 * the item view. The holder's properties pass straight through to that cell, so adapters can set
 * background, indicator, active state and separator on each bind.
 */
package idpoint.impl_window.common.widget

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import iit.trustx.dp.DPInsets

open class PlainCellViewHolder(val contentView: View) : RecyclerView.ViewHolder(PlainCellView(contentView.context)) {
    private val cellView: PlainCellView get() = itemView as PlainCellView

    init {
        // Full parent width and wrap-content height, so each row spans the list and sizes to its
        // content.
        itemView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        cellView.contentView.addView(contentView)
    }

    fun setOnClickHandler(handler: (() -> Unit)?) {
        if (handler == null) {
            cellView.setOnClickListener(null)
            // Clearing the listener alone would leave the cell clickable, because
            // setOnClickListener makes a view clickable.
            cellView.isClickable = false
        } else {
            cellView.setOnClickListener {
                handler()
            }
        }
    }

    var background: BackgroundColor?
        get() = cellView.background
        set(value) {
            cellView.background = value
        }

    var indicator: CellIndicator?
        get() = cellView.indicator
        set(value) {
            cellView.indicator = value
        }

    var isIndicatorActive: Boolean
        get() = cellView.isIndicatorActive
        set(value) {
            cellView.isIndicatorActive = value
        }

    var separator: DPInsets?
        get() = cellView.separator
        set(value) {
            cellView.separator = value
        }
}
