/*
 * Sets the top gap of each row by its adapter position, with a hand-written table for exactly
 * positions 0 to 12.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The three sizes come from the caller; for example, position 1 gets p20, position 2 gets p12, and
 * position 3 gets p8.
 */
class CustomMarginItemDecorator(
    private val p20: Int, val p8: Int, val p12: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Positions outside 0 to 12, including NO_POSITION (-1), match no branch, so outRect.top
        // is left as it was passed in.
        when(parent.getChildAdapterPosition(view)) {
            0 -> outRect.top = 0
            1 -> outRect.top = p20
            2 -> outRect.top = p12
            3 -> outRect.top = p8
            4 -> outRect.top = p8
            5 -> outRect.top = p20
            6 -> outRect.top = p12
            7 -> outRect.top = p8
            8 -> outRect.top = p20
            9 -> outRect.top = p8
            10 -> outRect.top = p8
            11 -> outRect.top = p8
            12 -> outRect.top = p20
        }
    }
}
