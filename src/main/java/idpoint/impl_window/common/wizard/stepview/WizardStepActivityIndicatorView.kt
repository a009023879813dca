/*
 * Shows a small animated clock as a step's busy indicator. A round frame and two hands are each
 * drawn by their own child view, stacked and centred. Each child is measured once at construction
 * to wizardStepIndicatorSize. onMeasure adds padding around the frame's measured size, and
 * onLayout centres all three children in the padded area. Two endlessly repeating linear rotations
 * turn the hands about their view centres. They start in init, are cancelled on detach and
 * restarted on attach. Setting color recolours all three children through wizardCardTextColor.
 */
package idpoint.impl_window.common.wizard.stepview

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.annotation.ColorInt

import idpoint.impl_window.common.common.StatusColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

internal class WizardStepActivityIndicatorView(context: Context) : ViewGroup(context) {
    /**
     * Children are measured here with exact specs and never measured again, so their measured
     * sizes stay fixed for the view's lifetime.
     */
    private val frameView = ClockFrameView(context).apply {
        context.wizardStepIndicatorSize.run {
            this@apply.measure(
                View.MeasureSpec.makeMeasureSpec(width.toInt(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height.toInt(), View.MeasureSpec.EXACTLY)
            )
        }
    }
    private val minuteHandView = MinuteHandView(context).apply {
        context.wizardStepIndicatorSize.run {
            this@apply.measure(
                View.MeasureSpec.makeMeasureSpec(width.toInt(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height.toInt(), View.MeasureSpec.EXACTLY)
            )
        }
    }
    private val hourHandView = HourHandView(context).apply {
        context.wizardStepIndicatorSize.run {
            this@apply.measure(
                View.MeasureSpec.makeMeasureSpec(width.toInt(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height.toInt(), View.MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * Holds both hand animators, so that attach and detach can restart and cancel them.
     */
    private val clockAnimators = mutableListOf<ObjectAnimator>()

    /**
     * null means the plain theme text colour, through wizardCardTextColor.
     */
    var color: StatusColor? = null
        set(value) {
            field = value
            updateColor()
        }

    /**
     * The setter does not run for the initial null value, so updateColor is called here explicitly
     * to give the children a colour before the first draw.
     */
    init {
        addView(frameView)
        addView(minuteHandView)
        addView(hourHandView)
        // Both rotations start at construction and loop with no end while the view is attached.
        updateClockAnimation()
        updateColor()
    }

    /**
     * The same resolved colour goes to all three children, so the frame and both hands always
     * match.
     */
    private fun updateColor() {
        context.wizardCardTextColor(color).let { color ->
            frameView.color = color
            minuteHandView.color = color
            hourHandView.color = color
        }
    }

    /**
     * Called only from init. Each call creates two new animators and appends them to
     * clockAnimators.
     */
    private fun updateClockAnimation() {
        ObjectAnimator.ofFloat(minuteHandView, ROTATION, 0f, 360f)
            .apply {
                // -1 repeats forever. With the linear interpolator each turn runs at constant
                // speed, and the jump from 360° back to 0° is invisible.
                repeatCount = -1
                duration = MINUTE_ANIMATION_TURN_DURATION
                interpolator = LinearInterpolator()
            }
            .also { clockAnimators.add(it) }
            .start()

        // the hour hand turns twelve times slower than the minute hand
        ObjectAnimator.ofFloat(hourHandView, ROTATION, 0f, 360f)
            .apply {
                repeatCount = -1
                // One hour-hand turn takes 2000 × 12 = 24000 ms.
                duration = MINUTE_ANIMATION_TURN_DURATION * 12
                interpolator = LinearInterpolator()
            }
            .also { clockAnimators.add(it) }
            .start()
    }

    /**
     * The children are not re-measured here, because their sizes were fixed at construction. The
     * padded frame size is then fitted to the parent's specs by fitSizeToMeasureSpec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val frameWidth = frameView.measuredWidth
        val frameHeight = frameView.measuredHeight
        val viewWidth = paddingLeft + frameWidth + paddingRight
        val viewHeight = paddingTop + frameHeight + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(viewWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(viewHeight, heightMeasureSpec)
        )
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout is computed in dp from the view's current width, height and padding, so the l, t,
        // r and b arguments go unused.
        context.run {
            DPRect(
                sizeWidth = pxToDp(width),
                sizeHeight = pxToDp(height)
            ).apply {
                inset(
                    DPInsets(
                        pxToDp(paddingLeft),
                        pxToDp(paddingTop),
                        pxToDp(paddingRight),
                        pxToDp(paddingBottom)
                    )
                )
            }.let {
                it.copy(
                    DPSize(
                        pxToDp(frameView.measuredWidth),
                        pxToDp(frameView.measuredHeight)
                    )
                ).let { boundsFrame ->
                    boundsFrame.apply {
                        // Centres the child in the content area. For example, 40 dp of content and
                        // a 30 dp child shift the origin by 5 dp.
                        originX = boundsFrame.originX + (it.sizeWidth - boundsFrame.sizeWidth) / 2
                        originY = boundsFrame.originY + (it.sizeHeight - boundsFrame.sizeHeight) / 2
                    }
                }.let { boundsFrame ->
                    frameView.layout(boundsFrame)
                }

                // The hands get the same centring as the frame, so all three centres coincide.
                // Rotation pivots on a view's centre by default, so the hands spin about the
                // clock's centre.
                it.copy(
                    DPSize(
                        pxToDp(hourHandView.measuredWidth),
                        pxToDp(hourHandView.measuredHeight)
                    )
                ).let { boundsHand ->
                    boundsHand.apply {
                        originX = boundsHand.originX + (it.sizeWidth - boundsHand.sizeWidth) / 2
                        originY = boundsHand.originY + (it.sizeHeight - boundsHand.sizeHeight) / 2
                    }
                }.let { boundsHand ->
                    hourHandView.layout(boundsHand)
                }

                it.copy(
                    DPSize(
                        pxToDp(minuteHandView.measuredWidth),
                        pxToDp(minuteHandView.measuredHeight)
                    )
                ).let { boundsHand ->
                    boundsHand.apply {
                        originX = boundsHand.originX + (it.sizeWidth - boundsHand.sizeWidth) / 2
                        originY = boundsHand.originY + (it.sizeHeight - boundsHand.sizeHeight) / 2
                    }
                }.let { boundsHand ->
                    minuteHandView.layout(boundsHand)
                }
            }
        }
    }

    override fun shouldDelayChildPressedState() = false

    /**
     * After cancel the animators are no longer started, so reattaching restarts them from 0°. The
     * isStarted check skips any animator that is still running.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        clockAnimators.forEach { if (!it.isStarted) it.start() }
    }

    /**
     * Cancelling stops the endless animators while the view is off screen.
     */
    override fun onDetachedFromWindow() {
        clockAnimators.forEach { it.cancel() }
        super.onDetachedFromWindow()
    }

    private class ClockFrameView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = context.clockLineWidth
        }
        /**
         * Built in onSizeChanged, which must run before the first onDraw.
         */
        private lateinit var path: Path

        @get:ColorInt
        var color: Int
            get() = paint.color
            set(value) {
                paint.color = value
                invalidate()
            }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            path = Path().apply {
                RectF(0f, 0f, width.toFloat(), height.toFloat())
                    .apply {
                        // The inset of half the stroke plus one pixel keeps the circle's stroke
                        // inside the view.
                        inset(paint.strokeWidth / 2 + 1f, paint.strokeWidth / 2 + 1f)
                    }.let { r ->
                        addOval(r, Path.Direction.CCW)
                    }
            }
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawPath(path, paint)
        }
    }

    private class MinuteHandView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = context.clockLineWidth
        }

        private lateinit var path: Path

        @get:ColorInt
        var color: Int
            get() = paint.color
            set(value) {
                paint.color = value
                invalidate()
            }

        /**
         * The minute hand runs from the centre straight up to 12 o'clock when rotation is 0.
         */
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            path = Path().apply {
                RectF(0f, 0f, width.toFloat(), height.toFloat())
                    .apply {
                        inset(paint.strokeWidth / 2 + 1f, paint.strokeWidth / 2 + 1f)
                    }
                    .apply {
                        // The extra stroke-width inset keeps the tip clear of the frame ring. For
                        // a 30 px view with a 3 px stroke, the rect shrinks to 25, then to 19, so
                        // the hand is 9.5 px long.
                        inset(paint.strokeWidth, paint.strokeWidth)
                    }
                    .let { r ->
                        moveTo(r.centerX(), r.centerY())
                        lineTo(r.centerX(), r.top)
                    }
            }
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawPath(path, paint)
        }
    }

    private class HourHandView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = context.clockLineWidth
        }

        private lateinit var path: Path

        @get:ColorInt
        var color: Int
            get() = paint.color
            set(value) {
                paint.color = value
                invalidate()
            }

        /**
         * The hour hand runs from the centre to 3 o'clock when rotation is 0, and it is shorter
         * than the minute hand.
         */
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            path = Path().apply {
                RectF(0f, 0f, width.toFloat(), height.toFloat())
                    .apply {
                        inset(
                            paint.strokeWidth / 2 + 1f + 1f + paint.strokeWidth / 2,
                            paint.strokeWidth / 2 + 1f + 1f + paint.strokeWidth / 2
                        )
                    }
                    .apply {
                        // Removing a sixth from each side leaves two thirds of the rect. For a 30
                        // px view with a 3 px stroke, the first inset leaves 20 and this one about
                        // 13.3, so the hand is about 6.7 px long.
                        inset(this.width() / 6, this.height() / 6)
                    }
                    .let { r ->
                        moveTo(r.centerX(), r.centerY())
                        lineTo(r.right, r.centerY())
                    }
            }
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawPath(path, paint)
        }
    }

    private companion object {
        /**
         * Milliseconds for one full turn of the minute hand.
         */
        const val MINUTE_ANIMATION_TURN_DURATION = 2000L
    }
}
