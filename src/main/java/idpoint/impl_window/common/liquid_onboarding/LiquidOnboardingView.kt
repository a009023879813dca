/*
 * Stacks onboarding page views one above another and moves between them with liquid-flow
 * transitions, started either by tapping the navigation button or by dragging from a page's liquid
 * hole. Setting pages builds the child views, and setting currentPage fixes visibility and flow
 * state with no animation. turnNextPage and turnPrevPage animate instead, and their completion
 * callbacks restore the button. onInterceptTouchEvent picks a forward or reverse pan on
 * ACTION_DOWN, and onTouchEvent then follows the finger and on release either finishes the turn or
 * snaps back. isPanReverseDirection, lastPanPositionX and lastPanOffsetX carry gesture state
 * between these overrides.
 */
package idpoint.impl_window.common.liquid_onboarding

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.util.SizeF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.liquid_onboarding.components.LiquidOnboardingNavigationButton
import idpoint.impl_window.common.liquid_onboarding.liquid.LiquidOnboardingLiquidView.LiquidFlow

import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.center
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp

open class LiquidOnboardingView(context: Context): ViewGroup(context) {

    //region buttonTitle
    var buttonTitle: String? = null
        set(value) {
            // Pushes the title to existing page views; pages created later read it when the pages
            // setter builds them.
            field = value
            pageViews.forEach {
                it.buttonTitle = value
            }
        }
    //endregion

    //region buttonHandler
    var buttonHandler: (() -> Unit)? = null
    //endregion

    //region pages
    var pages: List<LiquidOnboardingPage>
        get() = pageViews.map { it.page }
        set(value) {
            // Stops running transitions before any page view is touched.
            cancelPageAnimations()

            // With an unchanged count only page contents are swapped, and visibility, dots,
            // colouring and the current page all stay as they were.
            val skipAnimation = (value.size == pageViews.size)
            if (skipAnimation) {
                value.mapIndexed { index, page -> pageViews[index].page = page }
                return
            }

            // Otherwise every view is rebuilt and the state resets: no current page, button
            // hidden, every new page invisible until currentPage is set.
            pageViews.forEach { removeView(it) }
            currentPageField = null
            navigationButton.alpha = 0f

            pageViews = value.mapIndexed { index, page ->
                LiquidOnboardingPageView(context).also {
                    // Odd indexes are coloured, e.g. page 0 plain, page 1 coloured, page 2 plain.
                    it.isColored = (index % 2 != 0)
                    it.page = page
                    it.numberOfDots = value.size
                    it.selectedDot = index
                    it.buttonTitle = buttonTitle
                    // The wrapper reads buttonHandler at click time, so a later assignment still
                    // reaches pages that already exist.
                    it.buttonHandler = {
                        buttonHandler?.invoke()
                    }
                    it.visibility = View.INVISIBLE
                    // Inserting at index 0 puts each page beneath the ones added before it and
                    // beneath the button; three pages give child order page2, page1, page0,
                    // button, so earlier pages draw on top.
                    addView(it, 0)
                }
            }
        }

    private var pageViews: List<LiquidOnboardingPageView> = listOf()
    //endregion

    //region currentPage
    var currentPage: Int?
        get() = currentPageField
        set(value) {
            cancelPageAnimations()

            // Pages before the current index are hidden and the rest stay visible; because earlier
            // pages draw above later ones, the current page is the one seen. For value 1 of 3,
            // page 0 is hidden and pages 1 and 2 are visible; null hides all of them.
            currentPageField = value
            pageViews.mapIndexed { index, pageView ->
                pageView.visibility = when {
                    value == null || index < value -> View.INVISIBLE
                    else -> View.VISIBLE
                }
                // Only the current page gets a default flow (its hole), unless it is the last
                // page; every other page's flow is cleared.
                pageView.setLiquidFlow((
                        if (value != index || index >= (pageViews.size - 1)) null
                        else LiquidFlow()))
            }

            // The button is hidden on the last page or when no page is current.
            navigationButton.alpha = when {
                value == null || value >= (pageViews.size - 1) -> 0f
                else -> 1f
            }
            // The button takes the current page's colouring, or plain when there is no current
            // page.
            navigationButton.isColored = value?.let { pageViews[it] }?.isColored ?: false
        }

    /**
     * The turn methods write this directly so they skip the setter's reset of visibility and
     * flows.
     */
    private var currentPageField: Int? = null

    /**
     * Invoked only by the animated turns, not when currentPage is assigned.
     */
    var currentPageDidChangeHandler: (() -> Unit)? = null
    //endregion

    //region helper
    private fun cancelPageAnimations() {
        pageViews.forEach { it.cancelTransition() }
    }

    /**
     * Used to ignore button taps and new touches while any page is transitioning.
     */
    private fun isInPageAnimation(): Boolean {
        return pageViews.any({ it.isBeenTransition })
    }

    private fun turnNextPage() {
        // Does nothing without a current page or when already on the last page.
        val oldPageIndex = currentPageField ?: return
        val newPageIndex = (oldPageIndex + 1).takeIf { it < pageViews.size } ?: return

        // E.g. with 3 pages, turning from 1 to 2 sets this to true, so page 2 gets no flow and the
        // button stays hidden.
        val hasReachedEnd = (newPageIndex >= (pageViews.size - 1))
        val oldPage = pageViews[oldPageIndex]
        val newPage = pageViews[newPageIndex]

        cancelPageAnimations()
        navigationButton.alpha = 0f

        // The old page, drawn above the new one, flows out in reverse and is hidden when done;
        // only on success does the new page flow in and the button reappear.
        oldPage.setLiquidFlow(LiquidFlow(reversed = true), true) { success ->
            oldPage.visibility = View.INVISIBLE

            if (!success) return@setLiquidFlow
            navigationButton.isColored = newPage.isColored

            if (hasReachedEnd) return@setLiquidFlow
            newPage.setLiquidFlow(LiquidFlow(), true) { success ->
                if (!success) return@setLiquidFlow
                navigationButton.alpha = 1f
            }
        }

        // The index and handler update at once, before the animation finishes.
        currentPageField = newPageIndex
        currentPageDidChangeHandler?.invoke()
    }

    private fun turnPrevPage() {
        // Returns when there is no current page or it is page 0; from page 2 the new index is 1.
        val newPageIndex = currentPageField?.takeIf { it > 0 }?.let { it - 1 } ?: return

        // true when leaving the last page
        val hasReachedEnd = (currentPageField!! >= (pageViews.size - 1))
        val oldPage = pageViews[currentPageField!!]
        val newPage = pageViews[newPageIndex]

        cancelPageAnimations()
        navigationButton.alpha = 0f

        // The previous page sits above the current one, so making it visible and flowing it in
        // covers the old page.
        newPage.visibility = View.VISIBLE
        newPage.setLiquidFlow(LiquidFlow(), true) { success ->
            if (!success) return@setLiquidFlow
            navigationButton.isColored = newPage.isColored

            if (hasReachedEnd) {
                navigationButton.alpha = 1f
                return@setLiquidFlow
            }

            // The old page is no longer current, so its hole is animated away before the button
            // shows again.
            oldPage.setLiquidFlow(null, true) { success ->
                if (!success) return@setLiquidFlow
                navigationButton.alpha = 1f
            }
        }

        currentPageField = newPageIndex
        currentPageDidChangeHandler?.invoke()
    }
    //endregion

    //region navigation button
    private val navigationButton = LiquidOnboardingNavigationButton(context).also {
        // Added at construction, before any page, so pages inserted at index 0 always stay beneath
        // it.
        addView(it)

        // Stays hidden until a current page is set.
        it.alpha = 0f
        it.setOnClickListener {
            // Taps during a transition are dropped.
            if (isInPageAnimation()) return@setOnClickListener
            turnNextPage()
        }
    }
    //endregion

    //region layout
    init {
        setBackgroundColor(context.backgroundColor())
    }

    /**
     * Every page is measured at exactly the parent's offered size whatever the spec mode, and the
     * largest result is fitted back to the specs; with no pages this is 0 by 0.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val measureHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        val suggestedWidth = makeExactlyMeasureSpec(measureWidth)
        val suggestedHeight = makeExactlyMeasureSpec(measureHeight)
        var maxWidth = 0
        var maxHeight = 0

        pageViews.forEachIndexed { _, pageView ->
            pageView.measure(suggestedWidth, suggestedHeight)
            maxWidth = if (maxWidth < pageView.measuredWidth) pageView.measuredWidth else maxWidth
            maxHeight = if (maxHeight < pageView.measuredHeight) pageView.measuredHeight else maxHeight
        }

        setMeasuredDimension(
            fitSizeToMeasureSpec(maxWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(maxHeight, heightMeasureSpec))
    }

    /**
     * Layout works in dp through the DPRect helpers, with sizes converted from pixels.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // layout all pages inside the viewbounds
        val viewBounds = DPRect(
            0f,
            0f,
            context.pxToDp(width),
            context.pxToDp(height))
        pageViews.forEachIndexed { _, pageView ->
            (DPSize(
                context.pxToDp(pageView.measuredWidth),
                context.pxToDp(pageView.measuredHeight))
            ).let {
                viewBounds.copy(it)
            }.let {
                // Centres the page in the view, e.g. a 360 dp page in a 400 dp view gets originX
                // 20.
                it.originX += (viewBounds.sizeWidth - it.sizeWidth) / 2f
                it.originY += (viewBounds.sizeHeight - it.sizeHeight) / 2f
                pageView.layout(it)
            }
        }

        // place navigation button anchored to the first page's hole
        val anchorPoint = pageViews.firstOrNull()?.let { pageView ->
            val hole = pageView.getLiquidHole() ?: return@let this.center
            // The hole's midpoint in pixels, converted to dp so it matches viewBounds.
            PointF(
                (hole.left + hole.right) / 2f,
                (hole.top + hole.bottom) / 2f
            ).let {
                context.pxToDp(it)
            }
        } ?: this.center
        (DPSize(
            context.pxToDp(navigationButton.measuredWidth),
            context.pxToDp(navigationButton.measuredHeight))
        ).let {
            viewBounds.copy(it)
        }.let {
            // Centres the button on the anchor, e.g. anchor (200, 600) with a 64 dp button gives
            // origin (168, 568).
            it.originX = anchorPoint.x - (it.sizeWidth / 2f)
            it.originY = anchorPoint.y - (it.sizeHeight / 2f)
            navigationButton.layout(it)
        }
    }
    //endregion

    //region touch interception
    private var isPanReverseDirection: Boolean? = null
    /**
     * isPanReverseDirection is null when no pan is possible, false for forward and true for
     * reverse; inPanning marks an intercepted drag; lastPanOffsetX holds the last move's delta,
     * and its sign decides the outcome on release.
     */
    private var inPanning = false
    private var lastPanPositionX = 0f
    private var lastPanOffsetX = 0f

    override fun shouldDelayChildPressedState(): Boolean {
        // children show their pressed state without delay
        return false
    }

    override
    fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // No new gesture can start during a transition.
                if (isInPageAnimation()) return false

                isPanReverseDirection = null
                inPanning = false

                // determine from the position, if a pan gesture should be initiated
                // and if it should be reversed
                val pageIndex = currentPageField ?: return false
                val page = pageViews[pageIndex]
                val hole = page.getLiquidHole()
                val reverseHole = page.getLiquidHole(true)

                // A touch in the current page's hole can start a forward pan unless this is the
                // last page; a touch in the reverse hole can start a backward pan unless this is
                // the first page.
                if (hole.contains(event.x, event.y)) {
                    if (pageIndex < (pageViews.size - 1)) {
                        isPanReverseDirection = false
                        lastPanPositionX = event.x
                        navigationButton.let {
                            // On the button itself inPanning stays false, so the tap reaches the
                            // button, but the direction is still set, so a drag beyond the slop is
                            // intercepted later.
                            inPanning = !RectF(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat())
                                .contains(event.x, event.y)
                        }
                    }
                } else if (reverseHole.contains(event.x, event.y)) {
                    if (pageIndex > 0) {
                        isPanReverseDirection = true
                        lastPanPositionX = event.x
                        navigationButton.let {
                            inPanning = !RectF(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat())
                                .contains(event.x, event.y)
                        }
                    }
                }
                return inPanning
            }
            MotionEvent.ACTION_MOVE -> {
                if (isPanReverseDirection == null) return false
                if (inPanning) return true
                // E.g. with a 24 px slop, a 10 px move leaves the event with the child.
                if (Math.abs(event.x - lastPanPositionX) <= ViewConfiguration.get(context).scaledTouchSlop) return false
                inPanning = true
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (isPanReverseDirection == null) return false
                // A gesture that was never intercepted stays with the child on release.
                if (!inPanning) return false
                inPanning = false
                return true
            }
        }
        return false
    }
    //endregion

    //region touch handling
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // onTouchEvent always consumes events, so the view keeps receiving the gesture;
                // without a pan candidate it does nothing.
                val reverse = isPanReverseDirection ?: return true
                // A reverse drag moves the previous page, which lies above the current one; a
                // forward drag moves the current page.
                val pageView = if (reverse) {
                    pageViews[currentPageField?.let { (it - 1).takeIf { it >= 0 } } ?: return true]
                } else {
                    pageViews[currentPageField ?: return true]
                }
                navigationButton.alpha = 0f
                if (reverse)
                    // The previous page must be visible to flow in over the current one.
                    pageView.visibility = View.VISIBLE

                val anchorPoint = pageView.getLiquidAnchorPoint(reverse)
                (event.x - anchorPoint.x).let {
                    if (!reverse) -it else it
                }.let {
                    Pair(it, event.y - anchorPoint.y)
                }.let {
                    SizeF(it.first, it.second)
                }.let {
                    pageView.setLiquidFlow(LiquidFlow(it, reverse))
                }

                // The delta since the previous move, e.g. 210 to 200 gives -10, so the last motion
                // direction decides the result, not the total distance.
                lastPanOffsetX = event.x - lastPanPositionX
                lastPanPositionX = event.x

                return true
            }
            MotionEvent.ACTION_UP -> {
                val reverse = isPanReverseDirection ?: return true
                val pageView = if (reverse) {
                    pageViews[currentPageField?.let { (it - 1).takeIf { it >= 0 } } ?: return true]
                } else {
                    pageViews[currentPageField ?: return true]
                }
                if (reverse) {
                    // Reverse: a final rightward move completes the backward turn; otherwise the
                    // previous page flows back out and is hidden.
                    if (lastPanOffsetX > 0f) {
                        turnPrevPage()
                    } else {
                        pageView.setLiquidFlow(LiquidFlow(reversed = true), true) { success ->
                            if (!success) return@setLiquidFlow
                            navigationButton.alpha = 1f
                            pageView.visibility = View.INVISIBLE
                        }
                    }
                } else {
                    // Forward: a final rightward move snaps the page back to its default flow; a
                    // leftward or zero move turns to the next page.
                    if (lastPanOffsetX > 0f) {
                        pageView.setLiquidFlow(LiquidFlow(), true) { success ->
                            if (!success) return@setLiquidFlow
                            navigationButton.alpha = 1f
                        }
                    } else {
                        turnNextPage()
                    }
                }
                // Resets the gesture so the next ACTION_DOWN starts fresh.
                isPanReverseDirection = null
                lastPanPositionX = 0f
                lastPanOffsetX = 0f
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                val reverse = isPanReverseDirection ?: return true
                val pageView = if (reverse) {
                    pageViews[currentPageField?.let { (it - 1).takeIf { it >= 0 } } ?: return true]
                } else {
                    pageViews[currentPageField ?: return true]
                }
                // Cancel snaps the page back at once, with no animation or callback.
                pageView.setLiquidFlow(LiquidFlow(reversed = reverse))
                navigationButton.alpha = 1f
                if (reverse)
                    pageView.visibility = View.INVISIBLE
                isPanReverseDirection = null
                lastPanPositionX = 0f
                lastPanOffsetX = 0f
                return true
            }
        }
        return true
    }
    //endregion
}
