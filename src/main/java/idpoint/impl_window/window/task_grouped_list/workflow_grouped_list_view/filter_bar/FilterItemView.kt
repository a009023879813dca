/*
 * Draws one filter chip: a status-coloured background, a single-line label reading "title" or
 * "title: value", and a V chevron on the right that shows only while no value is set. Setting
 * title or value rebuilds the text, switches the colours between NONE and DO, and toggles the
 * chevron. onMeasure fits the label into the space left after margins and the chevron, then wraps
 * the background around it; onLayout centres the background and places chevron and label inside it
 * using the same margins.
 */
package idpoint.impl_window.window.task_grouped_list.workflow_grouped_list_view.filter_bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.statusTextColor
import idpoint.impl_window.common.helper.textBehaviorColor
import idpoint.impl_window.common.widget.BackgroundView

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
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setHeight
import iit.trustx.helper.setWidth
import iit.trustx.helper.textAppearanceLineHeightF

import kotlin.math.max
import kotlin.math.min

open class FilterItemView(context: Context) : ViewGroup(context) {
    private var baseView: BackgroundView
    private val titleView: AppCompatTextView
    private val chevronView: ChevronView

    /**
     * Both setters rebuild the label; subclasses set title in their init, which runs after this
     * class's init, so the child views already exist.
     */
    var title: String? = null
        set(value) {
            field = value
            updateLabel()
        }

    var value: String? = null
        set(value) {
            field = value
            updateLabel()
        }

    /**
     * Null gives NONE; any non-null value gives DO.
     */
    private val baseColor: StatusColor
        get() = when (value) {
            null -> StatusColor.NONE
            else -> StatusColor.DO

        }

    /**
     * updateLabel is not called here, so text and colours keep their defaults until the first
     * title or value assignment.
     */
    init {
        baseView = BackgroundView(context).apply {
            color = StatusColor.NONE
        }

        titleView = AppCompatTextView(context).also {
            it.gravity = Gravity.START
            it.ellipsize = TextUtils.TruncateAt.END
            it.isSingleLine = true
            it.setTextAppearance(context.getFilterTextAppearance())

            it.setTextColor(context.textBehaviorColor())
        }

        chevronView = ChevronView(context)

        addView(baseView)
        addView(titleView)
        addView(chevronView)
    }

    private fun updateLabel() {
        // Title A with value B gives "A: B"; a null title leaves ": B", and a null value shows the
        // title alone.
        var s = title ?: ""

        value?.also { value ->
            s += ": $value"
        }

        titleView.text = s

        // The chevron colour is set first and the background and text copy it, keeping all three
        // in step.
        chevronView.color = baseColor

        baseView.color = chevronView.color
        titleView.setTextColor(context.statusTextColor(chevronView.color))

        // With the chevron gone, onMeasure and onLayout give its width back to the title.
        chevronView.visibility = if (value != null) {
            GONE
        }
        else {
            VISIBLE
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var contentWidth = max(MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight), 0)
        var contentHeight = max(MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom), 0)

        // Inner margins in dp per metric, applied on both sides; they must match the values in
        // onLayout. The context must be a SceneContext or the cast throws.
        val dp = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        val insets = context.dpToPx(dp)
        contentWidth -= insets.width + insets.width
        contentHeight -= insets.height + insets.height

        run { // Measure views.
            val leftWidthMeasureSpec: Int
            val leftHeightMeasureSpec: Int

            run {
                // The chevron is never measured here; its size comes from its own init. Example:
                // with 24x16 px margins, a 300 px spec leaves 252, and a visible 20 px chevron
                // leaves 252-(20+24)=208 px at most for the title.
                val availableWidth = when (chevronView.visibility) {
                    GONE -> contentWidth
                    else -> contentWidth - (chevronView.measuredWidth + insets.width)
                }

                val availableHeight = contentHeight

                leftWidthMeasureSpec = makeAtMostMeasureSpec(availableWidth)
                leftHeightMeasureSpec = makeAtMostMeasureSpec(availableHeight)
            }

            titleView.measure(
                    leftWidthMeasureSpec,
                    leftHeightMeasureSpec)
        }

        // The size now grows back from the title: a 100 px title gives 100+20+24+48=192 px.
        contentWidth = titleView.measuredWidth
        contentHeight = titleView.measuredHeight

        if (chevronView.visibility != GONE) {
            contentWidth += chevronView.measuredWidth + insets.width
        }

        contentWidth += insets.width + insets.width
        contentHeight += insets.height + insets.height

        baseView.measure(
                makeAtMostMeasureSpec(contentWidth),
                makeAtMostMeasureSpec(contentHeight)
        )

        // Padding is added back last, and the result is fitted to the parent's specs.
        contentWidth = paddingLeft + contentWidth + paddingRight
        contentHeight = paddingTop + contentHeight + paddingBottom

        setMeasuredDimension(
                fitSizeToMeasureSpec(contentWidth, widthMeasureSpec),
                fitSizeToMeasureSpec(contentHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val contentRect = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height)).apply {
            inset(
                    DPInsets(
                            left = context.pxToDp(paddingLeft),
                            top = context.pxToDp(paddingTop),
                            right = context.pxToDp(paddingRight),
                            bottom = context.pxToDp(paddingBottom)))
        }

        var baseRect = contentRect.copy(
                size = DPSize(
                        width = context.pxToDp(baseView.measuredWidth),
                        height = context.pxToDp(baseView.measuredHeight)))

        // Centres the background when the view is larger than its measured content.
        baseRect.originX = baseRect.originX + (contentRect.sizeWidth - baseRect.sizeWidth) / 2
        baseRect.originY = baseRect.originY + (contentRect.sizeHeight - baseRect.sizeHeight) / 2

        baseView.layout(baseRect)

        val insets = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }

        // Same margins as onMeasure, here in dp, so the title and chevron sit inside the
        // background.
        baseRect.inset(insets)

        run { // Position chevronView.
            var rect = baseRect.copy(size = DPSize(
                    width = context.pxToDp(chevronView.measuredWidth),
                    height = context.pxToDp(chevronView.measuredHeight)))

            // Right-aligned and vertically centred. It is laid out even when GONE, but only a
            // visible chevron takes its width plus one margin from the title area.
            rect.originX += baseRect.sizeWidth - rect.sizeWidth
            rect.originY += (baseRect.sizeHeight - rect.sizeHeight) / 2

            chevronView.layout(rect)

            if (chevronView.visibility != GONE) {
                baseRect.sizeWidth -= rect.sizeWidth + insets.width
            }
        }

        run { // Position titleView.
            var rect = baseRect.copy(
                    size = DPSize(
                            width = context.pxToDp(titleView.measuredWidth),
                            height = context.pxToDp(titleView.measuredHeight)))

            // The title keeps the left edge of the remaining area and is only centred vertically.
            rect.originY += (baseRect.sizeHeight - rect.sizeHeight) / 2

            titleView.layout(rect)
        }
    }

    /**
     * Draws a downward V in the status text colour; it measures itself once in init, so the parent
     * only reads measuredWidth.
     */
    private class ChevronView(context: Context) : View(context) {
        private val paint: Paint
        private lateinit var path: Path

        var color: StatusColor = StatusColor.DO
            set(newValue) {
                if (field == newValue) {
                    return
                }

                field = newValue

                paint.color = context.statusTextColor(field)

                invalidate()
            }

        init {
            // Side is two thirds of the smaller of the small-text line height and 22 dp: a 30 px
            // line under a 44 px cap gives 20 px.
            val w = min(
                    context.textAppearanceLineHeightF(context.getFilterTextAppearance()),
                    context.dpToPxF(22f))

            val size = (w * 2 / 3).toInt()

            minimumWidth = size
            minimumHeight = size

            measure(
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY))

            paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
                it.strokeWidth = context.dpToPxF(1.5f)
                it.style = Paint.Style.STROKE
                it.strokeCap = Paint.Cap.ROUND
                it.strokeJoin = Paint.Join.MITER
            }

            paint.color = context.statusTextColor(color)
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)

            // The V box is full width and at most 0.6 of it tall, so a 20 px side gives 20x12. It
            // is inset by half the stroke plus 1 px so the stroke fits inside the view.
            val strokeWidth = paint.strokeWidth
            val cRect = PointF().also {
                it.set(minimumWidth * 1f, min(minimumHeight * 1f, minimumWidth * .6f))
            }

            var rect = RectF(0f, 0f, width * 1f, height * 1f).also {
                it.setWidth(cRect.x)
                it.setHeight(cRect.y)
                it.inset(strokeWidth / 2 + 1f, strokeWidth / 2 + 1f)
            }

            // The path exists only once the view has a size; it runs from top-left to
            // bottom-centre to top-right.
            path = Path().also {
                it.moveTo(rect.left, rect.top)
                it.lineTo(rect.centerX(), rect.bottom)
                it.lineTo(rect.right, rect.top)
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            canvas.drawPath(path, paint)
        }
    }
}
