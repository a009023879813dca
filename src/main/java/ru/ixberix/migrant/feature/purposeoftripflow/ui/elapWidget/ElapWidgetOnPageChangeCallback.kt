/*
 * Keeps a ViewPager2's height equal to the measured height of the page on screen. It also sets
 * horizontal paddings on the pager's inner RecyclerView and on its page views, so neighbouring
 * pages show at the edges. During a swipe, onPageScrolled blends the heights of the current and
 * next page by the scroll offset; when the offset is zero it snaps to the current page.
 * onPageSelected reapplies paddings only when the position changes, which it tracks in
 * currentPosition. Height and padding changes are posted to the pager's queue, and recalculateSize
 * waits for the next global layout, so each step acts on pages that are already laid out.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.roundToInt

class ElapWidgetOnPageChangeCallback(
    private val viewPager2: ViewPager2,
    private val recyclerView: RecyclerView,
    private val horizontalPaddingPx: Int,
    private val additionalHorizontalPaddingPx: Int
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Last position handed to onPageSelected; starting at NO_POSITION (-1) makes the first real
     * selection update paddings.
     */
    private var currentPosition = RecyclerView.NO_POSITION

    /**
     * Measures at the page's laid-out width but with an unbounded height, so measuredHeight is the
     * height the content asks for rather than the height the pager currently imposes.
     */
    private fun measurePage(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // A zero offset means the pager is resting on position, so the height snaps to that page
        // alone; the lookup is posted so it sees the page after layout.
        if (positionOffset == 0f) {
            viewPager2.post {
                val pageView = recyclerView.layoutManager?.findViewByPosition(position)
                if (pageView != null) {
                    measurePage(pageView)
                    updateViewPagerHeight(pageView.measuredHeight)
                }
            }
            return
        }

        val nextPageView = recyclerView.layoutManager?.findViewByPosition(position + 1)
        val currentPageView = recyclerView.layoutManager?.findViewByPosition(position)
        // If either page is not attached, for example when scrolling past the last page, the
        // height is left unchanged.
        if (nextPageView == null || currentPageView == null) return

        // Interpolate the pager height between the current and the next page while scrolling
        viewPager2.post {
            measurePage(nextPageView)
            measurePage(currentPageView)
            // Linear blend that gives the current height at offset 0 and the next height at offset
            // 1: with current 300px, next 500px and offset 0.25, height = 500 + (-200 * 0.75) =
            // 350.
            val height =
                nextPageView.measuredHeight + ((currentPageView.measuredHeight - nextPageView.measuredHeight) * (1 - positionOffset)).roundToInt()
            updateViewPagerHeight(height)
        }
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // Repeated selection of the same page leaves the paddings as they are.
        if (currentPosition != position) {
            updatePaddings(position)
        }
        currentPosition = position
    }

    /**
     * Resets the list and selected page paddings to zero, then sets them per case. The first page
     * gets extra right list padding to expose the next page, and the last page gets extra left
     * padding. Middle pages get equal padding on both sides. With one item,
     * additionalHorizontalPaddingPx goes on both sides of the list and of the page. Neighbours get
     * half of additionalHorizontalPaddingPx on the side facing the selected page. Example:
     * horizontal 16 and additional 8 on the first of three pages gives list left 16, right 32;
     * page right 4; next page left 4.
     */
    fun updatePaddings(position: Int) {
        viewPager2.post {
            // A missing adapter counts as zero items, which takes the single-item branch.
            val itemCount = recyclerView.adapter?.itemCount ?: 0
            val pageView = recyclerView.layoutManager?.findViewByPosition(position)
            recyclerView.updatePadding(left = 0, right = 0)
            pageView?.updatePadding(left = 0, right = 0)

            if (itemCount > 1) {
                val nextPageView = recyclerView.layoutManager?.findViewByPosition(position + 1)
                when (position) {
                    0 -> {
                        recyclerView.updatePadding(
                            left = horizontalPaddingPx,
                            right = horizontalPaddingPx + horizontalPaddingPx
                        )
                        pageView?.updatePadding(right = additionalHorizontalPaddingPx / 2)
                        nextPageView?.updatePadding(left = additionalHorizontalPaddingPx / 2)
                    }
                    // With exactly two items, position 0 takes the first branch and position 1
                    // takes this one, because when picks the first match.
                    itemCount - 1 -> {
                        recyclerView.updatePadding(
                            left = horizontalPaddingPx + horizontalPaddingPx,
                            right = horizontalPaddingPx
                        )
                        // The page before the selected one gets half padding on its right side.
                        val lastPageView = recyclerView.layoutManager?.findViewByPosition(position - 1)
                        pageView?.updatePadding(left = additionalHorizontalPaddingPx / 2)
                        lastPageView?.updatePadding(right = additionalHorizontalPaddingPx / 2)
                    }
                    else -> {
                        recyclerView.updatePadding(
                            left = horizontalPaddingPx + additionalHorizontalPaddingPx,
                            right = horizontalPaddingPx + additionalHorizontalPaddingPx
                        )
                        pageView?.updatePadding(
                            right = additionalHorizontalPaddingPx / 2,
                            left = additionalHorizontalPaddingPx / 2
                        )
                        nextPageView?.updatePadding(left = additionalHorizontalPaddingPx / 2)
                        val lastPageView = recyclerView.layoutManager?.findViewByPosition(position - 1)
                        lastPageView?.updatePadding(right = additionalHorizontalPaddingPx / 2)
                    }
                }
            } else {
                recyclerView.updatePadding(
                    left = additionalHorizontalPaddingPx,
                    right = additionalHorizontalPaddingPx
                )
                pageView?.updatePadding(
                    left = additionalHorizontalPaddingPx,
                    right = additionalHorizontalPaddingPx
                )
            }
        }
    }

    /**
     * Reassigns layout params only when the height differs, because assigning them requests a new
     * layout; the cast throws if the params are not MarginLayoutParams.
     */
    private fun updateViewPagerHeight(height: Int) {
        if (viewPager2.layoutParams.height != height) {
            val layoutParams = viewPager2.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = height
            viewPager2.layoutParams = layoutParams
        }
    }

    fun recalculateSize() {
        // One-shot listener: it removes itself on its first call, then sizes the pager to the
        // first completely visible page and reapplies paddings for that position.
        viewPager2.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewPager2.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val recyclerView = viewPager2.getChildAt(0) as? RecyclerView
                val visibleItemPosition =
                    (recyclerView?.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                // When no page is completely visible the position is NO_POSITION (-1), getChildAt
                // returns null and nothing is updated.
                recyclerView?.getChildAt(visibleItemPosition)?.let { page ->
                    measurePage(page)
                    updateViewPagerHeight(page.measuredHeight)
                    updatePaddings(visibleItemPosition)
                }
            }
        })
    }
}
