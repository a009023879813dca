/*
 * Draws an outlined button holding a plus sign and a one-line title, sized from its content and
 * centered in the padded area. The three children are an outline, a plus sign and the title text.
 * onMeasure measures the title first, because its height sets the plus sign's size, then measures
 * the title again in the width that is left. The background is then sized to that content plus
 * insets, no smaller than the minimum. onLayout works in dp: it centers the background, then
 * centers the plus-and-title row inside it. The context is cast to SceneContext in init, measure
 * and layout, and its metric picks every inset and spacing.
 */
package idpoint.impl_window.window.document_form.form_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.behaviorColor
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.createButtonPath

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.pxToDp
import iit.trustx.helper.inset
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec

import kotlin.math.max

/**
 * Construction fails with a cast error unless the context is a SceneContext.
 */
internal class FormAddButton(context: Context) : ViewGroup(context) {
    private val backgroundView = BackgroundView(context)
    private val indicatorView = IndicatorView(context)
    /**
     * The title stays on one line and is cut with an ellipsis when the width given in onMeasure is
     * too small.
     */
    private val titleView = AppCompatTextView(context).apply {
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
        setSingleLine()
        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
    }

    public var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    init {
        addView(backgroundView)
        addView(indicatorView)
        addView(titleView)

        // The base size is scaled by 0.75, so NORMAL gives 34.5dp and WIDE gives 40.5dp. Width and
        // height share this value, so the button is never smaller than a square of that side.
        val minSize = when ((getContext() as SceneContext).metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        }
        val minSizePx = context.dpToPx(minSize * 0.75f)
        minimumWidth = minSizePx
        minimumHeight = minSizePx
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthHint = MeasureSpec.getSize(widthMeasureSpec)
        val heightHint = MeasureSpec.getSize(heightMeasureSpec)
        // Padding comes off the parent's size hint and is clamped at zero. Only the size is read
        // here, not the spec's mode.
        val contentWidthHint = max(widthHint - (paddingLeft + paddingRight), 0)
        val contentHeightHint = max(heightHint - (paddingTop + paddingBottom), 0)

        // These values are per side: width is the left or right inset, and height is the top or
        // bottom inset.
        val insets = context.dpToPx(
            when ((getContext() as SceneContext).metric) {
                Metric.NORMAL -> DPSize(12f, 8f)
                Metric.WIDE -> DPSize(16f, 12f)
            }
        )
        val spacing = context.dpToPx(
            when ((getContext() as SceneContext).metric) {
                Metric.NORMAL -> DPSize(4f, 2f)
                Metric.WIDE -> DPSize(8f, 3f)
            }
        )

        // The title loses both insets on each axis, and its width also loses the spacing and the
        // plus sign. For example, NORMAL at 200px of content width with insets of 24px (12dp at
        // density 2) leaves 200 - 48 = 152px before those.
        val titleMaxWidthHint = max(contentWidthHint - (insets.width + insets.width) - spacing.width, 0)
        val titleMaxHeightHint = contentHeightHint - (insets.height + insets.height)
        // The first pass uses AT_MOST so the title can be narrower than the space and report its
        // natural height.
        val titleWidthSpec = makeAtMostMeasureSpec(titleMaxWidthHint)
        val titleHeightSpec = makeAtMostMeasureSpec(titleMaxHeightHint)
        titleView.measure(titleWidthSpec, titleHeightSpec)

        // The plus sign is a square half as tall as the title.
        val indicatorSpecFixed = makeExactlyMeasureSpec(titleView.measuredHeight / 2)
        indicatorView.measure(indicatorSpecFixed, indicatorSpecFixed)
        // The title is measured again with the plus sign's width taken off.
        titleView.measure(
            makeAtMostMeasureSpec(max(titleMaxWidthHint - indicatorView.measuredWidth, 0)),
            titleHeightSpec,
        )

        // The row is plus sign, gap, then title. For example, 18 + 8 + 100 = 126px.
        val contentWidth = indicatorView.measuredWidth
            .plus(spacing.width)
            .plus(titleView.measuredWidth)
        val contentHeight = max(
            indicatorView.measuredHeight,
            titleView.measuredHeight,
        )

        // Insets are added on both sides, then the result is raised to the minimum. For example,
        // 126 + 32 = 158px wide, and max(18, 37) + 24 = 61px tall.
        var totalWidth = contentWidth.plus(insets.width.plus(insets.width))
        var totalHeight = contentHeight.plus(insets.height.plus(insets.height))
        if (totalWidth < minimumWidth) totalWidth = minimumWidth
        if (totalHeight < minimumHeight) totalHeight = minimumHeight
        // The background is measured exactly at the button's full size, and onLayout reads this
        // measured size to place everything else.
        val backgroundWidthSpec = makeExactlyMeasureSpec(totalWidth)
        val backgroundHeightSpec = makeExactlyMeasureSpec(totalHeight)
        backgroundView.measure(backgroundWidthSpec, backgroundHeightSpec)

        // Padding is added around the background. fitSizeToMeasureSpec then reconciles the size
        // with the parent's specs.
        val width = totalWidth
            .plus(paddingLeft)
            .plus(paddingRight)
        val height = totalHeight
            .plus(paddingTop)
            .plus(paddingBottom)
        setMeasuredDimension(
            fitSizeToMeasureSpec(width, widthMeasureSpec),
            fitSizeToMeasureSpec(height, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Layout is done in dp: the own size and padding are converted from px, and each child's
        // measured size is converted the same way.
        val containerRectPx = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        val padding = DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom),
        )
        containerRectPx.inset(padding)

        val backgroundRect = containerRectPx.copy(
            DPSize(
                backgroundView.context.pxToDp(backgroundView.measuredWidth),
                backgroundView.context.pxToDp(backgroundView.measuredHeight),
            )
        )
        // The background is centered by shifting it by half the leftover space on each axis. For
        // example, a 200dp area with an 87dp background gives an offset of 56.5dp.
        backgroundRect.originX =
            backgroundRect.originX + ((containerRectPx.sizeWidth - backgroundRect.sizeWidth) / 2f)
        backgroundRect.originY =
            backgroundRect.originY + ((containerRectPx.sizeHeight - backgroundRect.sizeHeight) / 2f)
        backgroundView.layout(backgroundRect)

        // These dp values must match the ones onMeasure converted to px, or the row would not fit
        // the background measured for it.
        val insets = when ((getContext() as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        val spacing = when ((getContext() as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }
        // After the insets are taken off, both children start at the background's inner origin
        // before they are shifted.
        backgroundRect.inset(insets)
        val indicatorRect = backgroundRect.copy(
            DPSize(
                indicatorView.context.pxToDp(indicatorView.measuredWidth),
                indicatorView.context.pxToDp(indicatorView.measuredHeight),
            )
        )

        val titleRect = backgroundRect.copy(
            DPSize(
                titleView.context.pxToDp(titleView.measuredWidth),
                titleView.context.pxToDp(titleView.measuredHeight),
            )
        )

        val contentWidth = indicatorRect.sizeWidth
            .plus(spacing.width)
            .plus(titleRect.sizeWidth)
        // The plus sign sits at the left end of the centered row. For example, a 63dp inner width
        // with a 55dp row gives an offset of 4dp.
        indicatorRect.originX = indicatorRect.originX + (backgroundRect.sizeWidth - contentWidth) / 2f
        indicatorRect.originY = indicatorRect.originY + (backgroundRect.sizeHeight - indicatorRect.sizeHeight) / 2f
        indicatorView.layout(indicatorRect)

        // The title's right edge is aligned with the row's right end. Its left edge then lands
        // exactly one spacing past the plus sign, because (W + C) / 2 - titleWidth = (W - C) / 2 +
        // indicatorWidth + spacing.
        titleRect.originX = titleRect.originX + ((backgroundRect.sizeWidth + contentWidth) / 2f - titleRect.sizeWidth)
        titleRect.originY = titleRect.originY + (backgroundRect.sizeHeight - titleRect.sizeHeight) / 2f
        titleView.layout(titleRect)
    }

    /**
     * Returning false shows the pressed state at once, without the tap delay that scrolling
     * containers use.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    /**
     * The title color follows this group's drawable state through behaviorColor. The outline and
     * the plus sign recolor themselves in their own overrides.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        titleView.setTextColor(behaviorColor())
    }

    private class BackgroundView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            // The stroke is 1.5dp wide and starts in statusColor until the first state change.
            strokeWidth = context.dpToPxF(1.5f)
            color = context.statusColor()
        }

        override fun onDraw(canvas: Canvas) {
            val rect = RectF(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
            )
            // The stroke is centered on the path, so the rect is pulled in by half its width plus
            // 1px to keep it from being clipped. For example, a 3px stroke gives a 2.5px inset.
            rect.inset(
                1f + paint.strokeWidth / 2f,
                1f + paint.strokeWidth / 2f,
            )
            rect.inset(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                paddingRight.toFloat(),
                paddingBottom.toFloat(),
            )

            // The outline's shape comes from createButtonPath, fitted to the inset rect.
            val path = createButtonPath(rect)
            canvas.drawPath(path, paint)
        }

        override fun drawableStateChanged() {
            super.drawableStateChanged()
            // Changing the paint does not redraw the view by itself, so invalidate is needed for
            // the new color to appear.
            paint.color = behaviorColor()
            invalidate()
        }
    }

    /**
     * Draws a plus sign as two round-capped strokes that cross at the center of its square.
     */
    private class IndicatorView(
        context: Context
    ) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = context.dpToPxF(1.5f)
            color = context.statusColor()
        }

        override fun onDraw(canvas: Canvas) {
            val rect = RectF(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
            )
            // The same inset as the outline keeps the round caps inside the view's bounds.
            rect.inset(
                1f + paint.strokeWidth / 2f,
                1f + paint.strokeWidth / 2f,
            )
            rect.inset(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                paddingRight.toFloat(),
                paddingBottom.toFloat(),
            )
            // The horizontal bar runs from edge to edge through the vertical center.
            canvas.drawLine(
                rect.left,
                rect.centerY(),
                rect.right,
                rect.centerY(),
                paint,
            )
            canvas.drawLine(
                rect.centerX(),
                rect.top,
                rect.centerX(),
                rect.bottom,
                paint,
            )
        }

        override fun drawableStateChanged() {
            super.drawableStateChanged()
            // As with the outline, invalidate makes the state color appear.
            paint.color = behaviorColor()
            invalidate()
        }
    }
}
