/*
 * Shows a single status indicator for file processing: a spinning arc, a circular progress ring or
 * a warning text, chosen by the process property. Each assignment to process sets the visibility
 * of the three children so that at most one shows, and starts or stops a rotation animator for the
 * spinner. Spinner and ring are measured at the view's minimum size, which init derives from the
 * screen metric, while the warning text may use the space left inside the padding. onLayout
 * centres all three within the padded bounds. The animator is cancelled on detach and restarted on
 * attach when the state still calls for a spinner.
 */
package idpoint.impl_window.common.fragment.file_viewer

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.statusColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setHeight
import iit.trustx.helper.setWidth
import iit.trustx.helper.withAlpha
import iit.trustx.view.FragmentViewGroup

import kotlin.math.max
import kotlin.math.min

internal class FileProcessView(context: Context) : FragmentViewGroup(context) {

    /**
     * Wait and Loading both show the spinner, Wait at half colour alpha; Progress carries the
     * ring's filled fraction and Warning carries the text to show.
     */
    sealed interface Process {
        data object Wait : Process
        data object Loading : Process
        @JvmInline value class Progress(val value: Float) : Process
        @JvmInline value class Warning(val message: String) : Process
    }

    /**
     * Every assignment reapplies the state even when it is unchanged; null hides all three
     * children and stops the spinner.
     */
    var process: Process? = null
        set(value) {
            field = value
            if (value == null) {
                loadingView.visibility = GONE
                progressView.visibility = GONE
                warningView.visibility = GONE
                stopLoadingAnimation()
                return
            }
            when (value) {
                Process.Wait -> {
                    loadingView.visibility = VISIBLE
                    progressView.visibility = GONE
                    warningView.visibility = GONE
                    // Half alpha is the only thing that sets Wait apart from Loading, which uses
                    // the full status colour with the same rotation.
                    loadingView.curveColor = context.statusColor().withAlpha(0.5f)
                    startLoadingAnimation()
                }
                Process.Loading -> {
                    loadingView.visibility = VISIBLE
                    progressView.visibility = GONE
                    warningView.visibility = GONE
                    loadingView.curveColor = context.statusColor()
                    startLoadingAnimation()
                }
                is Process.Progress -> {
                    loadingView.visibility = GONE
                    stopLoadingAnimation()
                    progressView.visibility = VISIBLE
                    warningView.visibility = GONE
                    progressView.progress = value.value
                }
                is Process.Warning -> {
                    loadingView.visibility = GONE
                    stopLoadingAnimation()
                    progressView.visibility = GONE
                    warningView.visibility = VISIBLE
                    warningView.text = value.message
                }
            }
        }

    private val loadingView = LoadingView(context)
    private val progressView = ProgressView(context)
    /**
     * During measure the text is sized to its content, limited to the padded space, and it is then
     * centred; overflowing text ends with an ellipsis.
     */
    private val warningView = AppCompatTextView(context).apply {

        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        ellipsize = TextUtils.TruncateAt.END

        setTextAppearance(android.R.style.TextAppearance_Material_Medium)
        setTextColor(context.statusColor(StatusColor.NONE))

        // Horizontal and vertical padding depend on the screen metric
        val padding = when((context as SceneContext).metric) {
            // The width and height pair becomes the left/right and top/bottom insets, so WIDE
            // gives 22dp on each side and 20dp above and below.
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }.let { DPInsets(it.width, it.height, it.width, it.height) }

        setPadding(
            context.dpToPx(padding.left),
            context.dpToPx(padding.top),
            context.dpToPx(padding.right),
            context.dpToPx(padding.bottom),
        )
    }

    /**
     * Set from start until stopLoadingAnimation runs; it also stops a second animator from being
     * started.
     */
    private var loadingAnimator: ObjectAnimator? = null

    private fun startLoadingAnimation() {
        if(loadingAnimator != null) return
        // Turns the whole spinner view a full circle every 1500 ms at constant speed, endlessly,
        // so the fixed 120° arc it draws appears to circle.
        loadingAnimator = ObjectAnimator.ofFloat(loadingView, View.ROTATION, 0f, 360f).apply {
            repeatCount = ObjectAnimator.INFINITE
            duration = 1500
            interpolator = LinearInterpolator()
            start()
        }
    }

    private fun stopLoadingAnimation() {
        loadingAnimator?.cancel()
        loadingAnimator = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancels the animator, so a spinner state that is still set on reattach needs
        // its rotation started again here.
        if (process == Process.Wait || process == Process.Loading) startLoadingAnimation()
    }

    override fun onDetachedFromWindow() {
        stopLoadingAnimation()
        super.onDetachedFromWindow()
    }

    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec)

        // Padding is subtracted and the result floored at zero, so a parent smaller than the
        // padding never produces a negative size.
        val maxWidth = max(sizeWidth - (paddingLeft + paddingRight),0)
        val maxHeight = max(sizeHeight - (paddingTop + paddingBottom),0)

        warningView.measure(
            makeAtMostMeasureSpec(maxWidth),
            makeAtMostMeasureSpec(maxHeight)
        )

        // Spinner and ring ignore the parent's spec and are always measured at the minimum size
        // set in init.
        loadingView.measure(
            makeExactlyMeasureSpec(minimumWidth),
            makeExactlyMeasureSpec(minimumHeight)
        )

        progressView.measure(
            makeExactlyMeasureSpec(minimumWidth),
            makeExactlyMeasureSpec(minimumHeight)
        )

        // The content box is the larger of the minimum size and the warning text. For example, a
        // 276 px minimum and a 400 by 60 px text give 400 by 276 px plus padding, which
        // fitSizeToMeasureSpec then adapts to the parent's spec.
        val measureWidth = paddingLeft + max(minimumWidth, warningView.measuredWidth) + paddingRight
        val measureHeight = paddingTop + max(minimumHeight, warningView.measuredHeight) + paddingBottom
        setMeasuredDimension(fitSizeToMeasureSpec(measureWidth, widthMeasureSpec), fitSizeToMeasureSpec(measureHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        // Layout works in dp: the view's own px size is converted, then reduced by the padding so
        // the children centre within the content area.
        val bounds = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))

        bounds.inset(
            DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom)
            )
        )

        run {
            val measuredSize = DPSize(
                loadingView.context.pxToDp(loadingView.measuredWidth),
                loadingView.context.pxToDp(loadingView.measuredHeight)
            )
            val measuredFrame = bounds.copy(measuredSize)
            // Half the leftover space is added to the origin on each axis; bounds 300 dp wide and
            // a child 92 dp wide shift originX by 104.
            measuredFrame.originX += (bounds.sizeWidth - measuredFrame.sizeWidth)/2
            measuredFrame.originY += (bounds.sizeHeight - measuredFrame.sizeHeight)/2
            loadingView.layout(measuredFrame)
        }

        run {
            val measuredSize = DPSize(
                progressView.context.pxToDp(progressView.measuredWidth),
                progressView.context.pxToDp(progressView.measuredHeight)
            )
            val measuredFrame = bounds.copy(measuredSize)
            measuredFrame.originX += (bounds.sizeWidth - measuredFrame.sizeWidth)/2
            measuredFrame.originY += (bounds.sizeHeight - measuredFrame.sizeHeight)/2
            progressView.layout(measuredFrame)
        }

        run {
            val measuredSize = DPSize(
                warningView.context.pxToDp(warningView.measuredWidth),
                warningView.context.pxToDp(warningView.measuredHeight)
            )
            val measuredFrame = bounds.copy(measuredSize)
            measuredFrame.originX += (bounds.sizeWidth - measuredFrame.sizeWidth)/2
            measuredFrame.originY += (bounds.sizeHeight - measuredFrame.sizeHeight)/2
            warningView.layout(measuredFrame)
        }
    }

    init {

        addView(loadingView)
        addView(progressView)
        addView(warningView)

        loadingView.visibility = GONE
        progressView.visibility = GONE
        warningView.visibility = GONE

        run{

            val base = when ((context as SceneContext).metric) {
                Metric.NORMAL -> 46f
                Metric.WIDE -> 54f
            }

            // The indicator box is twice the base in px. NORMAL at a density of 3 gives 46 dp =
            // 138 px, so the minimum width and height are 276 px.
            val size = context.dpToPx(base) * 2

            setMinimumWidth(size)
            setMinimumHeight(size)

            // Stroke width is a tenth of the indicator size
            val curveWidth = size/10

            // Integer division rounds the stroke down, 27 px for a 276 px box. It is converted
            // back to dp because both views take dp and convert to px themselves.
            loadingView.curveWidth = context.pxToDp(curveWidth)

            progressView.curveWidth = context.pxToDp(curveWidth)
            // The ring's track uses the status colour at half alpha, behind the full-colour
            // progress arc.
            progressView.baseColor = context.statusColor().withAlpha(0.5f)
            progressView.curveColor = context.statusColor()
        }
    }

    /**
     * Draws a fixed 120° arc; the spinning comes from the rotation animator the parent applies to
     * this view.
     */
    private class LoadingView(context: Context) : View(context) {

        private val curvePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.BLUE
            strokeWidth = 1f
            strokeCap = Paint.Cap.ROUND
        }

        var curveColor: Int
            get() = curvePaint.color
            set(value) {
                // Skips the redraw when the colour has not changed, since every Wait or Loading
                // assignment sets it again.
                if (curvePaint.color == value) return
                curvePaint.color = value
                invalidate()
            }

        var curveWidth: Float
            get() = context.pxToDp(curvePaint.strokeWidth.toInt())
            set(value) {
                curvePaint.strokeWidth = context.dpToPx(value).toFloat()
                invalidate()
            }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Inset by half the stroke plus 1 px so the round-capped stroke stays inside the view;
            // a 27 px stroke insets each edge by 14.5 px.
            val radius = (curvePaint.strokeWidth / 2f) + 1
            val frame = RectF(0f, 0f, width.toFloat(), height.toFloat())
            frame.inset(radius,radius)
            val square = RectF(frame)
            // Cut to the shorter side so the arc lies on a circle rather than an ellipse when the
            // view is not square.
            min(square.width(), square.height()).let {
                square.setWidth(it)
                square.setHeight(it)
            }

            canvas.drawArc(square, 0f, 120f,false, curvePaint)
        }
    }

    /**
     * Draws a full circular track in baseColor and, on top of it, an arc whose length follows
     * progress.
     */
    private class ProgressView(context: Context) : View(context) {

        private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.TRANSPARENT
            strokeWidth = 1f
        }

        private val curvePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.BLUE
            strokeWidth = 1f
            strokeCap = Paint.Cap.ROUND
        }

        var baseColor: Int
            get() = basePaint.color
            set(value) {
                if (basePaint.color == value) return
                basePaint.color = value
                invalidate()
            }

        var curveColor: Int
            get() = curvePaint.color
            set(value) {
                if (curvePaint.color == value) return
                curvePaint.color = value
                invalidate()
            }

        var curveWidth: Float
            get() = context.pxToDp(curvePaint.strokeWidth.toInt())
            set(value) {
                curvePaint.strokeWidth = context.dpToPx(value).toFloat()
                basePaint.strokeWidth = curvePaint.strokeWidth
                invalidate()
            }

        /**
         * Fraction of the circle to fill; it starts at 1, a full ring, and redraws only when the
         * value changes.
         */
        var progress = 1f
            set(value) {
                if (field == value) return
                field = value
                invalidate()
            }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            val radius = (curvePaint.strokeWidth / 2f) + 1
            val frame = RectF(0f, 0f, width.toFloat(), height.toFloat())
            frame.inset(radius,radius)
            val square = RectF(frame)
            min(square.width(), square.height()).let {
                square.setWidth(it)
                square.setHeight(it)
            }

            canvas.drawOval(square, basePaint)
            // Starts at -90°, the top, and sweeps clockwise by 360° times progress; 0.25 fills the
            // quarter from 12 to 3 o'clock.
            canvas.drawArc(square, -90f, 360f * progress,false, curvePaint)
        }
    }
}
