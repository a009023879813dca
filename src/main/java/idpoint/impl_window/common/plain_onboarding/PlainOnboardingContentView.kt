/*
 * Stacks a pages view, a dots indicator and a button from top to bottom, and relays their events.
 * Button clicks go to handleButtonClick. When the pages view reports a page change, the dots
 * selection is updated first and then currentPageDidChangeHandler is called. Measuring works from
 * the bottom up: the button first, then the dots in the height left over, then the pages in what
 * remains. Layout places the button centered at the bottom, the dots above it with a left inset,
 * and the pages above them. getPagePictureCenterFor repeats the same vertical arithmetic against a
 * frame the caller supplies.
 */
package idpoint.impl_window.common.plain_onboarding

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.view.ViewGroup
import idpoint.impl_window.common.common.SceneContext
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.inset
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setWidth

class PlainOnboardingContentView(context: Context)
    : ViewGroup(context)
{
/**
 * Called after the dots view already shows the new page, whenever the pages view reports a change.
 */
var currentPageDidChangeHandler: (() -> Unit)? = null
var handleButtonClick: (() -> Unit)? = null

private val pagesView: PlainOnboardingPagesView

private val dotsView: PlainOnboardingDotsView

private val button: PlainOnboardingButton

init {
    // init pages view
    pagesView = PlainOnboardingPagesView(context)

    // init dots view
    dotsView = PlainOnboardingDotsView(context)

    // init buttton
    button = PlainOnboardingButton(context)

    // add subviews
    addView(pagesView)
    addView(dotsView)
    addView(button)

    // subscr on subviews
    button.setOnClickListener {
        handleButtonClick?.invoke()
    }
    // The dots are updated before the listener runs, so a listener that reads currentPage (backed
    // by the dots view) sees the new value.
    pagesView.currentPageDidChangeHandler = {
        // update dots view
        dotsView.selectedDot = pagesView.currentPage

        // notify listener
        currentPageDidChangeHandler?.invoke()
    }
}

/**
 * Null pages give zero dots. A non-empty list resets the selection to the first dot, and an empty
 * list leaves the selection untouched.
 */
var pages: List<PlainOnboardingPage>?
    get()
    {
        return pagesView.pages
    }
    set(value)
    {
        // update pages view
        pagesView.pages = value

        // update dots view number of dots
        dotsView.numberOfDots = value?.size ?: 0

        // setup default secelcted dot
        if (value != null && !value.isEmpty())
            dotsView.selectedDot = 0
    }

/**
 * The getter reads the dots view, not the pages view, and the setter keeps both in step.
 */
var currentPage : Int?
    get()
    {
        return dotsView.selectedDot
    }
    set(value)
    {
        // update pages view
        pagesView.currentPage = value

        // update dots view
        dotsView.selectedDot = value
    }

var buttonTitle : String?
    get()
    {
        return button.title
    }
    set(value)
    {
        // update button title
        button.title = value
    }

override fun shouldDelayChildPressedState(): Boolean
{
    return false
}

override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
{
    // get available size
    val maxAvailableWidth = MeasureSpec.getSize(widthMeasureSpec)
    val maxAvailableHeight = MeasureSpec.getSize(heightMeasureSpec)

    // get avilable size for content
    val availableWidth = Math.max(maxAvailableWidth - (paddingLeft + paddingRight), 0)
    val availableHeight = Math.max(maxAvailableHeight - (paddingTop + paddingBottom), 0)

    // get paddings for content
    val paddings = context.plainOnboardingContentInsets
    val paddingsPx = paddings

    // get available size for content
    val availableWidth2 = Math.max(availableWidth - (paddingsPx.width + paddingsPx.width), 0)
    val availableHeight2 = Math.max(availableHeight - (paddingsPx.height + paddingsPx.height), 0)

    // measure button view
    val widthSpec = makeAtMostMeasureSpec(availableWidth2)
    val heightSpec = makeAtMostMeasureSpec(availableHeight2)
    button.measure(widthSpec, heightSpec)

    // measure dots view
    val dw2 = button.measuredHeight
    val dw3 = paddingsPx.height
    // This is the height above the button and its two gaps. For example, with 600 available, an 80
    // button and a 16 gap: 600 - (80 + 32) = 488.
    val dh1 = availableHeight2 - (dw2 + 2 * dw3)
    // The dots lose the horizontal inset twice more, matching the left offset they get in
    // onLayout.
    var width_spec = makeAtMostMeasureSpec((availableWidth2 - 2 * paddingsPx.width))
    var height_spec = makeAtMostMeasureSpec(dh1)
    dotsView.measure(width_spec, height_spec)

    // measure pages view
    val dy1 = paddingsPx.height
    val dh2 = dh1
    val dh3 = dotsView.measuredHeight
    // The pages get what is left after the dots and one gap. For example, with 20-tall dots: 488 -
    // (16 + 20) = 452.
    val dh5 = dh2 - (dy1 + dh3)
    var w_spec = makeAtMostMeasureSpec(availableWidth2)
    var h_spec = makeAtMostMeasureSpec(dh5)
    pagesView.measure(w_spec, h_spec)

    // ajust pages width
    var dp1 = pagesView.measuredWidth
    if (dp1 < Math.max(button.measuredWidth, dotsView.measuredWidth))
        dp1 = Math.max(button.measuredWidth, dotsView.measuredWidth)

    // get content height: pages, dots and button with paddings between them
    val dp2 = pagesView.measuredHeight +
              (paddingsPx.height + dotsView.measuredHeight + paddingsPx.height * 2 + button.measuredHeight)

    // got it
    val measuredWidth = paddingsPx.width + dp1 + paddingsPx.width
    val measuredHeight = paddingsPx.height + dp2 + paddingsPx.height
    val measuredWidth2 = paddingLeft + measuredWidth + paddingRight
    val measuredHeight2 = paddingTop + measuredHeight + paddingBottom
    setMeasuredDimension(
        fitSizeToMeasureSpec(measuredWidth2, widthMeasureSpec),
        fitSizeToMeasureSpec(measuredHeight2, heightMeasureSpec)
    )
}

override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
{
    // get container rect
    val rect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
    rect.inset(DPInsets(context.pxToDp(paddingLeft),
                        context.pxToDp(paddingTop),
                        context.pxToDp(paddingRight),
                        context.pxToDp(paddingBottom)))

    // ajust by paddings
    var paddings = ((context as SceneContext).metric).plainOnboardingContentInsets
    rect.inset(paddings)

    // layout button
    val buttonRect = rect.copy(DPSize(button.context.pxToDp(button.measuredWidth), button.context.pxToDp(button.measuredHeight)))
     buttonRect.originX += (rect.sizeWidth - buttonRect.sizeWidth) / 2
     // The button is centered horizontally and sits on the bottom of the padded content rect.
     buttonRect.originY += (rect.sizeHeight - buttonRect.sizeHeight)
     button.layout(buttonRect)

    // ajust by paddings
    rect.sizeHeight -= buttonRect.sizeHeight + 2 * paddings.height

    // layout dots view
    val dotsRect = rect.copy(DPSize(dotsView.context.pxToDp(dotsView.measuredWidth), dotsView.context.pxToDp(dotsView.measuredHeight)))
     // The dots are not centered; they are shifted right from the left edge by one horizontal
     // inset.
     dotsRect.originX += paddings.width
     dotsRect.originY += (rect.sizeHeight - dotsRect.sizeHeight)
     dotsView.layout(dotsRect)

    // ajust by paddings
    rect.sizeHeight -= dotsRect.sizeHeight + paddings.height

    // layout pages view
    val pagesRect = rect.copy(DPSize(pagesView.context.pxToDp(pagesView.measuredWidth), pagesView.context.pxToDp(pagesView.measuredHeight)))
     // The pages are centered horizontally and aligned to the bottom of the remaining rect, so any
     // spare height stays above them.
     pagesRect.originX += (rect.sizeWidth - pagesRect.sizeWidth) / 2
     pagesRect.originY += (rect.sizeHeight - pagesRect.sizeHeight)
     pagesView.layout(pagesRect)
}

/**
 * Repeats onLayout's vertical steps against a frame the caller supplies. It removes the padding
 * and insets, cuts the button, the gaps and the dots from the bottom, then takes a box of the
 * pages' measured size, anchored at the bottom of that area, and passes it to the pages view. It
 * reads measured sizes, so it is only meaningful after measuring.
 */
fun getPagePictureCenterFor(frame: RectF): PointF
{
    // get content frame
    var rect = RectF(frame)
    rect.inset(paddingLeft, paddingTop, paddingRight, paddingBottom)

    // get content insets
    var paddings = context.plainOnboardingContentInsets
    rect.inset(paddings.width.toFloat(), paddings.height.toFloat())

    // get frame for pages view
    rect.bottom -= button.measuredHeight + 2 * paddings.height +
                    dotsView.measuredHeight + paddings.height
    var frameForPages = RectF(rect)
    frameForPages.setWidth(pagesView.measuredWidth.toFloat())
    frameForPages.top = frameForPages.bottom - pagesView.measuredHeight

    // got it
    return pagesView.getPagePictureCenterFor(frameForPages)
}

}
