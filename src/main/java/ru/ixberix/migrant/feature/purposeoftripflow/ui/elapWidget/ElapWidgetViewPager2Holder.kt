/*
 * Wraps a ViewPager2 so its pages can peek in from the sides, and reacts to changes in its item
 * list. The constructor reads both padding dimensions once and configures the pager. Each
 * notifyItemsChanged call shows or hides the pager and reapplies paddings. For two or more items
 * it creates and registers one ElapWidgetOnPageChangeCallback, then drives it for the current item
 * to set paddings and height.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget

import android.view.View
import androidx.annotation.DimenRes
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import ru.ixberix.migrant.ui_components.R
import ru.obvera.uikit.extensions.getIntDimension

class ElapWidgetViewPager2Holder(
    private val viewPager: ViewPager2,
    @DimenRes private val horizontalPaddingRes: Int,
    @DimenRes private val additionalHorizontalPaddingRes: Int = horizontalPaddingRes
) {
    /**
     * ViewPager2 keeps its pages in a RecyclerView at child index 0; the cast throws if that child
     * is anything else.
     */
    private val recyclerView: RecyclerView = viewPager.getChildAt(0) as RecyclerView
    private val horizontalPaddingPx: Int = viewPager.context.getIntDimension(horizontalPaddingRes)
    private val additionalHorizontalPaddingPx: Int = viewPager.context.getIntDimension(additionalHorizontalPaddingRes)

    /**
     * Created on the first list with two or more items and reused afterwards, so this holder
     * registers at most one callback.
     */
    private var pageChangeCallback: ElapWidgetOnPageChangeCallback? = null

    init {
        configureViewPager()
    }

    fun <T> notifyItemsChanged(items: List<T>) {
        viewPager.isVisible = items.isNotEmpty()

        if (items.isNotEmpty()) {
            // Keeping every page attached lets the callback find neighbouring pages by position
            // and measure their heights.
            viewPager.offscreenPageLimit = items.size
        }
        processPagePaddings(items.size)
    }

    private fun processPagePaddings(listSize: Int) {
        // An empty list only hides the pager, and paddings and the callback stay as they were.
        if (listSize == 0) {
            return
        } else if (listSize == 1) {
            recyclerView.updatePadding(
                left = horizontalPaddingPx,
                right = horizontalPaddingPx
            )
            // A callback left over from an earlier, longer list is asked to resize the pager to
            // the single page.
            pageChangeCallback?.recalculateSize()
        } else {
            if (pageChangeCallback == null) {
                ElapWidgetOnPageChangeCallback(
                    viewPager2 = viewPager,
                    recyclerView = recyclerView,
                    horizontalPaddingPx = horizontalPaddingPx,
                    additionalHorizontalPaddingPx = additionalHorizontalPaddingPx
                ).also { callback ->
                    viewPager.registerOnPageChangeCallback(callback)
                    pageChangeCallback = callback
                }
            }

            // Applies paddings for the current page. The zero-offset scroll call then snaps the
            // height to that page, and a post-layout recalculation is scheduled. The final posted
            // scroll keeps the current item in view after the padding change.
            pageChangeCallback?.updatePaddings(viewPager.currentItem)
            pageChangeCallback?.onPageScrolled(viewPager.currentItem, 0f, 0)
            pageChangeCallback?.recalculateSize()
            recyclerView.post { recyclerView.scrollToPosition(viewPager.currentItem) }
        }
    }

    private fun configureViewPager() {
        recyclerView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // Turning off clipping lets neighbouring pages draw into the padding area, so they
            // show at the sides.
            clipToPadding = false
            clipChildren = false
        }
        // Puts fixed spacing between adjacent pages as they scroll.
        viewPager.setPageTransformer(MarginPageTransformer(viewPager.context.getIntDimension(R.dimen.padding1)))
    }
}
