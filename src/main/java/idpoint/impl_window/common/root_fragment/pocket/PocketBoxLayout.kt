/*
 * A rounded, elevated card that stacks a horizontal chevron above a FrameLayout holding the pocket
 * content. Measuring and layout go top-down: the chevron is measured first at the full inner
 * width, and the content gets the same width and whatever height is left. Layout then places the
 * two views in that order, starting at paddingTop. Hiding the chevron sets it GONE and requests
 * layout, so both passes leave out its height.
 */
package idpoint.impl_window.common.root_fragment.pocket

import android.content.Context
import android.graphics.Outline
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.setButtonShape
import idpoint.impl_window.common.helper.textColor
import iit.trustx.common.Orientation
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.view.CapturedChevronView
import kotlin.math.max

/**
 * The box a pocket slides up from the bottom edge: a rounded card with a capture chevron (the drag
 * handle) on top and the pocket content below it. The context must be a SceneContext.
 */
internal class PocketBoxLayout(context: Context) : ViewGroup(context) {

    private val chevronView = CapturedChevronView(context).apply {
        // Twice the metric base long, half the metric base high, like the other capture chevrons.
        length = 2f * metricBase
        // The pixel value is halved in integer division, so an odd pixel count drops its half
        // pixel.
        minimumHeight = context.dpToPx(metricBase) / 2
        thickness = 6f
        orientation = Orientation.HORIZONTAL
        color = context.backgroundColor(BackgroundColor.SELECTED)
    }

    /**
     * Holds the pocket's fragment container.
     */
    val contentLayout = FrameLayout(context)

    /**
     * Hides the drag handle (pockets with their own background draw none); the content then starts
     * at the box top.
     */
    var isCaptureChevronHidden: Boolean
        get() = chevronView.visibility != View.VISIBLE
        set(value) {
            chevronView.visibility = if (value) View.GONE else View.VISIBLE
            requestLayout()
        }

    private val metricBase: Float
        get() = when ((context as SceneContext).metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        }

    init {
        addView(contentLayout)
        addView(chevronView)
        setBackgroundColor(context.backgroundColor())
        // The outline is built from the view's current size on each query, so it follows resizes;
        // together with clipToOutline it also clips the children to the rounded shape.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setButtonShape(context, RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()))
            }
        }
        elevation = context.dpToPxF(4f)
        // outlineSpotShadowColor exists only from API 28, so older devices keep the default shadow
        // color.
        if (Build.VERSION.SDK_INT >= 28) outlineSpotShadowColor = context.textColor()
        clipToOutline = true
    }

    /**
     * The box does not scroll, so pressed states can show at once without waiting to rule out a
     * scroll.
     */
    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Padding is subtracted and the result clamped at 0, so the children never get a negative
        // size.
        val maxWidth = max(MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight), 0)
        val maxHeight = max(MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom), 0)

        chevronView.measure(makeExactlyMeasureSpec(maxWidth), makeAtMostMeasureSpec(maxHeight))
        // The chevron is measured even when GONE, but a GONE chevron adds no height.
        val chevronHeight = if (chevronView.visibility == View.GONE) 0 else chevronView.measuredHeight

        // For example, 800 px of inner height and a 60 px chevron leave the content at most 740
        // px.
        contentLayout.measure(makeExactlyMeasureSpec(maxWidth), makeAtMostMeasureSpec(max(maxHeight - chevronHeight, 0)))

        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + contentLayout.measuredWidth + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + chevronHeight + contentLayout.measuredHeight + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = paddingTop
        // The chevron is placed only when it is not GONE, so a hidden chevron lets the content
        // start at paddingTop.
        if (chevronView.visibility != View.GONE) {
            chevronView.layout(paddingLeft, top, paddingLeft + chevronView.measuredWidth, top + chevronView.measuredHeight)
            top += chevronView.measuredHeight
        }
        contentLayout.layout(paddingLeft, top, paddingLeft + contentLayout.measuredWidth, top + contentLayout.measuredHeight)
    }
}
