/*
 * Sets item offsets for a vertical list: extraMarginTop above the first item, marginInterElement
 * above every later one, extraMarginBottom below the last, and the left and right extras on every
 * item. With 3 items and marginInterElement 8, the tops are extraMarginTop, 8 and 8, and only item
 * 2 gets a bottom offset.
 */
package ru.obvera.uikit.adapter.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class VerticalLinearMarginItemDecoration(
    private val marginInterElement: Int = 0,
    private val extraMarginTop: Int = 0,
    private val extraMarginLeft: Int = 0,
    private val extraMarginRight: Int = 0,
    private val extraMarginBottom: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without an adapter the offsets are left untouched, including left and right.
        parent.adapter?.let { adapter ->
            when (val position = parent.getChildAdapterPosition(view)) {
                0 -> {
                    // если всего один элемент - применяем и верхнию/нижную отбивку
                    if (adapter.itemCount == 1) {
                        outRect.top = extraMarginTop
                        outRect.bottom = extraMarginBottom
                    } else {
                        outRect.top = extraMarginTop
                    }
                }
                // With one item this branch is never reached, because position 0 matches the first
                // branch; that is why branch 0 also sets the bottom.
                adapter.itemCount - 1 -> {
                    outRect.top = marginInterElement
                    outRect.bottom = extraMarginBottom
                }

                // A view without an adapter position, such as one being removed, gets no vertical
                // offsets but still gets left and right.
                RecyclerView.NO_POSITION -> Unit

                else -> outRect.top = marginInterElement
            }

            outRect.left = extraMarginLeft
            outRect.right = extraMarginRight
        }
    }
}
