/*
 * Sets RecyclerView item offsets by view type: items whose view type is listed in itemTypes and
 * equals specificPosition get their own top, bottom, left and right offsets, and every other item
 * gets only left and right offsets set.
 */
package ru.ixberix.migrant.ui_components.common.adapters.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomMarginForSpecificItemDecorator(
    private val topMarginSpecific: Int,
    private val bottomMarginSpecific: Int,
    private val extraMarginEndSpecific: Int,
    private val extraMarginStartSpecific: Int,
    private val extraMarginStart: Int,
    private val extraMarginEnd: Int,
    private val specificPosition: Int,
    private val itemTypes: IntArray,
    ) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        parent.adapter?.let { adapter ->
            val position = parent.getChildAdapterPosition(view)
            // Views being removed report NO_POSITION (-1), so the adapter is never asked for that
            // index.
            if (position == RecyclerView.NO_POSITION) return
            val type = adapter.getItemViewType(position)
            // specificPosition is compared with the view type, not the adapter position, and both
            // checks must pass.
            if (itemTypes.contains(type) && type == specificPosition) {
                outRect.top = topMarginSpecific
                outRect.bottom = bottomMarginSpecific
                outRect.left = extraMarginStartSpecific
                outRect.right = extraMarginEndSpecific
            } else {
                outRect.left = extraMarginStart
                outRect.right = extraMarginEnd
            }
        }
    }
}
