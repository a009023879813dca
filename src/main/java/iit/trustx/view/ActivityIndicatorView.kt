package iit.trustx.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.animation.LinearInterpolator
import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Busy indicator: DOTS_COUNT dots on a circle of [indicatorSize], fading one after another so the
 * brightest dot runs round the circle in an endless loop. Sizes are in dp and are converted to px
 * only when measuring and drawing.
 */
open class ActivityIndicatorView(context: Context) : View(context) {
    /**
     * Size of the whole indicator (the circle the dots sit on, dots included) in dp.
     */
    var indicatorSize: DPSize = DPSize(32f, 32f)
        set(value) {
            if (field == value) {
                return
            }
            field = value
            requestLayout()
        }

    /**
     * Size of one dot in dp.
     */
    var dotsSize: DPSize = DPSize(4f, 4f)
        set(value) {
            if (field == value) {
                return
            }
            field = value
            requestLayout()
        }

    /**
     * Every dot gets the same colour; the animation changes only their alpha.
     */
    var dotsColor: Int
        get() = dotPaint.color
        set(value) {
            if (dotPaint.color == value) {
                return
            }
            dotPaint.color = value
            invalidate()
        }

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.GRAY
    }

    private val dotRect = RectF()

    /**
     * Index of the brightest dot, advanced by the animator.
     */
    private var phase = 0

    private val animator = ValueAnimator.ofInt(0, DOTS_COUNT).apply {
        duration = ANIMATION_CYCLE_DURATION
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            val value = (it.animatedValue as Int) % DOTS_COUNT
            if (value != phase) {
                phase = value
                invalidate()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs only while attached, so a detached indicator keeps no animation alive.
        animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val pxIndicatorSize = context.dpToPx(indicatorSize)
        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + pxIndicatorSize.width + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + pxIndicatorSize.height + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val pxDotsSize = context.dpToPxF(dotsSize)
        val pxIndicatorSize = context.dpToPxF(indicatorSize)
        // The indicator is centred in the padded area and shrunk to fit it when the view is
        // smaller than asked for.
        val areaWidth = (width - paddingLeft - paddingRight).toFloat()
        val areaHeight = (height - paddingTop - paddingBottom).toFloat()
        val indicatorWidth = min(pxIndicatorSize.width, areaWidth)
        val indicatorHeight = min(pxIndicatorSize.height, areaHeight)
        val centerX = paddingLeft + areaWidth / 2
        val centerY = paddingTop + areaHeight / 2
        // Dot centres lie on an ellipse inset by half a dot, so whole dots stay inside.
        val radiusX = (indicatorWidth - pxDotsSize.width) / 2
        val radiusY = (indicatorHeight - pxDotsSize.height) / 2
        if (radiusX < 0f || radiusY < 0f) return

        val baseAlpha = dotPaint.alpha
        for (index in 0 until DOTS_COUNT) {
            // Dot 0 is at the top, the others follow clockwise.
            val angle = 2.0 * Math.PI * index / DOTS_COUNT - Math.PI / 2
            val dotCenterX = centerX + radiusX * cos(angle).toFloat()
            val dotCenterY = centerY + radiusY * sin(angle).toFloat()
            dotRect.set(
                dotCenterX - pxDotsSize.width / 2,
                dotCenterY - pxDotsSize.height / 2,
                dotCenterX + pxDotsSize.width / 2,
                dotCenterY + pxDotsSize.height / 2
            )
            // The brightest dot is the current phase; the ones behind it fade out, e.g. with 8
            // dots the dot just behind gets 7/8 of the alpha and the dot ahead 1/8.
            val distance = (phase - index + DOTS_COUNT) % DOTS_COUNT
            dotPaint.alpha = baseAlpha * (DOTS_COUNT - distance) / DOTS_COUNT
            canvas.drawOval(dotRect, dotPaint)
        }
        dotPaint.alpha = baseAlpha
    }

    companion object {
        private const val DOTS_COUNT = 8

        /**
         * One full turn of the brightest dot in milliseconds.
         */
        private const val ANIMATION_CYCLE_DURATION: Long = 1000
    }
}
