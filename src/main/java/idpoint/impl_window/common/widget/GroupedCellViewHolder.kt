/*
 * Wraps any content view in a `GroupedCellView` to serve as a RecyclerView item, forwarding
 * position, indicator, active state and separator to that cell. The cell fills the list width and
 * wraps its height, and its content frame gets a metric-based minimum height.
 */
package idpoint.impl_window.common.widget

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.CellPosition
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext

import iit.trustx.dp.DPInsets
import iit.trustx.helper.dpToPx

internal class GroupedCellViewHolder(val contentView: View) : RecyclerView.ViewHolder(GroupedCellView(contentView.context)) {

    private val cellView: GroupedCellView get() = itemView as GroupedCellView

    init {
        // The cell matches the parent width and wraps its height, so each row spans the list.
        itemView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

        // The content fills the frame horizontally and is centred vertically within it.
        contentView.layoutParams = FrameLayout.LayoutParams(
            MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER or Gravity.FILL_HORIZONTAL)
        cellView.contentView.apply {
            // In px, this is the same 46 or 54 dp minimum that sets the background's corner
            // radius.
            minimumHeight = when ((this.context as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }.let {
                this.context.dpToPx(it)
            }

            addView(contentView)
        }
    }

    var position: CellPosition
        get() = cellView.position
        set(value) {
            cellView.position = value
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

    /**
     * `setOnClickListener` marks the view clickable but clearing it does not undo that, hence the
     * explicit `isClickable = false`.
     */
    fun setOnClickHandler(handler: (() -> Unit)?) {
        if (handler == null) {
            cellView.setOnClickListener(null)
            cellView.isClickable = false
            return
        }

        cellView.setOnClickListener { handler() }
    }
}
