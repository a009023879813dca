/*
 * Draws one rounded cell of a grouped list: a background, optional content, an optional bottom
 * separator and an optional trailing indicator. Setting `position` picks which background corners
 * are rounded and whether the separator shows. `onMeasure` subtracts a horizontal edge padding
 * chosen by `Metric`, gives the indicator its width first and the content the rest, then sizes the
 * background and separator to the combined inner box. `onLayout` works in dp: it insets by padding
 * and the horizontal edge, places the background and separator across the full inner box, pins the
 * indicator right and centres the content in what is left.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.CellIndicator
import idpoint.impl_window.common.common.CellPosition
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor

import iit.trustx.common.Corner
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp

import java.util.EnumSet

internal class GroupedCellView(context: Context) : ViewGroup(context) {

    val contentView: FrameLayout
    private val backgroundView: BackgroundView

    init {
        contentView = FrameLayout(context)

        backgroundView = BackgroundView(context).apply {
            // The same per-metric height feeds the corner radius, so NORMAL gives 46 / 3 ≈ 15.3
            // and WIDE gives 54 / 3 = 18.
            val minimumHeight = when ((this.context as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }

            color = null
            cornerRadius = minimumHeight / 3
        }

        // The background is added first so that it draws beneath the content and the other
        // children.
        addView(backgroundView)
        addView(contentView)
    }

    var position: CellPosition = CellPosition.SINGLE
        set(value) {
            field = value
            updatePosition()
        }

    /**
     * This must follow the declaration of `position`, because `updatePosition` reads it and the
     * backing field is only assigned once its initializer has run.
     */
    init {
        updatePosition()
    }

    private fun updatePosition() {
        backgroundView.roundedCorners = position.toCorners()
        // The separator shows only under LEADING and ANY cells, never under the last cell of a
        // group (TRAILING) or a lone cell (SINGLE).
        separatorView?.visibility = when (position) {
            CellPosition.SINGLE, CellPosition.TRAILING -> INVISIBLE
            CellPosition.LEADING, CellPosition.ANY -> VISIBLE
        }
    }

    private var separatorView: SeparatorView? = null

    @Suppress("RedundantSetter")
    var separator: DPInsets?
        get() = separatorView?.insets
        set(value) {
            // Null removes the separator view entirely rather than hiding it, so it takes no part
            // in measure or layout.
            if (value == null) {
                separatorView?.let { removeView(it) }
                separatorView = null
                return;
            }

            if (separatorView == null) {
                separatorView = SeparatorView(context).also {
                    addView(it)
                    // A newly created separator misses any earlier `updatePosition` call, so it
                    // gets the same visibility rule here.
                    it.visibility = when (position) {
                        CellPosition.SINGLE, CellPosition.TRAILING -> INVISIBLE
                        CellPosition.LEADING, CellPosition.ANY -> VISIBLE
                    }
                }
            }

            separatorView!!.insets = value
        }

    private var indicatorView: CellIndicatorView? = null

    @Suppress("RedundantSetter")
    var indicator: CellIndicator?
        get() = indicatorView?.indicator
        set(value) {
            if (value == null) {
                indicatorView?.let { removeView(it) }
                indicatorView = null
                return
            }

            if (indicatorView == null) {
                indicatorView = CellIndicatorView(context).also {
                    addView(it)
                    // Applies an active flag set before the indicator existed, so
                    // `isIndicatorActive` can be set in either order relative to `indicator`.
                    it.isActive = isIndicatorActive
                }
            }

            indicatorView!!.indicator = value
        }

    @Suppress("RedundantSetter")
    var isIndicatorActive: Boolean = false
        set(value) {
            field = value
            indicatorView?.isActive = value
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Padding is removed from the spec size, and the result is floored at 0 so a tight spec
        // never gives negative space.
        val availableWidth = (MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight)).coerceAtLeast(0)
        val availableHeight = (MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom)).coerceAtLeast(0)
        val edgePadding = when ((this.context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }.let { this.context.dpToPx(it) }

        // Only the horizontal edge padding is applied to the cell
        var childAvailableWidth = availableWidth - (edgePadding.width + edgePadding.width)
        // The indicator is measured before the content so that the content receives exactly the
        // width the indicator leaves.
        indicatorView?.let { indicatorView ->
            indicatorView.measure(
                makeAtMostMeasureSpec(childAvailableWidth),
                makeAtMostMeasureSpec(availableHeight))
            childAvailableWidth -= indicatorView.measuredWidth
        }

        contentView.measure(
            makeExactlyMeasureSpec(childAvailableWidth),
            makeAtMostMeasureSpec(availableHeight))

        var measuredInnerWidth = contentView.measuredWidth
        var measuredInnerHeight = contentView.measuredHeight
        indicatorView?.let { indicatorView ->
            measuredInnerWidth += indicatorView.measuredWidth
            measuredInnerHeight = measuredInnerHeight.coerceAtLeast(indicatorView.measuredHeight)
        }

        // The background covers the combined content and indicator box, so the indicator sits on
        // top of it.
        backgroundView.measure(
            makeExactlyMeasureSpec(measuredInnerWidth),
            makeExactlyMeasureSpec(measuredInnerHeight))

        // The separator spans the full inner width, and its height is left to its own `onMeasure`
        // within the inner height.
        separatorView?.measure(
            makeExactlyMeasureSpec(measuredInnerWidth),
            makeAtMostMeasureSpec(measuredInnerHeight))

        // Example: with 360 px available, no padding, 16 px edges and a 24 px indicator, the
        // content gets 360 − 32 − 24 = 304, the inner width is 328 and the total is 328 + 32 =
        // 360.
        val measuredTotalWidth = paddingLeft + (measuredInnerWidth + (edgePadding.width + edgePadding.width)) + paddingRight
        val measuredTotalHeight = paddingTop + measuredInnerHeight + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(measuredTotalWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(measuredTotalHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout is computed in dp from the view's own size, and each child's measured px size is
        // converted back to dp.
        val layoutRect = DPRect(sizeWidth = this.context.pxToDp(width), sizeHeight = this.context.pxToDp(height))
        layoutRect.inset(DPInsets(this.context.pxToDp(paddingLeft), this.context.pxToDp(paddingTop),
                                  this.context.pxToDp(paddingRight), this.context.pxToDp(paddingBottom)))

        // Height is zeroed so that, as in `onMeasure`, only the horizontal edge padding is applied
        // and the vertical value goes unused.
        layoutRect.inset(when ((this.context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }.apply { height = 0.0f })

        // The background and separator are placed before the indicator shrinks `layoutRect`, so
        // both span the full inner width.
        backgroundView.layout(layoutRect)

        separatorView?.let { separatorView ->
            val separatorSize = DPSize(this.context.pxToDp(separatorView.measuredWidth), this.context.pxToDp(separatorView.measuredHeight))
            layoutRect.copy(separatorSize).let {
                // The separator is centred horizontally and sits on the bottom edge of the inner
                // box.
                it.originX += (layoutRect.sizeWidth - it.sizeWidth) / 2
                it.originY += (layoutRect.sizeHeight - it.sizeHeight)

                separatorView.layout(it)
            }
        }

        indicatorView?.let { indicatorView ->
            val indicatorSize = DPSize(this.context.pxToDp(indicatorView.measuredWidth), this.context.pxToDp(indicatorView.measuredHeight))
            layoutRect.copy(indicatorSize).let {
                // The indicator is right-aligned and vertically centred, and its width is then
                // removed from `layoutRect` so the content centres in the remaining left part.
                it.originX += layoutRect.sizeWidth - it.sizeWidth
                it.originY += (layoutRect.sizeHeight - it.sizeHeight) / 2.0f

                indicatorView.layout(it)
                layoutRect.sizeWidth -= it.sizeWidth
            }
        }

        val contentSize = DPSize(this.context.pxToDp(contentView.measuredWidth), this.context.pxToDp(contentView.measuredHeight))
        layoutRect.copy(contentSize).let {
            it.originX += (layoutRect.sizeWidth - it.sizeWidth) / 2.0f
            it.originY += (layoutRect.sizeHeight - it.sizeHeight) / 2.0f

            contentView.layout(it)
        }
    }

    /**
     * LEADING rounds the top corners, TRAILING the bottom, SINGLE all four, and ANY (a middle
     * cell) none.
     */
    private fun CellPosition.toCorners() = when (this) {
        CellPosition.LEADING -> EnumSet.of(Corner.TOP_LEFT, Corner.TOP_RIGHT)
        CellPosition.TRAILING -> EnumSet.of(Corner.BOTTOM_LEFT, Corner.BOTTOM_RIGHT)
        CellPosition.SINGLE -> EnumSet.allOf(Corner::class.java)
        CellPosition.ANY -> EnumSet.noneOf(Corner::class.java)
    }

    /**
     * Children show their pressed state immediately instead of after the tap delay used in
     * scrolling containers.
     */
    override fun shouldDelayChildPressedState() = false

    private class SeparatorView(context: Context) : View(context) {

        private val paint: Paint

        var insets = DPInsets()
            set(value) {
                if (field == value) return
                // The setter skips equal values, so an unchanged inset triggers no redraw, and it
                // stores `value.copy()` rather than the caller's instance.
                field = value.copy()
                invalidate()
            }

        init {
            // This is in px, giving a one-pixel line.
            this.minimumHeight = 1

            this.paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = context.backgroundColor(BackgroundColor.SELECTED)
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // The width takes the whole spec size, and the height is the one-pixel minimum fitted
            // to the spec.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), fitSizeToMeasureSpec(minimumHeight, heightMeasureSpec))
        }

        override fun onDraw(canvas: Canvas) {
            val box = RectF(0f, 0f, width.toFloat(), height.toFloat()).apply {
                left += context.dpToPxF(insets.left)
                top += context.dpToPxF(insets.top)
                right -= context.dpToPxF(insets.right)
                bottom -= context.dpToPxF(insets.bottom)
            }
            // After the insets shrink the box, only its bottom `minimumHeight` pixels are filled,
            // so the line hugs the inset bottom edge.
            box.top = box.bottom - minimumHeight

            canvas.drawRect(box, paint)
        }
    }
}
