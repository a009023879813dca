/*
 * Turns touches into a short fading trail drawn by a full-size child view. Each touch event goes
 * through handleDrawEvent, which records the finger position in lastPoint and keeps at most the 40
 * most recent stored points. It then hands PointsView a fresh list to draw. When the touch ends,
 * the working list is cleared and the child fades out over 333 ms, after which it shows the now
 * empty list at full opacity again. The child is measured to the padded area and centred in it,
 * and PointsView draws each segment as a curve whose opacity grows toward the newest point.
 */
package iit.trustx.roulette

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.lengthF
import iit.trustx.helper.middleF
import iit.trustx.helper.pxToDp
import kotlin.math.max

class RouletteControl(context: Context) : ViewGroup(context) {

    companion object {
        /**
         * DRAWING_COUNT caps the stored trail points; DRAWING_DELTA is the distance in px that a
         * move must exceed before it is stored.
         */
        private const val DRAWING_COUNT = 40
        private const val DRAWING_DELTA = 4f
    }

    /**
     * Latest touch position in px relative to this view; null when no touch is in progress or
     * after an unhandled action.
     */
    var lastPoint: PointF? = null
        private set(lastPoint) {
            field = lastPoint
            // Fires on every assignment, including a repeated null at the end of a touch.
            lastPointChangedHandler?.invoke()
        }
    var lastPointChangedHandler: (() -> Unit)? = null

    private val pointsView = PointsView(context).also { addView(it) }
    /**
     * Working list of stored points; PointsView only ever receives new lists copied from it, which
     * hold the same PointF objects.
     */
    private val drawingPoints = arrayListOf<PointF>()

    init {
        // Every touch goes to handleDrawEvent, whose result tells whether the event is consumed.
        setOnTouchListener { _, motionEvent ->
            return@setOnTouchListener handleDrawEvent(motionEvent)
        }
    }

    var lineColor: Int
        get() = pointsView.lineColor
        set(value) {
            pointsView.lineColor = value
        }

    var lineWidth: Float
        get() = pointsView.lineWidth
        set(value) {
            pointsView.lineWidth = value
        }

    private fun handleDrawEvent(motionEvent: MotionEvent): Boolean {
        var consumed: Boolean
        var resetDrawing = false
        var newDrawingPoint: PointF?

        pointsView.animate().cancel()

        // Uses the raw action value, so any other value, including pointer-indexed actions, ends
        // the stroke and reports the event as not consumed.
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                newDrawingPoint = PointF(motionEvent.x, motionEvent.y)
                lastPoint = newDrawingPoint
                consumed = true
            }
            MotionEvent.ACTION_MOVE -> {
                val newPoint = PointF(motionEvent.x, motionEvent.y)
                lastPoint = newPoint
                // lastPoint follows every move, but a point is stored only if it is the first one
                // or lengthF puts it more than DRAWING_DELTA from the last stored point.
                newDrawingPoint = newPoint.takeIf {
                    drawingPoints.isEmpty() || (lengthF(newPoint, drawingPoints.last()) > DRAWING_DELTA)
                }
                consumed = true
            }
            MotionEvent.ACTION_UP -> {
                resetDrawing = true
                newDrawingPoint = null
                consumed = true
                lastPoint = null
            }
            MotionEvent.ACTION_CANCEL -> {
                resetDrawing = true
                newDrawingPoint = null
                consumed = true
                lastPoint = null
            }
            else -> {
                resetDrawing = true
                consumed = false
                newDrawingPoint = null
                lastPoint = null
            }
        }

        newDrawingPoint?.let { point ->
            drawingPoints.add(point)
            // Drops the oldest points in a single subList clear, so the loop body runs at most
            // once; e.g. 41 points lose index 0.
            while (drawingPoints.size > DRAWING_COUNT) {
                drawingPoints.subList(0, drawingPoints.size - DRAWING_COUNT).clear()
            }
            pointsView.points = drawingPoints.map { it }
        }

        if (resetDrawing) {
            // The working list is cleared at once, while PointsView keeps its own list until
            // completeFading replaces it.
            drawingPoints.clear()
            // The listener stays on the view's animator and calls completeFading on both a normal
            // end and a cancel.
            pointsView.animate().alpha(0.0f).setDuration(333).setListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    completeFading()
                }

                override fun onAnimationCancel(animation: Animator) {
                    completeFading()
                }

                private fun completeFading() {
                    pointsView.points = drawingPoints.map { it }
                    pointsView.alpha = 1.0f
                }
            })
        }

        return consumed
    }

    /**
     * This view does not scroll, so its children's pressed state need not be delayed on touch
     * down.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Spec sizes are read whatever the mode; the child is forced to exactly that size minus
        // padding, clamped at zero.
        val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        val viewHeight = MeasureSpec.getSize(heightMeasureSpec)

        val contentWidth = max(viewWidth - (paddingLeft + paddingRight), 0)
        val contentHeight = max(viewHeight - (paddingTop + paddingBottom), 0)
        val contentWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY)
        val contentHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
        pointsView.measure(contentWidthSpec, contentHeightSpec)

        val contentViewWidth = pointsView.measuredWidth
        val contentViewHeight = pointsView.measuredHeight

        val widthSize = paddingLeft + contentViewWidth + paddingRight
        val heightSize = paddingTop + contentViewHeight + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(widthSize, widthMeasureSpec),
            fitSizeToMeasureSpec(heightSize, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val contentRect = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )
        // Padding is removed in dp, and the child's measured size is then centred in the remaining
        // area.
        contentRect.inset(
            DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom)
            )
        )

        val contentViewRect = contentRect.copy(
            size = DPSize(
                width = pointsView.context.pxToDp(pointsView.measuredWidth),
                height = pointsView.context.pxToDp(pointsView.measuredHeight)
            )
        )
        contentViewRect.originX += (contentRect.sizeWidth - contentViewRect.sizeWidth) / 2
        contentViewRect.originY += (contentRect.sizeHeight - contentViewRect.sizeHeight) / 2

        pointsView.layout(contentViewRect)
    }

    private class PointsView(context: Context) : View(context) {

        /**
         * Stroke style with butt caps, so no segment is drawn past its endpoints.
         */
        private val drawingPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.BUTT
        }

        /**
         * Reused for each segment and reset after drawing, so every segment is drawn with its own
         * alpha.
         */
        private val drawingPath = Path()

        /**
         * Assigning a list triggers a redraw; the setter keeps the given list as it is.
         */
        var points: List<PointF> = listOf()
            set(value) {
                field = value
                invalidate()
            }

        var lineWidth: Float
            get() = drawingPaint.strokeWidth
            set(value) {
                drawingPaint.strokeWidth = value
            }

        var lineColor: Int
            get() = drawingPaint.color
            set(value) {
                drawingPaint.color = value
            }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Nothing is drawn for fewer than two points, because the first point only sets
            // previousPoint.
            var previousPoint: PointF? = null
            var pointBeforePrevious: PointF? = null
            points.forEachIndexed { index, point ->
                if (previousPoint != null) {
                    // Later segments are more opaque, e.g. with 40 points, index 20 gets alpha
                    // 130.
                    drawingPaint.alpha = (255f * (index.toFloat() / points.lastIndex)).toInt()
                    val quadStartPoint = middleF(previousPoint!!, point)
                    // The first segment is a straight line from point 0 to the midpoint of points
                    // 0 and 1.
                    if (index < 2) {
                        canvas.drawLine(previousPoint!!.x, previousPoint!!.y, quadStartPoint.x, quadStartPoint.y, drawingPaint)
                    } else {
                        // Later segments curve from the previous midpoint, with the previous point
                        // as control, to the new midpoint; the last segment also runs straight on
                        // to the final point.
                        drawingPath.moveTo(pointBeforePrevious!!.x, pointBeforePrevious!!.y)
                        drawingPath.quadTo(previousPoint!!.x, previousPoint!!.y, quadStartPoint.x, quadStartPoint.y)
                        if (index == points.lastIndex) {
                            drawingPath.lineTo(point.x, point.y)
                        }
                        canvas.drawPath(drawingPath, drawingPaint)
                        drawingPath.reset()
                    }
                    // pointBeforePrevious holds the previous midpoint, not a raw point.
                    pointBeforePrevious = quadStartPoint
                }
                previousPoint = point
            }
        }

    }
}
