/*
 * Base ViewGroup that draws overscroll glows along its left and right edges. Subclasses pull or
 * release these effects through the internal methods, and the effects are sized in onSizeChanged.
 * onDrawForeground draws them over the content by rotating the canvas, so a top-edge effect
 * appears vertical.
 */
package iit.trustx.cardsview

import android.content.Context
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.EdgeEffect

import androidx.core.widget.EdgeEffectCompat

import iit.trustx.common.Direction

/**
 * Common class cards view, need to easy `CardsView` I patch `CardsViewPager`.
 */
abstract class CardsBaseView(context: Context) : ViewGroup(context) {

    /// EdgeEffect overscroll for other orientation.

    private val edgeEffectLeft = EdgeEffect(context)
    private val edgeEffectRight = EdgeEffect(context)

    /**
     * Only the left color is read; the setter keeps both effects equal.
     */
    fun getEdgeEffectTintColor() = edgeEffectLeft.color
    fun setEdgeEffectTintColor(value: Int) {
        edgeEffectLeft.color = value
        edgeEffectRight.color = value
    }

    /**
     * Top and bottom have no effect, so callers get false or 0 for them.
     */
    private fun getEdgeEffect(edge: Direction): EdgeEffect? {
        return when (edge) {
            Direction.LEFT -> edgeEffectLeft
            Direction.TOP -> null
            Direction.RIGHT -> edgeEffectRight
            Direction.BOTTOM -> null
        }
    }

    /// Stops edge effects for eny orientation.
    internal fun releaseEdgeEffects() {
        edgeEffectLeft.onRelease()
        edgeEffectRight.onRelease()
    }

    /// Return true if edge effect has accumulation.
    internal fun isEdgeEffectIccumulated(edge: Direction): Boolean {
        val edgeEffect = getEdgeEffect(edge) ?: return false
        return EdgeEffectCompat.getDistance(edgeEffect) > 0F
    }

    ///  Apply pull displacement for other orientation.
    internal fun pullEdgeEffect(
        edge: Direction,
        deltaDistance: Float,
        displacement: Float
    ): Float {
        val edgeEffect = getEdgeEffect(edge) ?: return 0F
        // The delta sign is flipped in and out, so callers use the opposite convention to
        // EdgeEffect. For example, deltaDistance -0.05 pulls by 0.05, and the consumed amount is
        // returned as -0.05.
        return -EdgeEffectCompat.onPullDistance(edgeEffect, -deltaDistance, displacement)

    }

    init {
        // A ViewGroup skips its own drawing by default; clearing the flag keeps onDrawForeground,
        // and thus the glows, running.
        setWillNotDraw(false)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        var width = w
        var height = h
        if (getClipToPadding()) {
            width -= paddingLeft + paddingRight
            height -= paddingTop + paddingBottom
        }

        // Width and height are swapped because the effects are drawn rotated by 90 degrees. For
        // example, a 1080x400 view without clipping gets setSize(400, 1080).
        edgeEffectLeft.setSize(height, width)
        edgeEffectRight.setSize(height, width)
    }

    /**
     * Draw edge effects foreground for all orientations.
     * - Parameter canvas: Canvas just draw the view content.
     */
    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)

        var invalidate = false
        if (!edgeEffectLeft.isFinished) {
            val restoreCount = canvas.save()
            var edgeX = 0F
            val edgeY: Float = if (getClipToPadding()) {
                0F + paddingBottom
            } else {
                0F
            }
            // After rotating 270 degrees, translating by minus the height places the effect's top
            // edge on the view's left side; bottom padding shifts it when clipping.
            canvas.rotate(270F)
            canvas.translate(-getHeight() + edgeY, edgeX)

            if (edgeEffectLeft.draw(canvas)) {
                invalidate = true
            }

            canvas.restoreToCount(restoreCount)
        }

        if (!edgeEffectRight.isFinished) {
            val restoreCount = canvas.save()
            var edgeX = 0F
            val edgeY: Float = if (getClipToPadding()) {
                0F + paddingTop
            } else {
                0F
            }

            // Rotating 90 degrees and translating by minus the width places the effect's top edge
            // on the view's right side.
            canvas.rotate(90F)
            canvas.translate(+edgeY, -getWidth().toFloat() + edgeX)

            if (edgeEffectRight.draw(canvas)) {
                invalidate = true
            }

            canvas.restoreToCount(restoreCount)
        }

        // draw returns true while the glow is still animating, so another frame is requested.
        if (invalidate) {
            invalidate()
        }
    }
}
