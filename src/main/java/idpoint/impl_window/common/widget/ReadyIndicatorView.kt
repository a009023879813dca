/*
 * Draws a ring with a checkmark inside it in the brand color, and can switch into a "ready" state
 * that shows the check at once or animates it. The outer view group measures both child views at
 * its minimum size and centres them inside the padding. The ring draws its whole outline; the
 * check draws only the fraction set by its stroke progress. An animated setReady only sets a
 * pending flag, which startDeferredReadyAnimation consumes right away if the view is attached, or
 * later from onAttachedToWindow. readyAnimator holds the running set so that a later setReady can
 * cancel it.
 */
package idpoint.impl_window.common.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.UIContextHost

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setHeight
import iit.trustx.helper.setWidth

class ReadyIndicatorView(context: Context): ViewGroup(context) {
    // MARK: Instance
    private val ringView: RingView
    private val checkView: CheckView
    private var ready: Boolean = false
    /**
     * True between an animated setReady(true) and the moment its animation actually starts;
     * cleared by cancelReadyAnimation and once the animation starts.
     */
    private var deferredReadyAnimation: Boolean = false
    /**
     * The running AnimatorSet, or null when idle.
     */
    private var readyAnimator: Animator? = null

    // MARK: Instance - Lifecycle
    init {
        ringView = RingView(context).also {
            it.lineWidth = context.dpToPxF(5f)
            // The application context must implement UIContextHost or this cast throws; the colour
            // resource id comes from its context.
            it.lineColor = ContextCompat.getColor(context, (context.applicationContext as UIContextHost).context.brandColorId)
        }
        checkView = CheckView(context).also {
            it.lineWidth = context.dpToPxF(5f)
            it.lineColor = ContextCompat.getColor(context, (context.applicationContext as UIContextHost).context.brandColorId)
        }
        this.addView(ringView)
        this.addView(checkView)
        // The view's own context must be a SceneContext; its metric picks the base size.
        val metric = (this.context as SceneContext).metric
        val sizePt = when (metric) {
            Metric.NORMAL -> 320f
            Metric.WIDE -> 370f
        }
        // The minimum side is half the base size, e.g. NORMAL gives 160 dp, converted to pixels;
        // the height copies it so the default is square.
        this.minimumWidth = context.dpToPx(sizePt / 2)
        this.minimumHeight = this.minimumWidth
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs an animation that setReady requested while the view was detached.
        startDeferredReadyAnimation()
    }

    // MARK: Instance - Layout
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are always measured at exactly the minimum size, whatever the parent's spec
        // allows; only this view's own size adapts.
        val childWidthMeasureSpec = makeExactlyMeasureSpec(this.minimumWidth)
        val childHeightMeasureSpec = makeExactlyMeasureSpec(this.minimumHeight)
        this.ringView.measure(childWidthMeasureSpec, childHeightMeasureSpec)
        this.checkView.measure(childWidthMeasureSpec, childHeightMeasureSpec)
        // The larger child plus padding is the desired size, which fitSizeToMeasureSpec then
        // checks against the parent's spec.
        val width = Math.max(this.ringView.measuredWidth, this.checkView.measuredWidth) +
                this.paddingLeft + this.paddingRight
        val height = Math.max(this.ringView.measuredHeight, this.checkView.measuredHeight) +
                this.paddingTop + this.paddingBottom

        this.setMeasuredDimension(
            fitSizeToMeasureSpec(width, widthMeasureSpec),
            fitSizeToMeasureSpec(height, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp: the pixel size is converted and the padding removed to get the
        // content area.
        val contentBounds = DPRect(/* origin */ 0f, 0f, /* size */ this.context.pxToDp(this.width), this.context.pxToDp(this.height))
        contentBounds.inset(DPInsets(
            this.context.pxToDp(this.paddingLeft),
            this.context.pxToDp(this.paddingTop),
            this.context.pxToDp(this.paddingRight),
            this.context.pxToDp(this.paddingBottom)))
        run {
            // Centres the ring by starting at the content origin with its measured size and
            // shifting by half the leftover space, e.g. 200 dp content and a 160 dp child give an
            // offset of 20.
            val b = contentBounds.copy(DPSize(this.ringView.context.pxToDp(this.ringView.measuredWidth), this.ringView.context.pxToDp(this.ringView.measuredHeight)))
            b.originX += (contentBounds.sizeWidth - b.sizeWidth) / 2
            b.originY += (contentBounds.sizeHeight - b.sizeHeight) / 2
            this.ringView.layout(b)
        }
        run {
            // Same centring for the check, so the two children overlap exactly when measured
            // alike.
            val b = contentBounds.copy(DPSize(this.checkView.context.pxToDp(this.checkView.measuredWidth), this.checkView.context.pxToDp(this.checkView.measuredHeight)))
            b.originX += (contentBounds.sizeWidth - b.sizeWidth) / 2
            b.originY += (contentBounds.sizeHeight - b.sizeHeight) / 2
            this.checkView.layout(b)
        }
    }

    // MARK: Instance - Properties
    var lineWidth: Float
        get() = this.context.pxToDp(this.ringView.lineWidth)
        set(a) {
            // Takes dp and stores pixels on both children; the getter reads back only the ring's
            // width.
            this.ringView.lineWidth = this.context.dpToPxF(a)
            this.checkView.lineWidth = this.context.dpToPxF(a)
        }

    val isReady: Boolean get() = ready

    /**
     * The one-argument form never animates.
     */
    fun setReady(ready: Boolean) {
        setReady(ready, false)
    }

    fun setReady(ready: Boolean, animated: Boolean) {
        // Setting the current state again does nothing, so a running animation is not restarted.
        if (ready == this.ready) {
            return
        }
        // Any running or pending animation stops first, so its update listeners can't overwrite
        // the reset below.
        cancelReadyAnimation()
        this.ready = ready
        // The check starts hidden at normal thickness; turning ready off leaves it that way.
        this.checkView.apply {
            strokeAnimationProgress = 0f
            thicknessAnimationFactor = 1f
        }
        if (!this.ready) {
            return
        }
        if (!animated) {
            // Without animation the full check appears at once.
            this.checkView.strokeAnimationProgress = 1f
            return
        }
        // The pending flag lets the animation run now if the view is attached, or on the next
        // attach.
        this.deferredReadyAnimation = true
        this.startDeferredReadyAnimation()
    }

    private fun cancelReadyAnimation() {
        deferredReadyAnimation = false
        // The field is cleared before cancel, so end callbacks fired by the cancel no longer match
        // it.
        readyAnimator.let {
            readyAnimator = null
            it?.cancel()
        }
    }

    private fun startDeferredReadyAnimation() {
        // Needs both a pending request and an attached window; otherwise the flag stays set for
        // the next attach.
        if (!this.deferredReadyAnimation) {
            return
        }
        if (!this.isAttachedToWindow) {
            return
        }
        // Cleared before starting so that a later attach doesn't replay the animation.
        this.deferredReadyAnimation = false
        readyAnimator = AnimatorSet().also {
            // Plays 700 ms of drawing the stroke, then 150 ms of thickening and 150 ms of
            // reversing; with the 500 ms start delay the set lasts about 1.5 s.
            it.playSequentially(
                listOf(
                    // Draw the checkmark stroke.
                    ValueAnimator.ofFloat(0f, 1f).also {
                        it.duration = 700L
                        it.interpolator = AccelerateInterpolator()
                        it.addUpdateListener {
                            checkView.strokeAnimationProgress = it.animatedFraction
                        }
                        it.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {
                                if (animation == readyAnimator) {
                                    readyAnimator = null
                                }
                            }
                        })
                    },
                    // Thicken the checkmark slightly.
                    ValueAnimator.ofFloat(0f, 1f).also {
                        it.duration = 150L
                        it.interpolator = DecelerateInterpolator()
                        // One reverse repeat makes the factor rise from 1 to 1.5 and fall back to
                        // 1.
                        it.repeatCount = 1
                        it.repeatMode = ValueAnimator.REVERSE
                        it.addUpdateListener() {
                            // E.g. a fraction of 0.5 gives a factor of 1.25, so a 5 px line draws
                            // at 6.25 px.
                            checkView.thicknessAnimationFactor = 1.0f + 0.5f * it.animatedFraction
                        }
                        it.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {}
                            override fun onAnimationRepeat(animation: Animator) {}
                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {
                                if (animation == readyAnimator) {
                                    readyAnimator = null
                                }
                            }
                        })
                    }
                ))
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Clears the reference only if it still points at this set, not at a
                    // replacement or null.
                    if (animation == readyAnimator) {
                        readyAnimator = null
                    }
                }
            })
            // Half a second passes before the check begins drawing.
            it.startDelay = 500L
            it.start()
        }
    }

    /**
     * Strokes a circle inside its bounds and caches the path until the size or the stroke width
     * changes.
     */
    private class RingView(context: Context): View(context) {
        // MARK: Instance
        private val ringPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.style = Paint.Style.STROKE }
        /**
         * Cached outline; null means it is rebuilt on the next draw.
         */
        private var ringPath: Path? = null

        // MARK: Instance - Properties
        var lineWidth: Float
            get() = ringPaint.strokeWidth
            set(a) {
                ringPaint.strokeWidth = a
                // The inset depends on stroke width, so the cached path is dropped.
                invalidateRingPath()
            }

        var lineColor: Int
            get() = ringPaint.color
            set(a) {
                // An unchanged colour skips the redraw.
                if (ringPaint.color == a) {
                    return
                }
                ringPaint.color = a
                invalidate()
            }

        // MARK: Instance - Layout
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            invalidateRingPath()
        }

        // MARK: Instance - Drawing
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawPath(ringPath(), ringPaint)
        }

        private fun ringPath(): Path {
            ringPath?.let { return it }
            val bounds = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
            // Insets by half the stroke plus one pixel to keep the stroke inside the view, e.g. a
            // 400 px view with a 14 px stroke leaves a 384 px box.
            bounds.inset(/* dx */ 1f + ringPaint.strokeWidth / 2, /* dy */ 1f + ringPaint.strokeWidth / 2)
            // Trims the box to a square of the shorter side so the oval is a circle.
            val size = Math.min(bounds.width(), bounds.height())
            bounds.setWidth(size)
            bounds.setHeight(size)
            ringPath = Path().also {
                it.addOval(bounds, Path.Direction.CCW)
            }
            return ringPath!!
        }

        private fun invalidateRingPath() {
            ringPath = null
            invalidate()
        }
    }

    /**
     * Strokes a two-segment checkmark, either whole or its leading fraction by length, with the
     * width scaled by a thickness factor.
     */
    private class CheckView(context: Context): View(context) {
        // MARK: Instance
        private val checkPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.STROKE
            it.strokeCap = Paint.Cap.ROUND
            it.strokeJoin = Paint.Join.ROUND
        }
        /**
         * Measures the cached path so partial segments can be cut from it; it is reset together
         * with the path and its length.
         */
        private val checkPathMeasure: PathMeasure = PathMeasure()
        /**
         * A reused buffer for the partial segment, so drawing doesn't allocate a new path each
         * frame.
         */
        private val workPath: Path = Path()
        private var checkPath: Path? = null
        private var checkPathLength: Float = 0f

        // MARK: Instance - Properties
        var lineWidth: Float = checkPaint.strokeWidth
            set(a) {
                // Applied to the paint only when drawing; a change still rebuilds the path because
                // the inset depends on the width.
                if (field == a) {
                    return
                }
                field = a
                invalidateCheckPath()
            }

        var lineColor: Int
            get() = checkPaint.color
            set(a) {
                if (checkPaint.color == a) {
                    return
                }
                checkPaint.color = a
                invalidate()
            }

        var strokeAnimationProgress: Float = 0f
            set(a) {
                if (field == a) {
                    return
                }
                // Clamped to 0..1 after the equality check, so 1.3 is stored as 1.
                field = a.coerceIn(0f, 1f)
                invalidate()
            }

        var thicknessAnimationFactor: Float = 1f
            set(a) {
                if (field == a) {
                    return
                }
                // Negative factors become 0.
                field = a.coerceAtLeast(0f)
                invalidate()
            }

        // MARK: Instance - Layout
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            invalidateCheckPath()
        }

        // MARK: Instance - Drawing
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Building the path first makes checkPathLength valid before it is used below.
            var checkPath = checkPath()
            strokeAnimationProgress.let {
                // At 1 the whole cached path draws; below 1 only a prefix of progress times length
                // draws, e.g. 0.5 of a 120 px path gives its first 60 px.
                if (it < 1f) {
                    // This animation goes from 0 to 1 and represents the progress of writing the check.
                    this.workPath.reset()
                    checkPathMeasure.getSegment(0f, it * this.checkPathLength, this.workPath, true)
                    checkPath = this.workPath
                }
            }
            // Set on every draw because the thickness animation changes it.
            checkPaint.strokeWidth = this.lineWidth * thicknessAnimationFactor
            canvas.drawPath(checkPath, checkPaint)
        }

        private fun checkPath(): Path {
            this.checkPath?.let { return it }
            val bounds = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
            // Basic box enclosure is 'height' by 'width'.
            bounds.inset(/* dx */ 1f + this.lineWidth / 2, /* dy */ 1f + this.lineWidth / 2)
            
            // The footprint is the middle third of the enclosure box.
            bounds.inset(bounds.width() / 3, bounds.height() / 3)
            // Limit the height to 85% of the width.
            bounds.setHeight(Math.min(bounds.width() * 0.85f, bounds.height()))

            // For a 90 by 60 box the path starts 20 above the bottom-left corner, meets the bottom
            // 30 from the left, and ends at the top-right corner.
            Path().also {
                // from the left to the bottom
                it.moveTo(bounds.left, bounds.bottom - 1f * bounds.height() / 3)
                it.lineTo(bounds.left + bounds.width() / 3, bounds.bottom)

                // from the bottom to the top right
                it.lineTo(bounds.right, bounds.top)
                this.checkPath = it
            }

            // Measuring once here lets each frame cut segments without recomputing the length.
            this.checkPathMeasure.setPath(this.checkPath, false)
            this.checkPathLength = this.checkPathMeasure.length
            
            return this.checkPath!!
        }

        private fun invalidateCheckPath() {
            this.checkPath = null
            // The measure and length are cleared too, so they never describe an outdated path.
            this.checkPathMeasure.setPath(null, false)
            this.checkPathLength = 0f
            invalidate()
        }
    }

    companion object {
        const val readyAnimationMainPhaseDuration         = 2.5f // Duration of the regular portion of the ready animation.
        private const val readyAnimationFulfilDurationSec = 1f // Duration of the closing ready animation.
        /**
         * 2.5 + 1 gives 3.5.
         */
        const val readyAnimationFullPhaseDuration         = readyAnimationMainPhaseDuration + readyAnimationFulfilDurationSec // Duration of the regular + closing ready animation.
    }
}
