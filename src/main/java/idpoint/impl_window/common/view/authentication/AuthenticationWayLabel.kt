/*
 * Draws a single-line caption centred inside a stroked outline. In onMeasure the text is measured
 * first, in the space left after padding that depends on the scene metric. The outline child is
 * then sized exactly to the text plus that padding, and the view reports that size plus its own
 * padding. onLayout works in dp: it removes the view's padding and centres both children in what
 * is left. The nested outline view rebuilds its path on each size change and strokes it in onDraw.
 */
package idpoint.impl_window.common.view.authentication

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.createButtonPath
import idpoint.impl_window.common.helper.statusTextColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

class AuthenticationWayLabel(context: Context) : ViewGroup(context) {

    private val boundingView = BoundingView(context)

    private val titleView = AppCompatTextView(context).apply {
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL or Gravity.CLIP_VERTICAL
        ellipsize = TextUtils.TruncateAt.END
        setSingleLine(true)
        setTextAppearance(android.R.style.TextAppearance_Material_Small)
        setTextColor(context.statusTextColor())
    }

    init {
        addView(boundingView)
        addView(titleView)
    }

    var label: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val limitWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val limitHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        // Space available for content after the view's own padding, clamped at 0. For example, a
        // limit of 300px with 10px padding on each side leaves 280px.
        val sizeX = kotlin.math.max(limitWidth - (paddingLeft + paddingRight), 0)
        val sizeY = kotlin.math.max(limitHeight - (paddingTop + paddingBottom), 0)

        // collect data
        val ctx = context as SceneContext

        // Inner gap between the outline and the text, in dp. The context must be a SceneContext,
        // or the cast above throws ClassCastException.
        val contentPadding = when (ctx.metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }

        val contentPaddingPx = context.dpToPx(contentPadding)

        // horizontal padding is doubled on each side
        val contentPaddingX = contentPaddingPx.width * 4
        // At density 2, NORMAL gives 24px by 16px, so 96px of width and 32px of height are
        // reserved around the text.
        val contentPaddingY = contentPaddingPx.height * 2
        val maxTitleSizeX = sizeX - contentPaddingX
        val maxTitleSizeY = sizeY - contentPaddingY
        // AT_MOST lets the single-line title come out narrower than the limit, and text that does
        // not fit is ellipsized at the end.
        val maxTitleSizeXSpec = View.MeasureSpec.makeMeasureSpec(maxTitleSizeX, View.MeasureSpec.AT_MOST)
        val maxTitleSizeYSpec = View.MeasureSpec.makeMeasureSpec(maxTitleSizeY, View.MeasureSpec.AT_MOST)

        // measure
        titleView.measure(maxTitleSizeXSpec, maxTitleSizeYSpec)

        // respect size
        val respectTitleSizeX = titleView.measuredWidth
        val respectTitleSizeY = titleView.measuredHeight

        // define size
        val defineSizeX = respectTitleSizeX + contentPaddingX
        val defineSizeY = respectTitleSizeY + contentPaddingY

        // prepare layout specs
        val defineSizeXSpec = View.MeasureSpec.makeMeasureSpec(defineSizeX, View.MeasureSpec.EXACTLY)
        val defineSizeYSpec = View.MeasureSpec.makeMeasureSpec(defineSizeY, View.MeasureSpec.EXACTLY)

        // EXACTLY forces the outline to cover the measured text plus the padding, so its path is
        // built around that size.
        boundingView.measure(defineSizeXSpec, defineSizeYSpec)

        // define size with padding
        val statusSizeX = paddingLeft + defineSizeX + paddingRight
        val statusSizeY = paddingTop + defineSizeY + paddingBottom

        // fit size
        val finalSizeX = fitSizeToMeasureSpec(statusSizeX, widthMeasureSpec)
        val finalSizeY = fitSizeToMeasureSpec(statusSizeY, heightMeasureSpec)

        setMeasuredDimension(finalSizeX, finalSizeY)
    }

    /**
     * Positions are computed in dp from the measured pixel sizes, and the padded bound is shrunk
     * in place by inset.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        val ctx = context

        // entire bound
        val statusLayoutBoundWithPadding = DPRect(sizeWidth = ctx.pxToDp(width), sizeHeight = ctx.pxToDp(height))
        val statusLayoutBoundPadding = DPInsets(ctx.pxToDp(paddingLeft), ctx.pxToDp(paddingTop), ctx.pxToDp(paddingRight), ctx.pxToDp(paddingBottom))
        statusLayoutBoundWithPadding.inset(statusLayoutBoundPadding)

        // background
        val bgPlacement = boundingView.let {
            val bgSize = DPSize(ctx.pxToDp(it.measuredWidth), ctx.pxToDp(it.measuredHeight))
            statusLayoutBoundWithPadding.copy(bgSize)
        }.apply {
            // Centres the outline in the padded bound. For example, a 100dp-wide bound holding an
            // 80dp outline moves originX by 10dp.
            originX += (statusLayoutBoundWithPadding.sizeWidth - sizeWidth) / 2f
            originY += (statusLayoutBoundWithPadding.sizeHeight - sizeHeight) / 2f
        }

        boundingView.layout(bgPlacement)

        // title
        val titleNaturalSize = titleView.let {
            DPSize(ctx.pxToDp(it.measuredWidth), ctx.pxToDp(it.measuredHeight))
        }

        // The title is centred the same way, so it sits in the middle of the outline, whose
        // padding is symmetric around it.
        val titlePlacement = statusLayoutBoundWithPadding.copy(titleNaturalSize).apply {
            originX += (statusLayoutBoundWithPadding.sizeWidth - sizeWidth) / 2f
            originY += (statusLayoutBoundWithPadding.sizeHeight - sizeHeight) / 2f
        }

        // place full title
        titleView.layout(titlePlacement)
    }

    /**
     * Outline drawn behind the title, using the status text colour with a 1dp stroke.
     */
    private class BoundingView(context: Context) : View(context) {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = context.statusTextColor()
            strokeWidth = context.dpToPxF(1f)
        }
        private var path: Path? = null

        @Override
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)

            val bound = RectF(0f, 0f, width.toFloat(), height.toFloat())
            // The stroke is centred on the path, so insetting by 1px plus half the stroke width
            // keeps it inside the view. At density 2 the stroke is 2px and the inset is 2px per
            // side.
            bound.inset(1f + paint.strokeWidth / 2f, 1f + paint.strokeWidth / 2f)
            path = createButtonPath(bound)
        }

        @Override
        override fun onDraw(canvas: Canvas) {
            // The path stays null until the first size change, and nothing is drawn before then.
            path?.let {
                canvas.drawPath(it, paint)
            }
        }
    }

}
