package iit.trustx.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import iit.trustx.common.Orientation
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import kotlin.math.max

/**
 * The grab handle of a sheet: a flat chevron of [length] and [thickness] (both in dp), laid along
 * [orientation] and centred in the view. HORIZONTAL draws a "v" across the view, VERTICAL a ">"
 * down it.
 */
open class CapturedChevronView(context: Context) : View(context) {
    /**
     * Length of the chevron along the orientation, in dp.
     */
    var length: Float = 36f
        set(value) {
            if (field == value) {
                return
            }
            field = value
            requestLayout()
        }

    /**
     * Stroke thickness in dp; the chevron bends by the same amount.
     */
    var thickness: Float = 4f
        set(value) {
            if (field == value) {
                return
            }
            field = value
            requestLayout()
        }

    var orientation: Orientation = Orientation.HORIZONTAL
        set(value) {
            if (field == value) {
                return
            }
            field = value
            requestLayout()
        }

    var color: Int
        get() = paint.color
        set(value) {
            if (paint.color == value) {
                return
            }
            paint.color = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = Color.GRAY
    }

    private val path = Path()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val pxLength = context.dpToPx(length)
        // Across the orientation the chevron needs its bend plus the stroke on both ends.
        val pxDepth = context.dpToPx(thickness + thickness)
        val contentWidth = when (orientation) {
            Orientation.HORIZONTAL -> pxLength
            Orientation.VERTICAL -> pxDepth
        }
        val contentHeight = when (orientation) {
            Orientation.HORIZONTAL -> pxDepth
            Orientation.VERTICAL -> pxLength
        }
        setMeasuredDimension(
            fitSizeToMeasureSpec(max(paddingLeft + contentWidth + paddingRight, minimumWidth), widthMeasureSpec),
            fitSizeToMeasureSpec(max(paddingTop + contentHeight + paddingBottom, minimumHeight), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val pxThickness = context.dpToPxF(thickness)
        val areaWidth = (width - paddingLeft - paddingRight).toFloat()
        val areaHeight = (height - paddingTop - paddingBottom).toFloat()
        val centerX = paddingLeft + areaWidth / 2
        val centerY = paddingTop + areaHeight / 2
        // Round caps stick out by half the stroke, so the ends are pulled in by that much.
        val halfLength = (context.dpToPxF(length) - pxThickness) / 2
        val halfBend = pxThickness / 2
        if (halfLength <= 0f) return

        paint.strokeWidth = pxThickness
        path.reset()
        when (orientation) {
            Orientation.HORIZONTAL -> {
                path.moveTo(centerX - halfLength, centerY - halfBend)
                path.lineTo(centerX, centerY + halfBend)
                path.lineTo(centerX + halfLength, centerY - halfBend)
            }
            Orientation.VERTICAL -> {
                path.moveTo(centerX - halfBend, centerY - halfLength)
                path.lineTo(centerX + halfBend, centerY)
                path.lineTo(centerX - halfBend, centerY + halfLength)
            }
        }
        canvas.drawPath(path, paint)
    }
}
