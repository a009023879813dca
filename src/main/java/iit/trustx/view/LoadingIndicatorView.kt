/*
 * Draws a row of three round dots that pulse in turn as a busy indicator. Each dot is a private
 * DotView child that fills an oval with its own Paint. The container sizes and places the dots
 * from dotSize and dotsSpacing, both in dp. One AnimatorSet, built in the constructor, drives the
 * scale and alpha of all three dots on a shared 800 ms cycle. It starts when the view is attached
 * to a window and is cancelled when the view is detached.
 */
package iit.trustx.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

open class LoadingIndicatorView(context: Context) : ViewGroup(context) {
    /**
     * Size of each dot in dp: onMeasure converts it to px, while onLayout uses it as is. Setting
     * an equal value does nothing, and any other value requests a new layout.
     */
    var dotSize: DPSize = DPSize(8f, 8f)
        set(value) {
            if (field == value) {
                return
            }
            field = value
            requestLayout()
        }

    /**
     * Gap between neighbouring dots in dp, not counting the extra room added in onMeasure. Like
     * dotSize, an equal value is ignored.
     */
    var dotsSpacing: Float = 16f
        set(value) {
            if (field == value) {
                return
            }
            field = value
            requestLayout()
        }

    /**
     * Reads the first dot only, which matches the others while colors are changed only through
     * this setter. Each DotView redraws itself when its color changes.
     */
    var dotColor: Int
        get() {
            return dotViews.first().dotColor
        }
        set(value) {
            for (view in dotViews) {
                view.dotColor = value
            }
        }

    private class DotView(context: Context) : View(context) {
        private val dotPaint: Paint

        init {
            dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            dotPaint.style = Paint.Style.FILL
            dotPaint.color = Color.GRAY
        }

        /**
         * The color is stored in the Paint itself, and an unchanged value skips invalidate().
         */
        var dotColor: Int
            get() {
                return dotPaint.color
            }
            set(value) {
                if (dotPaint.color == value) {
                    return
                }

                dotPaint.color = value
                invalidate()
            }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            val bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
            // Shrinking the oval by 1 px per side keeps its anti-aliased edge inside the view
            // bounds.
            bounds.inset(1f, 1f)
            canvas.drawOval(bounds, dotPaint)
        }
    }

    /**
     * Holds exactly DOTS_COUNT dots, created once. beginAnimation addresses them by index 0 to 2,
     * so the count and the three keyframe sets must change together.
     */
    private val dotViews: Array<DotView>

    // Runs while attached to a window.
    private lateinit var dotsAnimator: AnimatorSet

    init {
        // Each dot starts at alpha 0.5, the resting alpha of the keyframes. It is added as a child
        // at once, so it exists before beginAnimation binds to it.
        dotViews = Array<DotView>(DOTS_COUNT) {
            val dotView = DotView(context)
            dotView.alpha = 0.5f
            addView(dotView)
            dotView
        }

        beginAnimation()
    }

    /**
     * Builds the animation but does not start it. Each dot has four keyframes spread over one
     * cycle, so with 800 ms they fall at 0, about 267, 533 and 800 ms. Dot 0 peaks (scale 1.5,
     * alpha 1) at the first keyframe, dot 1 at the second and dot 2 at the third, so the highlight
     * moves left to right. Scale and alpha are separate infinite, linear animators of equal
     * length, grouped in one set so start and cancel act on all six.
     */
    private fun beginAnimation() {
        val dot0Scale = floatArrayOf(1.5f, 1f, 1f, 1.25f)
        val dot0Alpha = floatArrayOf(1f, 0.5f, 0.5f, 1f)

        val dot1Scale = floatArrayOf(1f, 1.5f, 1f, 1f)
        val dot1Alpha = floatArrayOf(0.5f, 1f, 0.5f, 0.5f)

        val dot2Scale = floatArrayOf(1f, 1f, 1.5f, 1f)
        val dot2Alpha = floatArrayOf(0.5f, 0.5f, 1f, 0.5f)

        val dot0ScaleAnimation: ObjectAnimator
        val dot0ScaleX = PropertyValuesHolder.ofFloat("scaleX", *dot0Scale)
        val dot0ScaleY = PropertyValuesHolder.ofFloat("scaleY", *dot0Scale)
        val dot0AlphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", *dot0Alpha)
        // scaleX and scaleY share one keyframe array, so the dot stays round while it grows.
        dot0ScaleAnimation = ObjectAnimator.ofPropertyValuesHolder(dotViews[0], *arrayOf(dot0ScaleX, dot0ScaleY))
        dot0ScaleAnimation.repeatCount = ValueAnimator.INFINITE
        dot0ScaleAnimation.duration = DOTS_ANIMATION_CYCLE_DURATION
        dot0ScaleAnimation.interpolator = LinearInterpolator()
        val dot0AlphaAnimation = ObjectAnimator.ofPropertyValuesHolder(dotViews[0], dot0AlphaValuesHolder)
        dot0AlphaAnimation.repeatCount = ValueAnimator.INFINITE
        dot0AlphaAnimation.duration = DOTS_ANIMATION_CYCLE_DURATION
        dot0AlphaAnimation.interpolator = LinearInterpolator()

        val dot1ScaleAnimation: ObjectAnimator
        val dot1ScaleX = PropertyValuesHolder.ofFloat("scaleX", *dot1Scale)
        val dot1ScaleY = PropertyValuesHolder.ofFloat("scaleY", *dot1Scale)
        val dot1AlphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", *dot1Alpha)
        dot1ScaleAnimation = ObjectAnimator.ofPropertyValuesHolder(dotViews[1], *arrayOf(dot1ScaleX, dot1ScaleY))
        dot1ScaleAnimation.repeatCount = ValueAnimator.INFINITE
        dot1ScaleAnimation.duration = DOTS_ANIMATION_CYCLE_DURATION
        dot1ScaleAnimation.interpolator = LinearInterpolator()
        val dot1AlphaAnimation = ObjectAnimator.ofPropertyValuesHolder(dotViews[1], dot1AlphaValuesHolder)
        dot1AlphaAnimation.repeatCount = ValueAnimator.INFINITE
        dot1AlphaAnimation.duration = DOTS_ANIMATION_CYCLE_DURATION
        dot1AlphaAnimation.interpolator = LinearInterpolator()

        val dot2ScaleAnimation: ObjectAnimator
        val dot2ScaleX = PropertyValuesHolder.ofFloat("scaleX", *dot2Scale)
        val dot2ScaleY = PropertyValuesHolder.ofFloat("scaleY", *dot2Scale)
        val dot2AlphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", *dot2Alpha)
        dot2ScaleAnimation = ObjectAnimator.ofPropertyValuesHolder(dotViews[2], *arrayOf(dot2ScaleX, dot2ScaleY))
        dot2ScaleAnimation.repeatCount = ValueAnimator.INFINITE
        dot2ScaleAnimation.duration = DOTS_ANIMATION_CYCLE_DURATION
        dot2ScaleAnimation.interpolator = LinearInterpolator()
        val dot2AlphaAnimation = ObjectAnimator.ofPropertyValuesHolder(dotViews[2], dot2AlphaValuesHolder)
        dot2AlphaAnimation.repeatCount = ValueAnimator.INFINITE
        dot2AlphaAnimation.duration = DOTS_ANIMATION_CYCLE_DURATION
        dot2AlphaAnimation.interpolator = LinearInterpolator()

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            dot0ScaleAnimation, dot0AlphaAnimation,
            dot1ScaleAnimation, dot1AlphaAnimation,
            dot2ScaleAnimation, dot2AlphaAnimation
        )
        dotsAnimator = animatorSet
    }

    /**
     * cancel() in onDetachedFromWindow clears isStarted, so each new attach starts the set again.
     * The check skips a second start while the set is running.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!dotsAnimator.isStarted) dotsAnimator.start()
    }

    override fun onDetachedFromWindow() {
        dotsAnimator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Each dot is measured at exactly dotSize in px. The container asks for room for the row plus
     * padding, and fitSizeToMeasureSpec reconciles that request with the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val pxDotSize = context.dpToPx(dotSize)
        val pxDotsSpacing = context.dpToPx(dotsSpacing)

        for (dotView in dotViews) {
            dotView.measure(
                MeasureSpec.makeMeasureSpec(pxDotSize.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pxDotSize.height, MeasureSpec.EXACTLY)
            )
        }

        // Extra room of one dot in each direction so the scaled-up dots are not clipped
        val widthWithoutPadding =
            dotViews.size * (pxDotSize.width + pxDotsSpacing) - pxDotsSpacing + pxDotSize.width
        // Example: with 16 px dots and 32 px spacing, the width is 3 * (16 + 32) - 32 + 16 = 128
        // px and the height is 16 + 16 = 32 px, before padding.
        val heightWithoutPadding = pxDotSize.height + pxDotSize.height

        val widthWithPadding = paddingLeft + widthWithoutPadding + paddingRight
        val heightWithPadding = paddingTop + heightWithoutPadding + paddingBottom
        setMeasuredDimension(
            fitSizeToMeasureSpec(widthWithPadding, widthMeasureSpec),
            fitSizeToMeasureSpec(heightWithPadding, heightMeasureSpec)
        )
    }

    /**
     * Works in dp from this view's own width and height, because children are placed relative to
     * this view and the left/top arguments are not needed. Padding is applied to the container
     * rect through inset.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val containerRect = context.pxToDp(width).let { w -> context.pxToDp(height).let { h -> DPRect(0f, 0f, w, h) } }
        containerRect.inset(DPInsets(left = context.pxToDp(paddingLeft), top = context.pxToDp(paddingTop), right = context.pxToDp(paddingRight), bottom = context.pxToDp(paddingBottom)))

        var dotRect = containerRect.copy(size = dotSize)

        // This is the row width without the extra room from onMeasure. With 8 dp dots and 16 dp
        // spacing it is 3 * 24 - 16 = 56 dp, and the row is shifted by half of the leftover width.
        val totalDotsWidth = dotViews.size *(dotSize.width + dotsSpacing) - dotsSpacing
        dotRect.originX = dotRect.originX + (containerRect.sizeWidth - totalDotsWidth) / 2f

        dotRect.originY = dotRect.originY + (containerRect.sizeHeight - dotRect.sizeHeight) / 2f

        // Each dot advances by one dot width plus one spacing, so with the numbers above the dots
        // start at offsets 0, 24 and 48 dp.
        for (dotView in dotViews) {
            dotView.layout(dotRect)
            dotRect.originX = dotRect.originX + (dotSize.width + dotsSpacing)
        }
    }

    /**
     * Returning false marks this as a non-scrolling container, so children get their pressed state
     * without delay.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    companion object {
        private const val DOTS_COUNT = 3
        /**
         * One cycle length is shared by all six animators, which keeps the keyframes of the three
         * dots in step.
         */
        private const val DOTS_ANIMATION_CYCLE_DURATION: Long = 800
    }
}
