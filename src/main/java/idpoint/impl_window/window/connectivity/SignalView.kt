/*
 * Draws an animated signal indicator: a dot that shrinks and fades, then grows back, over the
 * first and second halves of each cycle, while two opposite quarter arcs spread outward and fade.
 * One repeating animator drives every frame, and onDraw works out all shapes again from its
 * fraction. The view's square size comes from the disconnect label's line height, capped at 26 dp.
 * Detaching cancels the animator and re-attaching starts it again.
 */
package idpoint.impl_window.window.connectivity

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.LinearInterpolator

import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.statusColor

import iit.trustx.helper.dpToPx
import iit.trustx.helper.textAppearanceLineHeight
import iit.trustx.helper.fitSizeToMeasureSpec

import kotlin.math.min

internal class SignalView(context: Context) : View(context) {

    /**
     * Runs from creation and repeats while attached, one 1.2 s pass per cycle; every frame invalidates,
     * so onDraw reads a fresh fraction each time.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1200L
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { invalidate() }
        start()
    }

    private val pointPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.statusColor(StatusColor.NONE)
    }

    private val wavesPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = context.dpToPx(1f).toFloat()
        color = context.statusColor(StatusColor.NONE)
    }

    init {
        // Takes the smaller of the line height and 26 dp, then scales it by 0.8; e.g. a 40 px line
        // height and 26 dp = 52 px gives 32 px on each side.
        val size = (min(context.textAppearanceLineHeight(context.getDisconnectLabelAppearance()), context.dpToPx(26f)) * 0.8f).toInt()
        minimumWidth = size
        minimumHeight = size
    }

    override fun onMeasure(parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) =
        setMeasuredDimension(
            fitSizeToMeasureSpec(minimumWidth, parentWidthMeasureSpec),
            fitSizeToMeasureSpec(minimumHeight, parentHeightMeasureSpec)
        )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animator already runs from construction, so the first attach skips this; after a
        // detach has cancelled it, this restarts it.
        if (!animator.isStarted) animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Half the stroke width plus 1 px keeps the arcs at their widest extent inside the view.
        val inset = wavesPaint.strokeWidth / 2f + 1f
        val bounds = RectF(0f, 0f, width.toFloat(), height.toFloat()).apply { inset(inset, inset) }
        val pointBounds = RectF(bounds).apply {
            // The dot area is the middle half of the bounds in each direction.
            inset(bounds.width() / 4f, bounds.height() / 4f)
        }
        // Folds the fraction into a triangle wave peaking at 0.5; fractions 0.25 and 0.75 both
        // give 0.25.
        val scale = animator.animatedFraction.let { fraction ->
            if (fraction < 0.5f) fraction else 1f - fraction
        }
        val pointOval = RectF(pointBounds).apply {
            val scaleW = pointBounds.width() * scale
            val scaleH = pointBounds.height() * scale
            // Insetting each side by half of scale × size shrinks the oval by that fraction; at
            // scale 0.5 the dot is half the width and height of pointBounds.
            inset(scaleW / 2f, scaleH / 2f)
        }
        // Alpha falls from 255 at scale 0 to about 127 at scale 0.5.
        pointPaint.alpha = ((1f - scale) * 255f).toInt()
        canvas.drawOval(pointOval, pointPaint)

        // A negative inset grows the arc bounds from pointBounds at fraction 0 to the full bounds
        // at fraction 1.
        val wavesInsetX = (bounds.width() - pointBounds.width()) * animator.animatedFraction
        val wavesInsetY = (bounds.height() - pointBounds.height()) * animator.animatedFraction
        RectF(pointBounds).let { waveBounds ->
            waveBounds.inset(-wavesInsetX / 2f, -wavesInsetY / 2f)
            wavesPaint.alpha = ((1f - animator.animatedFraction) * 255f).toInt()
            // Angles go clockwise from 3 o'clock, so these sweeps cover the lower-left and
            // upper-right quarters.
            canvas.drawArc(waveBounds, 90f, 90f, false, wavesPaint)
            canvas.drawArc(waveBounds, 270f, 90f, false, wavesPaint)
        }
    }
}
