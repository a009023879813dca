/*
 * A touch-tracking container that draws a fading trail of the finger's recent positions. Each
 * touch event goes first to gammaMotionEventHandler, then handleDrawEvent turns down and move
 * events into points. It keeps at most the last 40 points, each more than DRAWING_DELTA from the
 * one before, and hands a copy to the inner PointsView. PointsView redraws them as smoothed curves
 * whose opacity rises toward the newest point. On up, cancel or any other action, the list is
 * cleared and the trail fades out over 500 ms before the empty list is applied.
 */
package ru.welsatec.container.engine.gamma

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import kotlin.math.max
import kotlin.properties.Delegates

import ru.welsatec.container.engine.R
import ru.welsatec.container.engine.gamma.domain.GPoint
import ru.welsatec.container.engine.gamma.extensions.dpToPxF
import ru.welsatec.container.engine.gamma.extensions.getBounds
import ru.welsatec.container.engine.gamma.extensions.getPoint
import ru.welsatec.container.engine.gamma.extensions.layout

class RouletteView(context: Context) : ViewGroup(context) {
    companion object {
        /**
         * Upper bound on trail length; once it is exceeded, the oldest points are dropped from the
         * front.
         */
        private const val DRAWING_COUNT = 40
        /**
         * A move is stored only if its GPoint.length from the last stored point exceeds this,
         * which thins out dense move events.
         */
        private const val DRAWING_DELTA = 4f
    }

    /**
     * Receives every raw touch event before the trail logic runs; it has no say over whether the
     * event is consumed.
     */
    var gammaMotionEventHandler: ((MotionEvent)->Unit)? = null

    /**
     * Current finger point, null after up, cancel or any other action; every assignment, even of
     * the same value, calls lastPointChangedHandler.
     */
    var lastPoint: GPoint? = null
        private set(value) {
            field = value
            lastPointChangedHandler?.invoke()
        }

    var lastPointChangedHandler: (()->Unit)? = null

    private val pointsView = PointsView(context)

    /**
     * Set in onMeasure; Delegates.notNull throws IllegalStateException if this is read before the
     * first measure.
     */
    var viewMaxX by Delegates.notNull<Float>()
        private set

    var viewMaxY by Delegates.notNull<Float>()
        private set

    private val drawingPoints = mutableListOf<GPoint>()

    init {
        addView(pointsView)
        setBackgroundColor(context.getColor(R.color.gamma_background))
        setOnTouchListener { _, motionEvent ->
            gammaMotionEventHandler?.invoke(motionEvent)
            handleDrawEvent(motionEvent)
        }
    }

    private fun handleDrawEvent(event: MotionEvent): Boolean {
        // Cancelling a running fade fires onAnimationCancel, which restores full alpha, so a new
        // stroke never starts half-faded.
        pointsView.animate().cancel()

        var consumed = false
        var addPoint: GPoint? = null
        var fade = false

        with(event) {
            consumed = true
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    if (drawingPoints.isEmpty()) {
                        // отслеживание всегда начинается с ACTION_DOWN, тут можно чистить при необходимости
                    }
                    addPoint = getPoint(this)
                    // lastPoint gets a copy, a separate instance from the one stored in
                    // drawingPoints.
                    lastPoint = addPoint!!.copy()
                }

                MotionEvent.ACTION_MOVE -> {
                    // добавляем точку, если она отличается от предыдущей, которую добавили
                    addPoint = getPoint(this)
                    lastPoint = addPoint!!.copy()
                    // Example: with DRAWING_DELTA 4, a move landing 3 away from the last stored
                    // point still updates lastPoint but is not stored; one 5 away is stored.
                    if (drawingPoints.isEmpty() ||
                        GPoint.length(addPoint!!, drawingPoints[drawingPoints.lastIndex]) > DRAWING_DELTA)   {
                    } else  {
                        addPoint = null
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    fade = true
                    lastPoint = null
                }

                MotionEvent.ACTION_UP -> {
                    fade = true
                    lastPoint = null
                }

                else -> {
                    // Any other action value reports the event as not consumed, yet it still
                    // clears and fades the trail.
                    consumed = false
                    fade = true
                    lastPoint = null
                }
            }
        }

        addPoint?.let {
            drawingPoints.add(it)
            // Trim example: with 41 points, subList(0, 1) is cleared, which leaves the newest 40.
            if (drawingPoints.size > DRAWING_COUNT) {
                drawingPoints.subList(0, drawingPoints.size-DRAWING_COUNT).clear()
            }
            // The child gets a snapshot, so later changes to drawingPoints reach it only through
            // another assignment.
            pointsView.points = drawingPoints.toList()
        }

        if (fade) {
            // The list is emptied at once, but the child keeps showing its old points until
            // completeFading assigns the empty list.
            drawingPoints.clear()
            pointsView.animate().alpha(0.0f).setDuration(500).setListener(object: AnimatorListenerAdapter() {

                // Shared by end and cancel, so either way the child receives the current list and
                // returns to full opacity.
                private fun completeFading() {
                    pointsView.points = drawingPoints.toList()
                    pointsView.alpha = 1.0f
                }

                override fun onAnimationEnd(animation: Animator) {
                    completeFading()
                }

                override fun onAnimationCancel(animation: Animator) {
                    completeFading()
                }
            })
        }

        return consumed
    }

    /**
     * Zero or negative sizes become 0 with UNSPECIFIED, so the child measures freely; positive
     * sizes force exactly that size.
     */
    private fun makeExactlyMeasureSpec(size: Int): Int {
        val newSize = max(size, 0)
        val mode = if (size > 0) { MeasureSpec.EXACTLY } else { MeasureSpec.UNSPECIFIED }
        return MeasureSpec.makeMeasureSpec(newSize, mode)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The child is placed at the bounds getBounds returns for this view; the l, t, r and b
        // arguments are ignored.
        layout(pointsView, getBounds(this))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size is taken whatever the spec mode is, so under UNSPECIFIED it may be 0.
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(w, h)
        viewMaxX = w.toFloat()
        viewMaxY = h.toFloat()

        val wMeasureSpec = makeExactlyMeasureSpec(w)
        val hMeasureSpec = makeExactlyMeasureSpec(h)
        pointsView.measure(wMeasureSpec, hMeasureSpec)
    }

    private class PointsView(context: Context) : View(context) {
        /**
         * Each assignment calls invalidate, which schedules a fresh onDraw.
         */
        var points: List<GPoint> = listOf()
            set(value) {
                field = value
                invalidate()
            }

        private val drawingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = context.dpToPxF(30f)
            color = context.getColor(R.color.gamma_points_color)
            strokeCap = Paint.Cap.BUTT
        }
        private val drawingPath = Path()

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            var last: GPoint? = null
            var before: GPoint? = null

            // Each segment starts at the previous midpoint, curves through the previous point and
            // ends at the midpoint of the previous and current points, so the stroke joins
            // smoothly.
            points.forEachIndexed { index, point ->
                if (index < 1) {
                    last = point
                    return@forEachIndexed
                }
                // Opacity grows with index: with 11 points, index 1 gets 25 and index 5 gets 128.
                // A single point returns at index 0 before this line runs, so it never divides by
                // zero.
                drawingPaint.alpha = (index.toFloat() / points.lastIndex * 256).toInt()
                val middle = GPoint.middle(last!!, point)!!
                // The second point has no earlier midpoint, so a straight line runs from the first
                // point to the first midpoint.
                if (index < 2) {
                    canvas.drawLine(last!!.x, last!!.y, middle.x, middle.y, drawingPaint)
                } else {
                    drawingPath.moveTo(before!!.x, before!!.y)
                    drawingPath.quadTo(last!!.x, last!!.y, middle.x, middle.y)
                    // The final segment extends straight to the newest point, so the trail reaches
                    // the finger.
                    if(index == points.lastIndex) {
                        drawingPath.lineTo(point.x, point.y)
                    }
                    // Each segment is drawn on its own with its own alpha, then the path is reset
                    // for the next one.
                    canvas.drawPath(drawingPath, drawingPaint)
                    drawingPath.reset()
                }
                before = middle
                last = point
            }
        }
    }

    /**
     * Returning false means child pressed states are not delayed; delaying them is meant for
     * scrolling containers.
     */
    override fun shouldDelayChildPressedState(): Boolean = false
}
