/*
 * Shows one child at a time, the surfaced view or, when none is set, a placeholder, and
 * cross-fades between them when that choice changes. Measuring sizes the container to whichever
 * child is shown plus padding, and layout centres both children inside the padding. A change goes
 * through setSurfacedView into doSurfaceTransition, which fades the old view out and the new one
 * in, then removes or hides the old one. A request arriving mid-transition is parked in shared
 * fields and replayed from the running transition's completion, so transitions run one at a time.
 */
package iit.trustx.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

open class ViewSurface(context: Context) : ViewGroup(context) {
    /**
     * Called each time a transition starts, right after onSurfacedViewChanged and before any fade
     * finishes.
     */
    var surfacedViewDidChangeListener: (()->Unit)? = null

    private var surfacedViewField: View? = null
    var placeholderView: View? = null
        set(value) {
            // Ending the running transition first lets its completion run while the old
            // placeholder is still the one it compares against.
            resetSurfaceTransitionAnimator()

            field?.let {
                removeView(it)
            }

            field = value

            value?.let {
                // A new placeholder is only visible when no surfaced view is set.
                it.visibility = if (surfacedViewField == null) { View.VISIBLE } else { View.GONE }
            }

            field?.let {
                // Index 0 keeps the placeholder drawn beneath surfaced views, which are added
                // after it.
                addView(it, 0)
            }
        }

    var surfacedView: View?
        get() = surfacedViewField
        set(value) {
            setSurfacedView(value)
        }

    fun setSurfacedView(value: View?, animated: Boolean = false, completion: (()->Unit)? = null) {
        // The outgoing view is whatever is currently shown, so the placeholder counts when no
        // surfaced view is set.
        val fromSurfacedView = surfacedViewField ?: placeholderView
        surfacedViewField = value

        doSurfaceTransition(fromSurfacedView, animated, completion)
    }

    private var surfaceTransitionAnimator: Animator? = null
    /**
     * surfaceTransitioning marks one running transition; surfaceTransitionAnimated and
     * surfaceTransitionCompletion hold the single parked request replayed when it finishes.
     */
    private var surfaceTransitioning: Boolean = false
    private var surfaceTransitionAnimated: Boolean = false
    private var surfaceTransitionCompletion: (()->Unit)? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth: Int = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight: Int = MeasureSpec.getSize(heightMeasureSpec)

        var contentWidth: Int = 0
        var contentHeight: Int = 0

        // Children get the space inside the padding, clamped at zero, in the parent's mode; for
        // example, 300 px wide with 16 px padding on each side gives them 268 px.
        val measuredMaxWidth = maxOf(maxWidth - paddingLeft - paddingRight, 0)
        val measuredMaxHeight = maxOf(maxHeight - paddingTop - paddingBottom, 0)

        val measuredContentWidthSpec = MeasureSpec.makeMeasureSpec(measuredMaxWidth, MeasureSpec.getMode(widthMeasureSpec))
        val measuredContentHeightSpec = MeasureSpec.makeMeasureSpec(measuredMaxHeight, MeasureSpec.getMode(heightMeasureSpec))

        placeholderView?.measure(measuredContentWidthSpec, measuredContentHeightSpec)
        surfacedViewField?.measure(measuredContentWidthSpec, measuredContentHeightSpec)

        // Both children are measured, but only the shown one sizes the container; with neither
        // child, the content is just the padding.
        if (surfacedViewField != null) {
            contentWidth = surfacedViewField?.let { maxOf(contentWidth, it.measuredWidth) } ?: contentWidth
            contentHeight = surfacedViewField?.let { maxOf(contentHeight, it.measuredHeight) } ?: contentHeight
        } else if (placeholderView != null) {
            contentWidth = placeholderView?.let { maxOf(contentWidth, it.measuredWidth) } ?: contentWidth
            contentHeight = placeholderView?.let { maxOf(contentHeight, it.measuredHeight) } ?: contentHeight
        }

        contentWidth += paddingLeft + paddingRight
        contentHeight += paddingTop + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(contentWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(contentHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val rect: DPRect = DPRect(
            context.pxToDp(this.paddingLeft),
            context.pxToDp(this.paddingTop),
            context.pxToDp(this.width - this.paddingLeft - this.paddingRight),
            context.pxToDp(this.height - this.paddingTop - this.paddingBottom)
        )
        val insets: DPInsets = DPInsets(
            context.pxToDp(this.paddingLeft),
            context.pxToDp(this.paddingTop),
            context.pxToDp(this.paddingRight),
            context.pxToDp(this.paddingBottom)
        )

        // Both children are laid out, even a hidden placeholder, so either one is already in place
        // when a transition makes it visible.
        placeholderView?.let {
            val size = DPSize(it.context.pxToDp(it.measuredWidth), it.context.pxToDp(it.measuredHeight))
            val frame = rect.copy(size)
            // Centers within the bounds inside the padding; a 120 dp child in 200 dp of content
            // moves 40 dp past the leading padding.
            frame.originX += (rect.sizeWidth - frame.sizeWidth) / 2.0f
            frame.originY += (rect.sizeHeight - frame.sizeHeight) / 2.0f

            it.layout(frame)
        }

        surfacedViewField?.let {
            val size = DPSize(it.context.pxToDp(it.measuredWidth), it.context.pxToDp(it.measuredHeight))
            val frame = rect.copy(size)
            frame.originX += (rect.sizeWidth - frame.sizeWidth) / 2.0f
            frame.originY += (rect.sizeHeight - frame.sizeHeight) / 2.0f

            it.layout(frame)
        }
    }

    open fun onSurfacedViewChanged() {
    }

    private fun resetSurfaceTransitionAnimator() {
        surfaceTransitionAnimator?.let {
            // Clearing the field before end() means the end callback, which runs the transition's
            // completion, finds no animator to end again.
            surfaceTransitionAnimator = null
            it.end()
        }
    }

    private fun doSurfaceTransition(fromSurfacedView: View?, animated: Boolean, completion: (()->Unit)?) {
        val toSurfaceView = surfacedViewField ?: placeholderView
        // Nothing changes in what is shown, but the completion still runs; this is also where the
        // chained call at the end of a transition stops.
        if (fromSurfacedView === toSurfaceView) {
            completion?.invoke()
            return
        }

        // A transition is already running: keep only the latest request, it runs once the current one ends
        if (surfaceTransitioning) {
            val previousCompletion: (()->Unit)? = surfaceTransitionCompletion
            surfaceTransitionAnimated = animated
            surfaceTransitionCompletion = completion
            // The superseded request's completion runs at once; the target is read again from
            // surfacedViewField when the parked run starts.
            previousCompletion?.invoke()
            return
        }
        surfaceTransitioning = true

        val animations: MutableList<Animator> = ArrayList()

        fromSurfacedView?.let {
            it.visibility = View.VISIBLE
            it.alpha = 1.0f

            if (animated) {
                val animation = ObjectAnimator.ofFloat(it, ALPHA, 1.0f, 0.0f)
                animations.add(animation)
            }
        }

        toSurfaceView?.let {
            it.visibility = View.VISIBLE
            // Even without animation the incoming view starts at alpha 0; the completion below
            // restores it to 1 straight away.
            it.alpha = 0.0f

            if (animated) {
                val animation = ObjectAnimator.ofFloat(it, ALPHA, 0.0f, 1.0f)
                animations.add(animation)
            }

            // The placeholder is already a child from its setter; surfaced views are only children
            // while they are shown.
            if (it !== placeholderView) {
                addView(it)
            }
        }

        // Both hooks fire when the transition starts, before the fade ends and before the old view
        // leaves.
        onSurfacedViewChanged()
        surfacedViewDidChangeListener?.invoke()

        // Cleans up, runs the caller's completion, then clears the transitioning state and replays
        // any parked request from the view just shown; with none parked, the from and to views
        // match and the replay ends at once.
        val transitionCompletion = {
            fromSurfacedView?.let {
                if (it !== placeholderView) {
                    removeView(it)
                } else {
                    it.visibility = View.GONE
                }

                it.alpha = 1.0f
            }

            toSurfaceView?.let {
                it.alpha = 1.0f
            }

            completion?.invoke()

            val nextAnimated: Boolean = surfaceTransitionAnimated
            val nextCompletion: (()->Unit)? = surfaceTransitionCompletion
            surfaceTransitioning = false
            surfaceTransitionAnimated = false
            surfaceTransitionCompletion = null

            doSurfaceTransition(toSurfaceView, nextAnimated, nextCompletion)
        }

        if (animations.isEmpty()) {
            transitionCompletion()
        } else {
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animations.toList())
            // A fade to or from the placeholder takes 0.45 s, that is 450 ms; other swaps take 300
            // ms.
            animatorSet.duration = ((if (fromSurfacedView === placeholderView || toSurfaceView === placeholderView) {
                0.45f
            } else {
                0.3f
            }) * 1000).toLong()
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Cleared before the completion runs, so a transition chained from it can
                    // store its own animator.
                    surfaceTransitionAnimator = null

                    transitionCompletion()
                }
            })
            surfaceTransitionAnimator = animatorSet
            animatorSet.start()
        }
    }
}
