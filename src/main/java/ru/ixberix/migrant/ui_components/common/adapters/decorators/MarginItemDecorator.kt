/*
 * Adds pixel gaps around RecyclerView items. getItemOffsets reads the layout manager once to pick
 * the axis and span count, then hands off to one of two helpers. The vertical and horizontal
 * helpers mirror each other. Each uses the adapter position to find where the item sits across the
 * span: edge items get the outer extra margins and inner items get the inter-element gap. It then
 * uses the same position to tell whether the item is in the first line, the last line or a middle
 * one.
 */
package ru.ixberix.migrant.ui_components.common.adapters.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * значения margins должны быть в px
 * */
class MarginItemDecorator(
    private val marginVerticalInterelement: Int = 0,
    private val marginHorizontalInterelement: Int = 0,
    private val extraMarginTop: Int = 0,
    private val extraMarginLeft: Int = 0,
    private val extraMarginRight: Int = 0,
    private val extraMarginBottom: Int = 0,
) : RecyclerView.ItemDecoration() {

    //one size margins for all side
    constructor(
        marginVerticalInterelement: Int = 0,
        marginHorizontalInterelement: Int = 0,
        extraMargin: Int = 0,
    ) : this(
        marginVerticalInterelement,
        marginHorizontalInterelement,
        extraMargin,
        extraMargin,
        extraMargin,
        extraMargin
    )

    /**
     * A plain LinearLayoutManager is treated as a grid with this many spans, so it has one column
     * where every item is both first and last.
     */
    private val defSpanCount = 1

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // GridLayoutManager extends LinearLayoutManager, so this cast also catches horizontal
        // grids. Any other layout manager is laid out as vertical.
        if ((parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL)
            getHorizontalItemOffsets(
                outRect, view, parent,
                spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: defSpanCount
            )
        else getVerticalItemOffsets(
            outRect, view, parent,
            spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: defSpanCount
        )
    }

    private fun getVerticalItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        spanCount: Int
    ) {
        parent.adapter?.let { rvAdapter ->
            val position = parent.getChildAdapterPosition(view)

            // Example with spanCount 3 and an inter-element gap of 10: position 1 is a middle
            // column and gets 5 on each side. Position 0 gets extraMarginLeft and 5 on the right.
            // With one span, every item takes this else branch with no right value set.
            if (position % spanCount != 0) {
                outRect.left = marginHorizontalInterelement / 2
                outRect.right = marginHorizontalInterelement / 2
            } else {
                outRect.left = extraMarginLeft
                if (spanCount != defSpanCount) outRect.right = marginHorizontalInterelement / 2
            }

            // The last column overrides the right side set above. With one span this holds for
            // every item, so a single column gets extraMarginLeft and extraMarginRight.
            if ((position + 1) % spanCount == 0) {
                if (spanCount != defSpanCount) outRect.left = marginHorizontalInterelement / 2
                outRect.right = extraMarginRight
            }

            // Index of the first item in the last row. With 7 items and 3 spans, 7 % 3 = 1, so it
            // is 7 / 3 * 3 = 6. With 6 items the row is full, so it is (6 - 3) / 3 * 3 = 3.
            val bottomRowIndex =
                (if (rvAdapter.itemCount % spanCount == 0) rvAdapter.itemCount - spanCount
                else rvAdapter.itemCount) / spanCount * spanCount

            // The first-row branch is matched first, so a list with a single row gets its bottom
            // margin there.
            when (position) {
                in (0 until spanCount) -> {
                    outRect.top = extraMarginTop
                    // Only when every item fits in the first row does that row also take the
                    // bottom margin.
                    if (rvAdapter.itemCount <= spanCount) outRect.bottom = extraMarginBottom
                }
                in (bottomRowIndex until bottomRowIndex + spanCount) -> {
                    outRect.top = marginVerticalInterelement
                    outRect.bottom = extraMarginBottom
                }
                else -> {
                    outRect.top = marginVerticalInterelement
                }
            }
        }
    }

    private fun getHorizontalItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        spanCount: Int
    ) {
        parent.adapter?.let { rvAdapter ->
            val position = parent.getChildAdapterPosition(view)

            // Across a horizontal span the first item gets the top outer margin and the others get
            // the vertical gap. Unlike the vertical helper, no half gap is split between
            // neighbours.
            outRect.top =
                if (position % spanCount != 0) marginVerticalInterelement else extraMarginTop

            // The last item in each span gets extraMarginBottom. With one span, every item gets
            // both extraMarginTop and extraMarginBottom.
            if ((position + 1) % spanCount == 0) outRect.bottom = extraMarginBottom

            // Same formula as bottomRowIndex, but here it gives the first item of the rightmost
            // column.
            val rightRowIndex =
                (if (rvAdapter.itemCount % spanCount == 0) rvAdapter.itemCount - spanCount
                else rvAdapter.itemCount) / spanCount * spanCount

            when (position) {
                in (0 until spanCount) -> {
                    outRect.left = extraMarginLeft
                    if (rvAdapter.itemCount <= spanCount) outRect.right = extraMarginRight
                }
                in (rightRowIndex until rightRowIndex + spanCount) -> {
                    outRect.left = marginHorizontalInterelement
                    outRect.right = extraMarginRight
                }
                else -> outRect.left = marginHorizontalInterelement
            }
        }
    }

}
