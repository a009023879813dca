/*
 * Shows or hides a disconnect banner by fading its only child and scaling its own measured height
 * by the same fraction, so the bar fades and grows together. presentDisconnectBanner records the
 * wanted state. doPresentDisconnectBanner runs one transition at a time and, when it finishes,
 * checks the wanted state again, so requests made mid-animation are applied afterwards. Each
 * animation frame requests layout, and onMeasure reads the running animator's value. The banner is
 * centered horizontally and aligned to the bottom of the padded area.
 */
package idpoint.impl_window.window.connectivity

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.pxToDp

class ConnectivityView(context: Context) :
        ViewGroup(context) {

    private val disconnectView: DisconnectView = DisconnectView(context)

    //region Visibility
    private var isDisconnectBannerPresented: Boolean = false

    /**
     * The state last committed to screen. It is set when a transition starts and used by onMeasure
     * whenever no animator is running.
     */
    private var isDisconnectBannerCurrentlyPresented: Boolean = false
    /**
     * True while a transition is in flight, so new requests are only recorded and picked up by its
     * completion.
     */
    private var isBeingDisconnectBannerPresented: Boolean = false
    //endregion

    //region Animation
    private var showAnimator: ValueAnimator? = null

    /**
     * Example: a hide request arrives while a show animation runs. It is stored, and the guard
     * returns. When the show ends, its completion clears the flag and recurses, which starts the
     * hide using the stored animated flag.
     */
    fun presentDisconnectBanner(isPresented: Boolean, animated: Boolean) {
        this.isDisconnectBannerPresented = isPresented
        this.disconnectBannerPresentAnimated = animated
        doPresentDisconnectBanner()
    }

    private fun doPresentDisconnectBanner() {
        if (this.isBeingDisconnectBannerPresented) return

        // Already in the wanted state. The pending animated flag is dropped so it only applies to
        // the change it was passed with.
        if (this.isDisconnectBannerPresented == this.isDisconnectBannerCurrentlyPresented) {
            this.disconnectBannerPresentAnimated = false
            return
        }

        this.isBeingDisconnectBannerPresented = true
        val animated = this.disconnectBannerPresentAnimated
        this.disconnectBannerPresentAnimated = false
        // Committed before the transition so that measuring after the animator clears uses the new
        // state.
        this.isDisconnectBannerCurrentlyPresented = this.isDisconnectBannerPresented
        // For non-animated changes the completion runs synchronously. The recursive call then
        // finds the states equal and stops.
        showDisconnectBanner(show = this.isDisconnectBannerPresented, animated = animated) {
            this.isBeingDisconnectBannerPresented = false
            this.doPresentDisconnectBanner()
        }
    }

    /**
     * Pending "animate the next change" flag. It is consumed when a transition starts.
     */
    private var disconnectBannerPresentAnimated: Boolean = false

    //endregion

    private fun showDisconnectBanner(show: Boolean = true, animated: Boolean = false, completion: (() -> Unit)? = null) {
        // Ending an animator runs its end listener while it is still the stored one, so its
        // completion fires before being replaced.
        this.showAnimator?.end()
        this.showAnimator = null

        // Jump straight to the final alpha, relayout, and report completion before returning.
        if (animated.not()) {
            this.disconnectView.alpha = if (show) 1f else 0f
            this.requestLayout()
            completion?.invoke()
            return
        }

        // Each frame relayouts so onMeasure recomputes the height from the current animated value.
        val updateBlock: (animation: ValueAnimator) -> Unit = {
            this.disconnectView.alpha = it.animatedValue as Float
            this.requestLayout()
        }

        val animator: ValueAnimator
        if (show) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = DecelerateInterpolator()
                addUpdateListener(updateBlock)
            }
        } else {
            animator = ValueAnimator.ofFloat(1f, 0f).apply {
                interpolator = AccelerateInterpolator()
                addUpdateListener(updateBlock)
            }
        }
        // Duration in milliseconds; a hide runs the same 1 to 0 range with an accelerating curve.
        animator.duration = 100
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The identity check ignores end callbacks from an animator that has already been
                // replaced.
                if (this@ConnectivityView.showAnimator == animator) {
                    this@ConnectivityView.showAnimator = null

                    // showAnimator is cleared first, so this relayout measures from the committed
                    // state rather than a last animated value.
                    this@ConnectivityView.disconnectView.alpha = if (show) 1f else 0f
                    this@ConnectivityView.requestLayout()
                    completion?.invoke()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        this.showAnimator = animator
        animator.start()
    }

    init {
        addView(this.disconnectView)

        // Marks the banner as wanted without starting a transition. The committed state stays
        // false, so the measured height is 0 until presentDisconnectBanner is first called.
        this.isDisconnectBannerPresented = true
    }

    /**
     * Measures the banner at most within the padded spec. Then the height is set to full, zero,
     * or, while animating, full times alpha. Example: padding 0, banner 40 px, alpha 0.5 gives a
     * measured height of (40 × 0.5).toInt() = 20 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val contentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val contentHeight = MeasureSpec.getSize(heightMeasureSpec)

        val width = contentWidth - (this.paddingLeft + this.paddingRight)
        val height = contentHeight - (this.paddingTop + this.paddingBottom)

        val widthSpec = makeAtMostMeasureSpec(width)
        val heightSpec = makeAtMostMeasureSpec(height)

        this.disconnectView.measure(widthSpec, heightSpec)
        val disconnectWidth = this.disconnectView.measuredWidth
        val disconnectHeight = this.disconnectView.measuredHeight

        val viewWidth = this.paddingLeft + disconnectWidth + this.paddingRight
        val viewHeight1 = this.paddingTop + disconnectHeight + this.paddingBottom

        // While any animator is set, its animated value drives the height, whichever direction it
        // runs.
        this.showAnimator?.let {
            val alpha = it.animatedValue as Float
            val viewHeight2 = (viewHeight1 * alpha).toInt()
            setMeasuredDimension(fitSizeToMeasureSpec(viewWidth, widthMeasureSpec),
                    fitSizeToMeasureSpec(viewHeight2, heightMeasureSpec))
            return
        }

        val viewHeight = if (this.isDisconnectBannerCurrentlyPresented) viewHeight1 else 0

        setMeasuredDimension(fitSizeToMeasureSpec(viewWidth, widthMeasureSpec),
                fitSizeToMeasureSpec(viewHeight, heightMeasureSpec))
    }

    /**
     * Works in dp. The banner is centered horizontally and its bottom sits at the bottom padding.
     * Example: view 360 dp wide with a 200 dp banner gives originX 80. When the view is only 10 dp
     * tall mid-animation with a 20 dp banner, originY is −10, so the banner is revealed from its
     * bottom edge.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val viewWidth = context.pxToDp(this.width)
        val viewHeight = context.pxToDp(this.height)

        val viewRect = DPRect(0f, 0f, viewWidth, viewHeight)
        viewRect.inset(DPInsets(context.pxToDp(this.paddingLeft),
                context.pxToDp(this.paddingTop),
                context.pxToDp(this.paddingRight),
                context.pxToDp(this.paddingBottom)))

        val disconnectViewWidth = context.pxToDp(this.disconnectView.measuredWidth)
        val disconnectViewHeight = context.pxToDp(this.disconnectView.measuredHeight)

        val disconnectViewRect = viewRect.copy(size = DPSize(disconnectViewWidth, disconnectViewHeight))
        disconnectViewRect.originX = disconnectViewRect.originX + (viewRect.sizeWidth - disconnectViewRect.sizeWidth) / 2
        disconnectViewRect.originY = disconnectViewRect.originY + (viewRect.sizeHeight - disconnectViewRect.sizeHeight)

        this.disconnectView.layout(disconnectViewRect)
    }

    /**
     * The container does not scroll, so children show their pressed state at once.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }
}
