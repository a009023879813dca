/*
 * Shows one liquid-onboarding page: a full-size background view behind a content view that is
 * centered inside the padding. The public properties all pass through to the content view, and
 * isColored also sets the background. onMeasure sizes the view around the measured content, and
 * onLayout places both children in dp. The inherited liquidAnchor and liquidDepth values shift
 * where the content is centered and define the anchor point and hole that getLiquidAnchorPoint and
 * getLiquidHole return in pixels. The context must be a SceneContext, because the default depth
 * reads its metric during construction.
 */
package idpoint.impl_window.common.liquid_onboarding

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.util.SizeF
import android.view.View

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.liquid_onboarding.components.LiquidOnboardingPageContentView
import idpoint.impl_window.common.liquid_onboarding.components.liquidOnboardingColor
import idpoint.impl_window.common.liquid_onboarding.liquid.LiquidOnboardingLiquidView

import iit.trustx.helper.paddingF
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.padding
import iit.trustx.helper.inset
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp

class LiquidOnboardingPageView(context: Context) : LiquidOnboardingLiquidView(context) {

    /**
     * The getter reads only the background, so the setter must keep both children in step.
     */
    var isColored: Boolean
        get() = backgroundView.isColored
        set(value) {
            backgroundView.isColored = value
            contentView.isColored = value
        }

    /**
     * Each read builds a new page from the content's current values, and setting a page assigns
     * both fields, nulls included.
     */
    var page: LiquidOnboardingPage
        get() = LiquidOnboardingPage(
            picture = contentView.picture,
            title = contentView.title,
        )
        set(value) {
            contentView.picture = value.picture
            contentView.title = value.title
        }

    var numberOfDots: Int
        get() = contentView.numberOfDots
        set(value) {
            contentView.numberOfDots = value
        }

    var selectedDot: Int?
        get() = contentView.selectedDot
        set(value) {
            contentView.selectedDot = value
        }

    var buttonTitle: String?
        get() = contentView.buttonTitle
        set(value) {
            contentView.buttonTitle = value
        }

    var buttonHandler: (() -> Unit)?
        get() = contentView.buttonHandler
        set(value) {
            contentView.buttonHandler = value
        }

    // Private
    private val backgroundView = BackgroundView(context)
    private val contentView = LiquidOnboardingPageContentView(context)

    // View
    override fun shouldDelayChildPressedState() = false

    /**
     * The background is added first, so it draws beneath the content.
     */
    init {
        addView(backgroundView)
        addView(contentView)

        // Liquid
        liquidAnchor = defaultLiquidAnchor
        // The depth getter casts the context to SceneContext, so construction needs one.
        liquidDepth = context.defaultLiquidDepth
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxContentWidth = MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight)
        val maxContentHeight = MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom)

        // With AT_MOST specs the content may measure smaller than the padded space, and it is
        // centered later in onLayout.
        contentView.measure(
            makeAtMostMeasureSpec(maxContentWidth),
            makeAtMostMeasureSpec(maxContentHeight)
        )

        // The view wraps the content plus padding, then fits that size to the parent's specs.
        val width = paddingLeft + contentView.measuredWidth + paddingRight
        val height = paddingTop + contentView.measuredHeight + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(width, widthMeasureSpec),
            fitSizeToMeasureSpec(height, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Background
        val context = context

        // The background covers the whole view, padding included, while the rect is then narrowed
        // for the content.
        val rect = DPRect(
            originX = 0f,
            originY = 0f,
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )

        backgroundView.layout(rect)

        // Padding
        rect.inset(
            DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom)
            )
        )

        // Liquid
        val leftInset = liquidAnchor.reverse.x * rect.sizeWidth
        // For example, with the default anchor (direct x 0.975, reverse x 0) and a padded width of
        // 400dp, leftInset is 0 and rightInset is 10dp, leaving 390dp.
        val rightInset = (1f - liquidAnchor.direct.x) * rect.sizeWidth
        rect.originX += leftInset
        rect.sizeWidth -= leftInset + rightInset

        // Content
        val contentRect = rect.copy(
            size = DPSize(
                width = context.pxToDp(contentView.measuredWidth),
                height = context.pxToDp(contentView.measuredHeight)
            )
        )

        // These lines center the content on both axes in the narrowed rect, and the offset goes
        // negative if the content is larger.
        contentRect.originX += (rect.sizeWidth - contentRect.sizeWidth) / 2f
        contentRect.originY += (rect.sizeHeight - contentRect.sizeHeight) / 2f

        contentView.layout(contentRect)
    }

    /**
     * Maps the anchor fractions into the padded bounds, in pixels; for example, 400x800px with no
     * padding and direct (0.975, 0.5) gives (390, 400).
     */
    fun getLiquidAnchorPoint(reversed: Boolean = false): PointF {
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        rect.inset(paddingF)

        val point = if (reversed) liquidAnchor.reverse else liquidAnchor.direct

        return PointF(
            rect.left + rect.width() * point.x,
            rect.top + rect.height() * point.y
        )
    }

    /**
     * The direct hole extends depth.width left of the anchor, the reversed hole extends it to the
     * right, and both extend depth.height above and below the anchor.
     */
    fun getLiquidHole(reversed: Boolean = false): RectF {
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        rect.inset(paddingF)

        val anchor = if (reversed) liquidAnchor.reverse else liquidAnchor.direct
        val depth = if (reversed) liquidDepth.reverse else liquidDepth.direct
        val left = rect.left + rect.width() * anchor.x - (if (reversed) 0f else depth.width)
        val right = rect.left + rect.width() * anchor.x + (if (reversed) depth.width else 0f)
        val top = rect.top + rect.height() * anchor.y - depth.height
        val bottom = rect.top + rect.height() * anchor.y + depth.height

        return RectF(left, top, right, bottom)
    }

    private class BackgroundView(context: Context) : View(context) {

        var isColored: Boolean = false
            set(value) {
                // Skips repainting when the value is unchanged.
                if (field == value)
                    return

                field = value

                updateBackgroundColor()
            }

        init {
            // Paints the uncolored background from the start.
            updateBackgroundColor()
        }

        // Private
        private fun updateBackgroundColor() {
            setBackgroundColor(context.liquidOnboardingColor(isColored))
        }
    }

    private companion object {
        // Private

        private val defaultLiquidAnchor get() = LiquidAnchor(
            direct = PointF(0.975f, 0.5f),
            reverse = PointF(0f, 0.5f)
        )

        private val Context.defaultLiquidDepth: LiquidDepth get() {
            // The depth is given in dp per metric and converted to pixels. The direct depth is
            // square, while the reverse depth is ten times taller than it is wide.
            val value = when ((this as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }

            val widthPx = dpToPxF(value)

            return LiquidDepth(
                direct = SizeF(widthPx, widthPx),
                reverse = SizeF(widthPx, 10 * widthPx)
            )
        }
    }
}
