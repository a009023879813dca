/*
 * Shows a horizontal row of small circles as a page indicator, with one private DotView child per
 * dot. numberOfDots rebuilds the children, selectedDot moves the isSelected flag between them, and
 * isColored is copied to every dot. onMeasure sizes the row from the dot count and the per-Metric
 * dot size and spacing. onLayout places the dots left to right at that fixed dp size, centered
 * vertically. Each dot repaints from its selected and colored state whenever its drawable state
 * changes.
 */
package idpoint.impl_window.common.liquid_onboarding.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup

import idpoint.impl_window.common.common.SceneContext

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.withAlpha

import kotlin.math.roundToInt

class LiquidOnboardingDotsView(context: Context) : ViewGroup(context) {

    // region Params

    var isColored: Boolean = false
        set(value) {
            // Copied to each existing dot; numberOfDots also gives this value to newly created
            // dots.
            field = value
            views.forEach {
                it.isColored = value
            }
        }

    var selectedDot: Int? = null
        set(value) {
            // Both the old and the new value index views directly, so a non-null value must be a
            // valid dot position; null leaves no dot selected.
            if (value == field) return
            field?.let { views[it].isSelected = false }
            field = value
            value?.let { views[it].isSelected = true }
        }

    var numberOfDots: Int
        get() = views.size
        set(value) {
            // Setting the same count keeps the existing dots and their selection.
            if (views.size == value) return
            views.forEach { removeView(it) }
            views = buildList(capacity = 10) {
                // Cleared while views still holds the old list, so the setter unselects the old
                // dot rather than indexing the new list; every new count starts with no selection.
                selectedDot = null
                // A zero or negative count builds no dots.
                repeat(value) {
                    add(
                        DotView(context).apply {
                            isColored = this@LiquidOnboardingDotsView.isColored
                            addView(this)
                        }
                    )
                }
            }
        }

    // endregion

    // region Measuring & Layout

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeDp = (context as SceneContext).metric.getLiquidOnboardingDotSize()
        val spacingDp = (context as SceneContext).metric.getLiquidOnboardingDotSpacing()

        // n dots need n diameters and n-1 gaps: 3 NORMAL dots give (11.5 + 11.5) * 3 - 11.5 = 57.5
        // dp, or 115 px at density 2.
        val widthDp = if (views.isNotEmpty()) (sizeDp + spacingDp) * views.size - spacingDp else 0f
        val width = context.dpToPxF(widthDp).roundToInt()

        val height = context.dpToPxF(sizeDp).roundToInt()

        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + width + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + height + paddingBottom, heightMeasureSpec)
        )

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // With no dots there is nothing to place.
        if (views.isEmpty()) return

        val rect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))
        rect.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        val sizeDp = (context as SceneContext).metric.getLiquidOnboardingDotSize()
        val spacingDp = (context as SceneContext).metric.getLiquidOnboardingDotSpacing()
        val dotRect = rect.copy(sizeWidth = sizeDp, sizeHeight = sizeDp)
        // Dots keep their fixed size and are centered vertically in the padded rect.
        dotRect.originY += (rect.sizeHeight - dotRect.sizeHeight) / 2

        // Starting at the padded left edge, each dot is placed one diameter plus one gap to the
        // right of the previous one.
        views.forEach {
            it.layout(dotRect)
            dotRect.originX += dotRect.sizeWidth + spacingDp
        }
    }

    override fun shouldDelayChildPressedState(): Boolean = false

    // endregion

    // region SubViews

    private var views: List<DotView> = emptyList()

    private class DotView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = context.dpToPxF(1f)
        }

        init {
            // The minimum size is the dot diameter in px.
            val size = context.dpToPx((getContext() as SceneContext).metric.getLiquidOnboardingDotSize())
            setMinimumWidth(size)
            setMinimumHeight(size)
            setMeasuredDimension(
                makeExactlyMeasureSpec(minimumWidth),
                makeExactlyMeasureSpec(minimumHeight),
            )
            updatePaint()
        }

        var isColored: Boolean = false
            set(value) {
                if (field == value) return

                field = value
                updatePaint()
            }

        private fun updatePaint() {
            // Unselected dots are translucent and filled; the selected dot is drawn at full
            // opacity as an outline ring.
            val newAlpha = if (!isSelected) context.liquidOnboardingTranslucent else 1f

            paint.color = context.liquidOnboardingTextColor(colored = isColored)
                .withAlpha(newAlpha)

            paint.style = if (isSelected) Paint.Style.STROKE else Paint.Style.FILL_AND_STROKE
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            // Insets by half the stroke plus 1 px, so the oval's stroke stays inside the view
            // bounds.
            rect.inset(paint.strokeWidth / 2 + 1f, paint.strokeWidth / 2 + 1f)
            canvas.drawOval(rect, paint)
        }

        override fun drawableStateChanged() {
            super.drawableStateChanged()
            // Changing isSelected refreshes the drawable state, so this is what repaints a dot
            // when selectedDot moves.
            updatePaint()
        }
    }

    // endregion
}
