/*
 * Draws an outline in the shape that buttonShapePath builds, sized from the scene's metric, and
 * lays a half-transparent fill over it while the view is pressed. The init block turns the
 * metric's dp size into pixel minimums, onMeasure fits those minimums to the parent's specs, and
 * onDraw strokes the path. drawableStateChanged forces a redraw so the fill appears and disappears
 * with the pressed state. The border width and color come from the Context extensions at the end
 * of the file, so other code can reuse the same values.
 */
package idpoint.impl_window.common.widget_pics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.buttonShapePath
import idpoint.impl_window.common.helper.textColor
import iit.trustlib.kotlin.PreviewSize
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.withAlpha

internal class PicsBorderView(context: Context)
    : View(context) {
    private val borderPaint: Paint
    private val highlightedPaint: Paint

    init {
        // The cast throws ClassCastException unless the view is built with a SceneContext.
        val metric = (context as SceneContext).metric

        // This is the same metric-to-dp table as picsSizeAndScaling in PicsPreviewView.kt, so the
        // border outlines the preview area; change both together.
        val size = when (metric) {
            Metric.NORMAL -> PreviewSize(Metric.LAYOUT_NORMAL_PICS_WIDTH, Metric.LAYOUT_NORMAL_PICS_HEIGHT, Metric.LAYOUT_NORMAL_PICS_SCALE)
            Metric.WIDE -> PreviewSize(Metric.LAYOUT_WIDE_PICS_WIDTH, Metric.LAYOUT_WIDE_PICS_HEIGHT, Metric.LAYOUT_WIDE_PICS_SCALE)
        }

        // Only width and height go from dp to px; scale passes through unchanged.
        val sizePx = run {
            val wPx = context.dpToPx(size.width.toFloat())
            val hPx = context.dpToPx(size.height.toFloat())
            PreviewSize(wPx, hPx, size.scale)
        }

        // onMeasure reads these minimums, so they are the view's only size preference.
        minimumWidth = sizePx.width
        minimumHeight = sizePx.height

        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = context.picsBorderWidth
            color = context.picsBorderColor()
        }

        // Drawn on top of the border only while pressed, in the text color at half alpha.
        highlightedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeWidth = context.picsBorderWidth
            color = context.picsBorderColor(transparent = true)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
                fitSizeToMeasureSpec(minimumWidth, widthMeasureSpec),
                fitSizeToMeasureSpec(minimumHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val r = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // A stroke is centered on its path, so insetting by half the stroke width keeps it inside
        // the bounds; a 1dp stroke at density 2 is 2px wide, so each side moves in by 1px.
        r.inset(borderPaint.strokeWidth / 2, borderPaint.strokeWidth / 2)
        val p = context.buttonShapePath(r)
        canvas.drawPath(p, borderPaint)
        // The border is always drawn; the pressed fill goes over the same path.
        if (isPressed) {
            canvas.drawPath(p, highlightedPaint)
        }
    }

    /**
     * A pressed change updates the drawable state; without invalidate, onDraw would not run again
     * to show or hide the fill.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        invalidate()
    }
}

/**
 * 1dp in pixels, recomputed on each read.
 */
internal val Context.picsBorderWidth: Float get() = dpToPxF(1f)
internal fun Context.picsBorderColor(transparent: Boolean = false): Int {
    val c = textColor()
    return if (transparent) c.withAlpha(0.5f)
    else c
}
