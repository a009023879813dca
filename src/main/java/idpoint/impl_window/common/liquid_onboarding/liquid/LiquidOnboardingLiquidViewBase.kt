/*
 * Clips this view group's children to a liquid-like shape: a band from the left edge of the bounds
 * to the anchor's x, with a curved bite or bulge centred on the anchor's y. setLiquidOptions
 * stores the target options. It then either redraws at once or builds control-point keys (start,
 * any intermediates, end) and runs a ValueAnimator that invalidates on every frame. dispatchDraw
 * takes the interpolated points of a running transition, or else points computed from the current
 * options and size, turns them into a Path and clips children to it. The keys, the animator and
 * the reused work points are shared transition state, and resetTransition clears them together.
 */
package idpoint.impl_window.common.liquid_onboarding.liquid

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.SizeF
import android.view.animation.DecelerateInterpolator
import iit.trustx.view.FragmentViewGroup

abstract class LiquidOnboardingLiquidViewBase(
    context: Context
) : FragmentViewGroup(context) {

    init {
        // Children are clipped by the liquid path in dispatchDraw, not by padding.
        clipToPadding = false
    }

    /**
     * The anchor is clamped into the bounds, depth.width is the horizontal reach of the curve from
     * the anchor, and depth.height sets its vertical size: the curve spans anchor y ± 2 × height.
     * When inverted is set, the curve bulges right past the anchor instead of biting left into the
     * band.
     */
    data class LiquidOptions(
        val anchor: PointF,
        val depth: SizeF,
        val inverted: Boolean
    )
    /**
     * Starts as an all-zero shape, so the first setLiquidOptions call with any other value differs
     * from it and is applied.
     */
    private var liquidOptionsField: LiquidOptions = LiquidOptions(PointF(), SizeF(0f, 0f), false)
    /**
     * Assigning through this property applies the options immediately, with no animation.
     */
    var liquidOptions: LiquidOptions
        get() { return liquidOptionsField }
        set(value) { setLiquidOptions(value) }

    /**
     * Pairs of precomputed points and their progress in 0..1, ordered as appended; the list is
     * empty whenever no transition runs.
     */
    private var transitionKeys: MutableList<Pair<LiquidPathControlPoints, Float>> = mutableListOf()
    private var transitionAnimator: ValueAnimator? = null
    /**
     * An output buffer reused on every frame of one transition, so drawing does not allocate new
     * points per frame.
     */
    private var transitionWorkControlPoints: LiquidPathControlPoints? = null
    fun setLiquidOptions(
        value: LiquidOptions,
        intermediateTransitionOptions: List<Pair<LiquidOptions, Float>> = listOf(),
        transitionAnimationTime: Float = 0f,
        completion: ((Boolean) -> Unit)? = null
    ) {
        // This runs first, so a pending completion from an earlier transition is called with false
        // before the new request is handled.
        cancelTransition()
        // Data-class equality compares anchor, depth and the flag by value; an unchanged request
        // completes with true at once.
        if (liquidOptionsField == value) {
            completion?.invoke(true)
            return
        }
        val previousOptions = liquidOptionsField
        liquidOptionsField = value
        // A zero or negative time applies the new shape on the next draw.
        if (transitionAnimationTime <= 0f) {
            invalidate()
            completion?.invoke(true)
            return
        }
        // cancelTransition above has already emptied the keys.
        assert(transitionKeys.isEmpty())
        // Keys use the current size; onLayout cancels the transition, so keys built for an old
        // size are dropped.
        val boundingBox = RectF(
            0f,             0f,
            width.toFloat(),  height.toFloat(),
        )
        // start, intermediate and final keys of the transition
        transitionKeys.add(
            Pair(
                liquidPathControlPointsFor(boundingBox, previousOptions),
                0.0f
            )
        )
        // Intermediates are appended in the given order; the key lookup scans forward, so their
        // progress values are expected to rise within 0..1.
        for((intermediateOptions, progress) in intermediateTransitionOptions) {
            transitionKeys.add(
                Pair(
                    liquidPathControlPointsFor(boundingBox, intermediateOptions),
                    progress
                )
            )
        }
        transitionKeys.add(
            Pair(
                liquidPathControlPointsFor(boundingBox, liquidOptionsField),
                1.0f
            )
        )

        val transitionAnimator = ValueAnimator.ofFloat(0f, 1f)
        // Seconds become milliseconds, e.g. 0.35 becomes 350.
        transitionAnimator.duration = (transitionAnimationTime * 1000.0f).toLong()
        transitionAnimator.interpolator = DecelerateInterpolator()
        transitionAnimator.addUpdateListener {
            invalidate()
        }
        transitionAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }
            override fun onAnimationEnd(animator: Animator) {
                // cancelTransition nulls the field before calling end(), so an ended animator that
                // is no longer current reports false and leaves the newer state alone.
                if (animator !== this@LiquidOnboardingLiquidViewBase.transitionAnimator) {
                    completion?.invoke(false)
                    return
                }
                resetTransition()
                completion?.invoke(true)
            }
            override fun onAnimationCancel(p0: Animator) {
            }
            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        transitionAnimator.start()
        this.transitionAnimator = transitionAnimator

    }
    private fun resetTransition() {
        transitionAnimator = null
        transitionKeys.clear()
        transitionWorkControlPoints = null
    }
    private fun getCurrentTransitionControlPoints(): LiquidPathControlPoints? {
        val transitionAnimator = this.transitionAnimator
        if(transitionAnimator != null) {
            val animationProgress = transitionAnimator.animatedFraction
            // first key whose progress is not behind the animation, or the last one
            val intermediateTransitionKeyIndex = run {
                transitionKeys.forEachIndexed { index, it ->
                    if (it.second >= animationProgress) {
                        return@run index
                    }
                }
                null
            } ?: (transitionKeys.size - 1)
            val prevTransitionKeyIndex = Math.max(intermediateTransitionKeyIndex - 1, 0)
            val (intermediateTransitionKey, intermediateKeyProgress)
                    = transitionKeys[intermediateTransitionKeyIndex]
            val (prevTransitionKey, prevKeyProgress)
                    = transitionKeys[prevTransitionKeyIndex]
            // When the fraction is 0, both indices are 0, and keys with equal progress also land
            // in the else branch, so the previous key's shape is used unchanged.
            val intermediateKeyPathComposition = if (intermediateKeyProgress > prevKeyProgress) {
                (animationProgress - prevKeyProgress) / (intermediateKeyProgress - prevKeyProgress)
            } else {
                0f
            }
            if (transitionWorkControlPoints == null) {
                // The buffer is copied from a key only once per transition and is then overwritten
                // in place on each frame.
                transitionWorkControlPoints = transitionKeys[prevTransitionKeyIndex].first.copy()
            }
            prevTransitionKey.intermediateTo(intermediateTransitionKey, intermediateKeyPathComposition, transitionWorkControlPoints!!)
            return transitionWorkControlPoints!!
        } else {
            return null
        }
    }
    val isBeenTransition
        get() = transitionAnimator != null
    /**
     * Resetting before end() makes the end listener see a different animator and report false.
     */
    fun cancelTransition() {
        val transitionAnimator = this.transitionAnimator ?: return
        resetTransition()
        transitionAnimator?.end()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Saving and restoring limits the clip to the children drawn by super.dispatchDraw.
        val counter = canvas.save()
        val controlPoints = getCurrentTransitionControlPoints()
            ?: liquidPathControlPointsFor(
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                liquidOptionsField
            )
        val path = controlPoints.toPath()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(counter)
    }
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // This override only ends any running transition when layout happens.
        cancelTransition()
    }

    private companion object {
        data class LiquidPathControlPoints(
            var T_x: Float,
            var T_y: Float,

            var A0_x: Float,
            var A0_y: Float,

            var A1_x: Float,
            var A1_y: Float,

            var A2_x: Float,
            var A2_y: Float,

            var B0_x: Float,
            var B0_y: Float,

            var B1_x: Float,
            var B1_y: Float,

            var B2_x: Float,
            var B2_y: Float,

            var F1_x: Float,
            var F1_y: Float,

            var F2_x: Float,
            var F2_y: Float,

            var G1_x: Float,
            var G1_y: Float,

            var G2_x: Float,
            var G2_y: Float,
        )
        /**
         * Example: for bounds 0,0,100,200, anchor (60,100) and depth (20,10), not inverted, the
         * result gives T = (40,100), B2 = (60,80) and A2 = (60,120). The band covers x 0..60, with
         * a bite reaching x = 40 between y 80 and 120.
         */
        fun liquidPathControlPointsFor(
            bounds: RectF,
            options: LiquidOptions
        ): LiquidPathControlPoints {
            val hitX = options.anchor.x.coerceIn(bounds.left, bounds.right)
            val hitY = options.anchor.y.coerceIn(bounds.top, bounds.bottom)
            /**
             * Depth is capped so that the tip stays inside the bounds: up to the right edge when
             * inverted, up to the left edge otherwise.
             */
            val maxDepth = if(options.inverted) {
                bounds.right - hitX
            } else {
                hitX - bounds.left
            }
            val liquidDepth: Float = options.depth.width.coerceIn(0f, maxDepth)
            val liquidHeight: Float = options.depth.height.coerceAtLeast(0f)

            var sourceAnchorBottom  = bounds.bottom
            var sourceAnchorLeft    = bounds.left
            var sourceAnchorTop     = bounds.top
            /**
             * The straight edges extend beyond the bounds when the curve (hitY ± 2h) reaches past
             * them, so the edges never run back across the curve's ends.
             */
            if (sourceAnchorBottom < hitY + 2 * liquidHeight) {
                sourceAnchorBottom = hitY + 2 * liquidHeight
            }
            if (sourceAnchorTop > hitY - 2 * liquidHeight) {
                sourceAnchorTop = hitY - 2 * liquidHeight
            }

            val depthAnchorX =
                if (options.inverted) {
                    hitX + liquidDepth
                } else {
                    hitX - liquidDepth
                }
            return LiquidPathControlPoints(
                depthAnchorX,           hitY,

                sourceAnchorLeft,       sourceAnchorBottom,
                hitX,                   sourceAnchorBottom,
                hitX,                   hitY + 2 * liquidHeight,
                sourceAnchorLeft,       sourceAnchorTop,
                hitX,                   sourceAnchorTop,
                hitX,                   hitY - 2 * liquidHeight,

                depthAnchorX,           hitY - liquidHeight,
                hitX,                   hitY - liquidHeight,

                depthAnchorX,           hitY + liquidHeight,
                hitX,                   hitY + liquidHeight,
            )
        }
        /**
         * Blends each coordinate linearly and writes the result into outIntermediate: progress 0
         * gives the receiver, 1 gives `to`.
         */
        fun LiquidPathControlPoints.intermediateTo(
            to: LiquidPathControlPoints,
            progress: Float,
            outIntermediate: LiquidPathControlPoints
        ) {
            outIntermediate.T_x = T_x + (to.T_x - T_x) * progress
            outIntermediate.T_y = T_y + (to.T_y - T_y) * progress

            outIntermediate.A0_x = A0_x + (to.A0_x - A0_x) * progress
            outIntermediate.A0_y = A0_y + (to.A0_y - A0_y) * progress

            outIntermediate.A1_x = A1_x + (to.A1_x - A1_x) * progress
            outIntermediate.A1_y = A1_y + (to.A1_y - A1_y) * progress

            outIntermediate.A2_x = A2_x + (to.A2_x - A2_x) * progress
            outIntermediate.A2_y = A2_y + (to.A2_y - A2_y) * progress

            outIntermediate.B0_x = B0_x + (to.B0_x - B0_x) * progress
            outIntermediate.B0_y = B0_y + (to.B0_y - B0_y) * progress

            outIntermediate.B1_x = B1_x + (to.B1_x - B1_x) * progress
            outIntermediate.B1_y = B1_y + (to.B1_y - B1_y) * progress

            outIntermediate.B2_x = B2_x + (to.B2_x - B2_x) * progress
            outIntermediate.B2_y = B2_y + (to.B2_y - B2_y) * progress

            outIntermediate.F1_x = F1_x + (to.F1_x - F1_x) * progress
            outIntermediate.F1_y = F1_y + (to.F1_y - F1_y) * progress

            outIntermediate.F2_x = F2_x + (to.F2_x - F2_x) * progress
            outIntermediate.F2_y = F2_y + (to.F2_y - F2_y) * progress

            outIntermediate.G1_x = G1_x + (to.G1_x - G1_x) * progress
            outIntermediate.G1_y = G1_y + (to.G1_y - G1_y) * progress

            outIntermediate.G2_x = G2_x + (to.G2_x - G2_x) * progress
            outIntermediate.G2_y = G2_y + (to.G2_y - G2_y) * progress
        }
        /**
         * Traces the left edge upward from A0 to B0, then goes across to B1 and down to B2. Two
         * cubics pass through the tip T to A2, then the path runs down to A1 and closes along the
         * bottom.
         */
        fun LiquidPathControlPoints.toPath(): Path {
            val path = Path()
            path.moveTo(A0_x, A0_y)
            path.lineTo(B0_x, B0_y)
            path.lineTo(B1_x, B1_y)
            path.lineTo(B2_x, B2_y)
            path.cubicTo(F2_x, F2_y, F1_x, F1_y, T_x, T_y)
            path.cubicTo(G1_x, G1_y, G2_x, G2_y, A2_x, A2_y)
            path.lineTo(A1_x, A1_y)
            path.close()
            return path
        }
    }

}
