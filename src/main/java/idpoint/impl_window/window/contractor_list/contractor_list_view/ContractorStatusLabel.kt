/*
 * Shows a small colored dot followed by a single-line status title, both vertically centered
 * inside the padding. Setting the sticker repaints the dot and recolors the title with the same
 * status color. When no sticker is set, the title falls back to the SLAVE text color. onMeasure
 * measures the title twice: first to size the dot from the title height, then again in the width
 * left after the dot and a metric-dependent gap. onLayout places the two children left to right
 * with the same gap.
 */
package idpoint.impl_window.window.contractor_list.contractor_list_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.domain_presentation.common.Sticker
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp

import kotlin.math.max
import kotlin.math.min

internal class ContractorStatusLabel(context: Context) : ViewGroup(context) {

    private val pointView = StatusPointView(context)
    private val titleView = AppCompatTextView(context)

    init {
        addView(pointView)
        addView(titleView)

        titleView.apply {
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.START or Gravity.TOP
            isSingleLine = true
            setTextAppearance(context.getContractorStatusTextAppearance())
        }

        // Runs once at construction, so the title has the fallback color before any sticker is
        // assigned.
        updateTitleColor()
    }

    /**
     * Receives/sets the contractor status point color.
     */
    var sticker: Sticker?
        get() = pointView.color
        set(value) {
            pointView.color = value
            // The title color is derived from the sticker, so the dot and the title always change
            // together.
            updateTitleColor()
        }

    /**
     * Receives/sets the contractor status title.
     */
    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    private fun updateTitleColor() {
        // A null sticker uses the SLAVE text color, while the dot becomes transparent instead.
        val color = pointView.color?.let { context.contractorStatusColor(it) }
            ?: context.textColor(TextColor.SLAVE)
        titleView.setTextColor(color)
    }

    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        val availableWidth = width - (paddingLeft + paddingRight)
        val availableHeight = height - (paddingTop + paddingBottom)

        // The cast requires the context to be a SceneContext. The gap is 4dp wide on NORMAL and
        // 8dp on WIDE; only its width is used, after converting it to px.
        val spanSize = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }.let(context::dpToPx)
        val widthSpec = makeAtMostMeasureSpec(availableWidth)
        val heightSpec = makeAtMostMeasureSpec(availableHeight)

        titleView.measure(widthSpec, heightSpec)
        // The point is half the title height, capped at 12dp
        val pointSize = min(titleView.measuredHeight / 2, context.dpToPx(12f))
        // An exact spec on both axes makes the dot square. For example, a 20px title gives a 10px
        // dot, and a tall title is held to 12dp in px.
        val pointSpec = makeExactlyMeasureSpec(pointSize)
        pointView.measure(pointSpec, pointSpec)
        // Measures the title again within the width left after the point and the gap.
        titleView.measure(
            makeAtMostMeasureSpec(max(0, availableWidth - pointView.measuredWidth - spanSize.width)),
            heightSpec
        )

        // The content width is the dot, the gap and the re-measured title; the content height is
        // the taller child. Padding is added back before fitting to the parent's specs.
        val contentWidth = pointView.measuredWidth + spanSize.width + titleView.measuredWidth
        val contentHeight = max(pointView.measuredHeight, titleView.measuredHeight)

        setMeasuredDimension(
            fitSizeToMeasureSpec((paddingLeft + contentWidth + paddingRight), widthMeasureSpec),
            fitSizeToMeasureSpec((paddingTop + contentHeight + paddingBottom), heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp: the view's px size becomes a rect, which is then shrunk by the
        // padding converted to dp.
        val available: DPRect = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )
        available.inset(
            DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        // This must match the gap in onMeasure; it stays in dp because the layout rect is in dp.
        val spanSize = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(4f, 2f)
            Metric.WIDE -> DPSize(8f, 3f)
        }

        pointView.layout(
            available.copy(
                DPSize(context.pxToDp(pointView.measuredWidth), context.pxToDp(pointView.measuredHeight))
            ).apply {
                // Centers the dot vertically. For example, 20dp available and a 6dp dot move
                // originY down by 7dp.
                originY += (available.sizeHeight - sizeHeight) / 2f
            }
        )

        // Moves the remaining rect right past the dot and the gap, so the title starts after them.
        available.apply {
            sizeWidth -= context.pxToDp(pointView.measuredWidth) + spanSize.width
            originX += context.pxToDp(pointView.measuredWidth) + spanSize.width
        }

        titleView.layout(
            available.copy(DPSize(context.pxToDp(titleView.measuredWidth), context.pxToDp(titleView.measuredHeight)))
                .apply {
                    originY += (available.sizeHeight - sizeHeight) / 2f
                }
        )
    }

    private class StatusPointView(context: Context) : View(context) {

        private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

        /**
         * Receives/sets the point color by determining its [Sticker].
         */
        var color: Sticker? = null
            set(value) {
                // An equal sticker skips the recolor and the invalidate.
                if (value == field) return
                field = value
                updateColor()
            }

        /**
         * Assigned only in onSizeChanged, so onDraw relies on a size change having happened first.
         */
        private lateinit var path: Path

        init {
            paint.apply {
                style = Paint.Style.FILL
            }
            updateColor()
        }

        private fun updateColor() {
            // A null sticker paints transparent, so the dot keeps its space but draws nothing
            // visible.
            paint.color = color?.let(context::contractorStatusColor) ?: Color.TRANSPARENT
            invalidate()
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val corr = 1f
            // Shrinks the oval by 1px on every side. For example, a 10px view draws a circle
            // spanning 1 to 9.
            rect.inset(corr, corr)
            path = Path().apply { addOval(rect, Path.Direction.CCW) }
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawPath(path, paint)
        }
    }
}
