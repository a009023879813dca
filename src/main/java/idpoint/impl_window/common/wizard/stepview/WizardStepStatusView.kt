/*
 * A container view that shows a one-line title beside an optional step indicator, framed by an
 * outline that can be hidden. Setting color passes the same StatusColor to the frame, the
 * indicator and the title text. onMeasure measures the indicator first, gives the title the width
 * that is left, then sizes the frame to fit the content plus margins that depend on the metric.
 * onLayout works in dp: it places the frame over the padded area and centres the indicator and
 * then the title vertically inside the inset rectangle. Both passes cast context to SceneContext,
 * so the view must be created with one.
 */
package idpoint.impl_window.common.wizard.stepview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.createButtonPath

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.padding
import iit.trustx.helper.pxToDp

import kotlin.math.max

internal class WizardStepStatusView(context: Context): ViewGroup(context) {

    /**
     * Added as the first child, so it is drawn behind the title and the indicator.
     */
    private val boundingView = BoundingView(context)

    private val titleView =
        AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            padding = DPInsets()
            isSingleLine = true
            setTextAppearance(context.wizardStepStateAppearance)
        }

    private val indicatorView = WizardStepIndicatorView(context)

    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    var color: StatusColor?
        get() = boundingView.color
        set(value) {
            boundingView.color = value
            indicatorView.color = value
            titleView.setTextColor(context.wizardCardTextColor(value))
        }

    var indicator: WizardStepIndicator?
        get() = indicatorView.indicator
        set(value) {
            indicatorView.indicator = value
        }

    /**
     * Hiding uses INVISIBLE, and onMeasure and onLayout ignore visibility, so toggling the frame
     * never moves the title or the indicator.
     */
    var isBounding: Boolean
        get() = boundingView.visibility != View.INVISIBLE
        set(value) {
            boundingView.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    init {
        addView(boundingView)
        addView(titleView)
        addView(indicatorView)
    }

    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val risWidth = MeasureSpec.getSize(widthMeasureSpec)
        val risHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Only the size part of each spec is used, minus padding and clamped at zero; the spec
        // mode is checked only later, in fitSizeToMeasureSpec.
        val rWidth = max(risWidth - (paddingLeft + paddingRight), 0)
        val rHeight = max(risHeight - (paddingTop + paddingBottom), 0)

        // Gap between the border and the content, applied on both sides
        val cornerSize =
            context.dpToPx(
                when((context as SceneContext).metric) {
                    Metric.NORMAL -> DPSize(12.0f, 8.0f)
                    Metric.WIDE -> DPSize(16.0f, 12.0f)
                }
            )

        val elementsSpacing =
            context.dpToPx(
                when((context as SceneContext).metric) {
                    Metric.NORMAL -> DPSize(4.0f, 2.0f)
                    Metric.WIDE -> DPSize(8.0f, 3.0f)
                }
            ).width

        // The margins are taken off both sides. For example, with NORMAL at a density of 1, 200px
        // becomes 200 - (12 + 12) = 176px.
        val rWidthInternal = rWidth - (cornerSize.width + cornerSize.width)
        val rHeightInternal = rHeight - (cornerSize.height + cornerSize.height)

        val internalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(rWidthInternal, MeasureSpec.AT_MOST)
        val internalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(rHeightInternal, MeasureSpec.AT_MOST)

        // The indicator is measured before the title so that its width can be taken out of the
        // title's width budget.
        indicatorView.measure(internalWidthMeasureSpec, internalHeightMeasureSpec)

        val titleViewInternalWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(
                if(indicator != null) {
                    // With a 176px budget, a 20px indicator and 4px spacing, the title gets at
                    // most 152px and ellipsizes past that.
                    rWidthInternal - (indicatorView.measuredWidth + elementsSpacing)
                } else {
                    rWidthInternal
                },
                MeasureSpec.AT_MOST
            )

        titleView.measure(titleViewInternalWidthMeasureSpec, internalHeightMeasureSpec)

        // The indicator view is always measured, but its width and the spacing count only when an
        // indicator is set.
        val cWidth = titleView.measuredWidth + (if(indicator != null) indicatorView.measuredWidth + elementsSpacing else 0)
        val cHeight = max(titleView.measuredHeight, indicatorView.measuredHeight)

        setMeasuredDimension(
            fitSizeToMeasureSpec((cWidth + (cornerSize.width + cornerSize.width) + paddingLeft + paddingRight), widthMeasureSpec),
            fitSizeToMeasureSpec((cHeight + (cornerSize.height + cornerSize.height) + paddingTop + paddingBottom), heightMeasureSpec)
        )

        // The frame gets exactly the content plus margins, without padding, unlike the size
        // reported for this view.
        val boundingViewWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cWidth + (cornerSize.width + cornerSize.width), MeasureSpec.EXACTLY)
        val boundingViewHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cHeight + (cornerSize.height + cornerSize.height), MeasureSpec.EXACTLY)

        boundingView.measure(boundingViewWidthMeasureSpec, boundingViewHeightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // Layout is done in dp rectangles; the frame is then given the whole padded area, which
        // can be larger than its measured size if the parent forced a bigger size.
        val cBounds =
            DPRect(
                sizeWidth = context.pxToDp(this.width),
                sizeHeight = context.pxToDp(this.height)
            )

        cBounds.inset(
            DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom))
        )

        boundingView.layout(cBounds)

        // These are the same values onMeasure uses, but left in dp. The two tables must stay in
        // sync, or the content will not fit the size that was measured.
        val cornerSize =
            when((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(12.0f, 8.0f)
                Metric.WIDE -> DPSize(16.0f, 12.0f)
            }

        val elementsSpacing =
            when((context as SceneContext).metric) {
                Metric.NORMAL -> DPSize(4.0f, 2.0f)
                Metric.WIDE -> DPSize(8.0f, 3.0f)
            }.width

        cBounds.inset(cornerSize)

        var horizontalOffset = 0.0f

        indicatorView
            .let { indicatorView ->

                val indicatorViewBounds = cBounds.copy(DPSize(context.pxToDp(indicatorView.measuredWidth), context.pxToDp(indicatorView.measuredHeight)))

                // Vertical centring: a content height of 24dp and an indicator height of 16dp move
                // originY down by 4dp.
                indicatorViewBounds.originY += (cBounds.sizeHeight - indicatorViewBounds.sizeHeight) / 2.0f

                this.indicatorView.layout(indicatorViewBounds)

                // The title moves right only when an indicator is set; otherwise it starts at the
                // inner left edge.
                horizontalOffset += if(this.indicatorView.indicator != null) indicatorViewBounds.sizeWidth + elementsSpacing else 0.0f
            }
        titleView
            .let { titleView ->

                val titleViewBounds = cBounds.copy(DPSize(context.pxToDp(titleView.measuredWidth), context.pxToDp(titleView.measuredHeight)))
                titleViewBounds.originX += horizontalOffset
                titleViewBounds.originY += (cBounds.sizeHeight - titleViewBounds.sizeHeight) / 2.0f
                this.titleView.layout(titleViewBounds)
            }
    }

    /**
     * Draws a stroked outline 1dp wide, using the shape from createButtonPath, in the card text
     * colour for the current StatusColor.
     */
    private class BoundingView(context: Context): View(context) {

        var color: StatusColor? = null
            set(value) {
                // Skips the repaint when the same colour is set again.
                if(value == field) return
                field = value
                updateColor()
            }

        private val borderPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = context.dpToPxF(1.0f)
            }

        /**
         * Assigned only in onSizeChanged, so onDraw relies on a size change having happened first.
         */
        private lateinit var borderPath: Path

        init {
            // Sets the paint colour for the starting null status.
            updateColor()
        }

        private fun updateColor() {
            borderPaint.color = context.wizardCardTextColor(color)
            invalidate()
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // The path is inset by half the stroke width, because a stroke is centred on its path.
            // Without this, half the line would be clipped at the view's edges.
            borderPath = createButtonPath(RectF(0.0f, 0.0f, this.width.toFloat(), this.height.toFloat()).apply { inset(borderPaint.strokeWidth / 2, borderPaint.strokeWidth / 2) })
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawPath(borderPath, borderPaint)
        }
    }
}
