/*
 * Draws a small animated scene of a phone held above a passport. It stacks the passport, a glow
 * oval over the passport's centre, a vertical ray line, the phone and an optional pulsing antenna
 * sign as child views. Each child is measured once in its own initializer, so onMeasure only sizes
 * the group from the passport and phone sizes, and onLayout places every child relative to the
 * padded centre. isScanning switches between an idle pose and a scanning pose by moving the phone
 * down, collapsing the ray and growing the glow, either at once or through the animator kept in
 * runningAnimation. scanningStatus shows, hides and recolours the antenna.
 */
package idpoint.impl_window.window.passport_scanning.scanner

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.scannerPassportImage
import idpoint.impl_window.common.helper.scannerPhoneImage
import idpoint.impl_window.common.helper.statusColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setBitmapImageAndFit
import iit.trustx.helper.withAlpha

import kotlin.math.max
import kotlin.math.min

internal class ScannerCartoonView(context: Context) : ViewGroup(context) {

    /**
     * Setting this property always calls setIsScanning with animated = false, so the pose jumps
     * without animating. Call setIsScanning(value, true) for the animated switch.
     */
    var isScanning: Boolean
        get() = isScanningValue
        set(value) = setIsScanning(value)

    /**
     * Backing state, compared in setIsScanning so that repeated values are ignored.
     */
    private var isScanningValue = false

    /**
     * Holds the last started AnimatorSet so that the next switch can cancel it before starting its
     * own.
     */
    private var runningAnimation: AnimatorSet? = null

    /**
     * Null means the antenna is hidden. The getter returns the antenna's status only while it is
     * VISIBLE.
     */
    var scanningStatus: StatusColor?
        get() = if (antennaView.visibility == VISIBLE) antennaView.status else null
        set(value) {
            // Any non-null value shows the antenna; null removes it from layout with GONE.
            antennaView.visibility = value?.let { VISIBLE } ?: GONE
            // Null resets the stored status to DO, which also recolours the hidden antenna through
            // its status setter.
            antennaView.status = value ?: StatusColor.DO
        }

    private val passportView = AppCompatImageView(context).apply {
        setBitmapImageAndFit(context.scannerPassportImage)
    }

    private val phoneView = AppCompatImageView(context).apply {
        setBitmapImageAndFit(context.scannerPhoneImage)
    }

    private val sunbeamView = SunbeamView(context).apply {
        // The glow is measured to one seventh of the passport's measured width and height, so it
        // must stay declared after passportView. For example, a 280 x 196 px passport gives a 40 x
        // 28 px glow.
        val div = 7

        measure(
            MeasureSpec.makeMeasureSpec(passportView.measuredWidth / div, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(passportView.measuredHeight / div, MeasureSpec.EXACTLY)
        )
        // Starts in the idle pose at one third of its size, matching the non-scanning branch of
        // setIsScanning.
        scaleX = 1f / sunbeamScalingFactorInScanning
        scaleY = 1f / sunbeamScalingFactorInScanning
    }

    private val rayView = RayView(context).apply {
        // Measured as wide as the wider of the passport and phone, and one third of their summed
        // heights tall. It reads both measured sizes, so it must be declared after them.
        val factor = 3

        measure(
            MeasureSpec.makeMeasureSpec(max(passportView.measuredWidth, phoneView.measuredWidth), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((passportView.measuredHeight + phoneView.measuredHeight) / factor, MeasureSpec.EXACTLY)
        )
        // The pivot sits on the bottom edge, so scaling Y shrinks the line toward its lower end
        // rather than its centre.
        pivotY = measuredHeight.toFloat()
    }

    private val antennaView = AntennaView(context).apply {
        // Stays hidden until scanningStatus gets a non-null value.
        visibility = GONE
    }

    /**
     * The addView order sets the drawing order: passport at the back, glow and ray over it, then
     * the phone, with the antenna on top.
     */
    init {
        addView(passportView)
        addView(sunbeamView)
        addView(rayView)
        addView(phoneView)
        addView(antennaView)
    }

    @Suppress("SameParameterValue")
    fun setIsScanning(value: Boolean, animated: Boolean = false) {

        // An equal value returns before anything is cancelled, so a running animation toward the
        // same state keeps going.
        if (value == isScanningValue) return

        isScanningValue = value
        // Cancelling leaves the animated properties wherever they stopped. The branches below then
        // either set them directly or animate them from fixed start values.
        runningAnimation?.cancel()

        if (!animated) {
            // Scanning pose: the phone is moved down by phoneTranslationInScanning, the ray is
            // scaled to 1 / its own height, and the glow is at full size.
            if (value) {
                phoneView.translationY = phoneTranslationInScanning
                rayView.scaleY = 1f / rayScalingFactorInScanning
                sunbeamView.scaleX = 1f
                sunbeamView.scaleY = 1f
            } else {
                phoneView.translationY = 0f
                rayView.scaleY = 1f
                sunbeamView.scaleX = 1f / sunbeamScalingFactorInScanning
                sunbeamView.scaleY = 1f / sunbeamScalingFactorInScanning
            }
        } else {
            if (!value) {
                // Reverse transition. Each property runs from its scanning value back to its idle
                // value, so if a forward animation was cut short, the properties first jump to
                // their scanning values.
                val s1 = ObjectAnimator.ofFloat(
                    phoneView, View.TRANSLATION_Y,
                    phoneTranslationInScanning, 0f
                )
                val s2 = ObjectAnimator.ofFloat(
                    rayView, View.SCALE_Y,
                    1f / rayScalingFactorInScanning, 1f
                )
                val s3 = ObjectAnimator.ofFloat(
                    sunbeamView, View.SCALE_X,
                    1f, 1f / sunbeamScalingFactorInScanning
                )
                val s4 = ObjectAnimator.ofFloat(
                    sunbeamView, View.SCALE_Y,
                    1f, 1f / sunbeamScalingFactorInScanning
                )
                AnimatorSet().apply {
                    playTogether(s1, s2, s3, s4)
                    // 800 ms, with all four animators in step under one linear interpolator.
                    duration = 800
                    interpolator = LinearInterpolator()
                }.also { runningAnimation = it }.start()
            } else {
                // The forward transition is a keyframed sequence. It holds still for the first
                // third, nudges toward the scanning pose with a peak at half time, returns to idle
                // at two thirds, then makes the real move in the last third. Each keyframe's
                // interpolator shapes the interval ending at that keyframe, so only the final move
                // eases in and out.
                val linear = LinearInterpolator()
                val accelerateDecelerate = AccelerateDecelerateInterpolator()

                // Phone offset: 0 up to the one-third mark, a quarter of the full drop at half
                // time, 0 again at two thirds, and the full drop at the end.
                val s1h = PropertyValuesHolder.ofKeyframe(
                    View.TRANSLATION_Y,
                    Keyframe.ofFloat(0f, 0f).apply { interpolator = linear },
                    Keyframe.ofFloat(1 / 3f, 0f).apply { interpolator = linear },
                    Keyframe.ofFloat(1 / 2f, phoneTranslationInScanning / 4f).apply { interpolator = linear },
                    Keyframe.ofFloat(2 / 3f, 0f).apply { interpolator = linear },
                    Keyframe.ofFloat(1f, phoneTranslationInScanning).apply { interpolator = accelerateDecelerate }
                )
                val s1 = ObjectAnimator.ofPropertyValuesHolder(phoneView, s1h)

                // Ray scale: dips to 0.75 while the phone nudges at half time, then collapses to 1
                // / its height at the end.
                val s2h = PropertyValuesHolder.ofKeyframe(
                    View.SCALE_Y,
                    Keyframe.ofFloat(0f, 1f).apply { interpolator = linear },
                    Keyframe.ofFloat(1 / 3f, 1f).apply { interpolator = linear },
                    Keyframe.ofFloat(1 / 2f, 0.75f).apply { interpolator = linear },
                    Keyframe.ofFloat(2 / 3f, 1f).apply { interpolator = linear },
                    Keyframe.ofFloat(1f, 1f / rayScalingFactorInScanning).apply { interpolator = accelerateDecelerate }
                )
                val s2 = ObjectAnimator.ofPropertyValuesHolder(rayView, s2h)

                // Idle glow scale, 1/3 with the factor 3. The half-time peak v + (1 - v) / 4 then
                // works out to 1/3 + 1/6 = 1/2.
                val v = 1f / sunbeamScalingFactorInScanning

                val s3h = PropertyValuesHolder.ofKeyframe(
                    View.SCALE_X,
                    Keyframe.ofFloat(0f, v).apply { interpolator = linear },
                    Keyframe.ofFloat(1 / 3f, v).apply { interpolator = linear },
                    Keyframe.ofFloat(1 / 2f, v + (1 - v) / 4f).apply { interpolator = linear },
                    Keyframe.ofFloat(2 / 3f, v).apply { interpolator = linear },
                    Keyframe.ofFloat(1f, 1f).apply { interpolator = accelerateDecelerate }
                )

                val s4h = PropertyValuesHolder.ofKeyframe(
                    View.SCALE_Y,
                    Keyframe.ofFloat(0f, v).apply { interpolator = linear },
                    Keyframe.ofFloat(1 / 3f, v).apply { interpolator = linear },
                    Keyframe.ofFloat(1 / 2f, v + (1 - v) / 4f).apply { interpolator = linear },
                    Keyframe.ofFloat(2 / 3f, v).apply { interpolator = linear },
                    Keyframe.ofFloat(1f, 1f).apply { interpolator = accelerateDecelerate }
                )

                // One animator drives both glow axes, so width and height scale stay equal.
                val sa = ObjectAnimator.ofPropertyValuesHolder(sunbeamView, s3h, s4h)

                AnimatorSet().apply {
                    playTogether(s1, s2, sa)
                    // The AnimatorSet passes this duration to each child animator, so keyframe
                    // fractions 1/3, 1/2 and 2/3 fall at 1 s, 1.5 s and 2 s.
                    duration = 3000
                }.also { runningAnimation = it }.start()
            }
        }
    }

    /**
     * Children get their pressed state without the delay used for scrolling containers.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Uses the children's sizes measured in their initializers. The height is the taller child
        // plus a third of it: a 280 x 196 passport and a 140 x 280 phone give 280 x 373 px before
        // padding.
        val w = max(passportView.measuredWidth, phoneView.measuredWidth)
        val h = max(passportView.measuredHeight, phoneView.measuredHeight) * 4 / 3

        val desiredWidth = paddingLeft + w + paddingRight
        val desiredHeight = paddingTop + h + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(desiredWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout math runs in dp: the whole view is converted from px, then shrunk by the padding.
        val container = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height)).also {
            it.inset(
                DPInsets(
                    context.pxToDp(paddingLeft),
                    context.pxToDp(paddingTop),
                    context.pxToDp(paddingRight),
                    context.pxToDp(paddingBottom)
                )
            )
        }

        // Starts from the container's origin with the passport's size, then centres it. Vertically
        // it moves down by 1/3 and up by 1/8 of its own height, ending 5/24 of its height below
        // centre, about 41 dp for a 196 dp passport.
        val passportRect = container.copy(
            size = DPSize(
                width = context.pxToDp(passportView.measuredWidth),
                height = context.pxToDp(passportView.measuredHeight)
            )
        ).also {
            it.originY -= it.sizeHeight / 8
            it.originX += (container.sizeWidth - it.sizeWidth) / 2
            it.originY += (container.sizeHeight - it.sizeHeight) / 2 + it.sizeHeight / 3
        }
        passportView.layout(passportRect)

        // The glow is centred inside the passport's rect, not the container's.
        val sunbeamRect = passportRect.copy(
            size = DPSize(
                width = context.pxToDp(sunbeamView.measuredWidth),
                height = context.pxToDp(sunbeamView.measuredHeight)
            )
        ).also {
            it.originX += (passportRect.sizeWidth - it.sizeWidth) / 2
            it.originY += (passportRect.sizeHeight - it.sizeHeight) / 2
        }
        sunbeamView.layout(sunbeamRect)

        // The phone is centred, then moved up by 1/3 and by 1/8 of its own height, ending 11/24 of
        // its height above centre, about 128 dp for a 280 dp phone.
        val phoneRect = container.copy(
            size = DPSize(
                width = context.pxToDp(phoneView.measuredWidth),
                height = context.pxToDp(phoneView.measuredHeight)
            )
        ).also {
            it.originY -= it.sizeHeight / 8
            it.originX += (container.sizeWidth - it.sizeWidth) / 2
            it.originY += (container.sizeHeight - it.sizeHeight) / 2 - it.sizeHeight / 3
        }
        phoneView.layout(phoneRect)

        // Centred horizontally, with its centre 1/8 of the passport's height above the container
        // centre. Its bottom edge is the pivot it collapses toward while scanning.
        val rayRect = container.copy(
            size = DPSize(
                width = context.pxToDp(rayView.measuredWidth),
                height = context.pxToDp(rayView.measuredHeight)
            )
        ).also {
            it.originY -= passportRect.sizeHeight / 8
            it.originX += (container.sizeWidth - it.sizeWidth) / 2
            it.originY += (container.sizeHeight - it.sizeHeight) / 2
        }
        rayView.layout(rayRect)

        // Uses the passport's offsets but its own size for centring, so its centre lands on the
        // passport's centre, the same point the glow is centred on.
        val antennaRect = container.copy(
            size = DPSize(
                width = context.pxToDp(antennaView.measuredWidth),
                height = context.pxToDp(antennaView.measuredHeight)
            )
        ).also {
            it.originY -= passportRect.sizeHeight / 8
            it.originX += (container.sizeWidth - it.sizeWidth) / 2
            it.originY += (container.sizeHeight - it.sizeHeight) / 2 + passportRect.sizeHeight / 3
        }
        antennaView.layout(antennaRect)
    }

    /**
     * The idle glow is drawn at 1/3 of its measured size; the scanning pose draws it at full size.
     */
    private val sunbeamScalingFactorInScanning: Float
        get() = 3f

    /**
     * Scaling by 1 / measured height leaves about one pixel of line visible. With the example
     * sizes above, the ray is 158 px tall, so scaleY is about 0.0063.
     */
    private val rayScalingFactorInScanning: Float
        get() = rayView.measuredHeight.toFloat()

    /**
     * Equals the ray's measured height without integer truncation, (196 + 280) / 3 ≈ 158.7 px. The
     * phone therefore drops by about the ray's length while the ray shrinks toward its bottom.
     */
    private val phoneTranslationInScanning: Float
        get() = (passportView.measuredHeight + phoneView.measuredHeight) / 3f

    private class SunbeamView(context: Context) : View(context) {

        private val sunbeamPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            // The colour comes from statusColor() at half alpha and is fixed at construction;
            // status changes do not affect it.
            color = context.statusColor().withAlpha(0.5f)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            val beamStroke = 1f

            // The filled oval is inset 1 px from each edge of the view.
            canvas.drawOval(beamStroke, beamStroke, width - beamStroke, height - beamStroke, sunbeamPaint)
        }
    }

    private class RayView(context: Context) : View(context) {

        private val rayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = context.dpToPxF(1f)
            strokeCap = Paint.Cap.ROUND
            color = context.statusColor()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Vertical line through the horizontal centre. Its ends are pulled in by half the
            // stroke width so the round caps stay inside the view.
            canvas.drawLine(
                width / 2f,
                0f + rayPaint.strokeWidth / 2,
                width / 2f,
                height - rayPaint.strokeWidth / 2,
                rayPaint
            )
        }
    }

    private class AntennaView(context: Context) : View(context) {

        /**
         * Every assignment recolours both paints and requests a redraw, even if the value is
         * unchanged.
         */
        var status: StatusColor = StatusColor.DO
            set(value) {
                field = value
                updateColor()
                invalidate()
            }

        private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }

        private val wavesPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = context.dpToPxF(3f)
        }

        /**
         * Runs a 2 s cycle while attached and shown, and redraws on every frame.
         */
        private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                invalidate()
            }
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            updateAnimator()
        }

        /**
         * The endless animator is cancelled before detaching so it stops invalidating a view that
         * is off screen.
         */
        override fun onDetachedFromWindow() {
            animator.cancel()
            super.onDetachedFromWindow()
        }

        /**
         * Fires for this view's own visibility and for an ancestor's, so the animator follows
         * scanningStatus hiding or showing the antenna.
         */
        override fun onVisibilityChanged(changedView: View, visibility: Int) {
            super.onVisibilityChanged(changedView, visibility)
            updateAnimator()
        }

        private fun updateAnimator() {
            if (isAttachedToWindow && isShown) {
                // The isStarted check keeps a running cycle from restarting at fraction 0 when
                // visibility callbacks repeat.
                if (!animator.isStarted) animator.start()
            } else {
                animator.cancel()
            }
        }

        init {
            // Casts the context to SceneContext, so any other context type throws
            // ClassCastException here.
            val size = when ((context as SceneContext).metric) {
                Metric.NORMAL -> 320f
                Metric.WIDE -> 370f
            }
            val w = context.dpToPxF(size)
            // The height is two thirds of the width. For NORMAL, 320 dp gives 213.3 dp, so both
            // minimums become 106.7 dp in px, a square.
            val h = w * 2 / 3

            SizeF(w, h).let { size ->
                minimumWidth = (min(size.width, size.height) / 2).toInt()
                minimumHeight = minimumWidth
            }

            setMeasuredDimension(
                makeExactlyMeasureSpec(minimumWidth),
                makeExactlyMeasureSpec(minimumHeight)
            )

            // Gives the paints the default status colour before the first draw.
            updateColor()
        }

        private fun updateColor() {
            pointPaint.color = context.statusColor(status)
            wavesPaint.color = context.statusColor(status)
        }

        override fun onDraw(canvas: Canvas) {

            // Keeps the wave stroke plus 1 px inside the view bounds.
            val pad = 1f + wavesPaint.strokeWidth / 2

            val maxRect = RectF(0f, 0f, width.toFloat(), height.toFloat()).also {
                it.inset(pad, pad)
            }

            val activeRect = RectF(maxRect).also {
                // Removing 40% of the size from each side leaves the central 20% of maxRect, where
                // the point sits and from which waves start.
                it.inset(maxRect.width() * 0.4f, maxRect.height() * 0.4f)
            }

            // Folds the 0..1 fraction into 0 → 0.5 → 0, so the point shrinks to half size at
            // mid-cycle and then grows back.
            var value = animator.animatedFraction
            if (value >= 0.5f) {
                value = 1f - value
            }

            val dx0 = activeRect.width() * value
            val dy0 = activeRect.height() * value
            val pointRect = RectF(activeRect).apply {
                inset(dx0 / 2, dy0 / 2)
            }
            // Fades with the shrink: fraction 0.25 gives 75% size and alpha 191; fraction 0.5
            // gives half size and alpha 127.
            pointPaint.alpha = ((1f - value) * 255).toInt()
            canvas.drawOval(pointRect, pointPaint)

            value = animator.animatedFraction

            // The wave grows linearly from activeRect to maxRect over the cycle and fades to 0, so
            // at fraction 0.5 it is halfway out with alpha 127.
            val dx1 = (maxRect.width() - activeRect.width()) * value
            val dy1 = (maxRect.height() - activeRect.height()) * value
            val waveRect = RectF(activeRect).apply {
                inset(-dx1 / 2, -dy1 / 2)
            }
            wavesPaint.alpha = ((1f - value) * 255).toInt()

            // Angles run clockwise from 3 o'clock, so these two quarter arcs are the lower-left
            // and upper-right quadrants of the same ellipse.
            canvas.drawArc(waveRect, 90f, 90f, false, wavesPaint)
            canvas.drawArc(waveRect, 270f, 90f, false, wavesPaint)
        }
    }
}
