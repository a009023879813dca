/*
 * Hosts one fragment container, centred inside the padding, and shows or hides it by fading the
 * container's alpha. The container starts at alpha 0, which matches the initial isPosterShowed
 * value of false. showPoster records the target state at once and then either sets the alpha
 * directly or runs a 333 ms ObjectAnimator on ALPHA. The animator decelerates when fading in and
 * accelerates when fading out. posterAnimator tracks the running fade; a new request or
 * commitPosterAnimation ends it, and ending it runs its completion.
 */
package idpoint.impl_window.common.root_fragment.layout

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.FragmentContainerView

import idpoint.impl_window.common.helper.backgroundColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

import kotlin.math.max

internal class PosterFragmentLayout(context: Context) : ViewGroup(context) {
    /**
     * The container starts fully transparent, so it stays invisible until showPoster(true) raises
     * its alpha.
     */
    private val fragmentContainer = FragmentContainerView(context).apply {
        setBackgroundColor(context.backgroundColor())
        alpha = 0f
    }.also { addView(it) }
    /**
     * The container's view id is the id a fragment transaction uses to place the poster fragment.
     */
    var fragmentId get() = fragmentContainer.id; set(value) { fragmentContainer.id = value }

    /**
     * Holds the target state, which is set before the fade runs.
     */
    var isPosterShowed = false
        private set
    /**
     * Non-null only while a fade is running.
     */
    private var posterAnimator: Animator? = null

    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        val availableWidth = max(maxWidth - (paddingLeft + paddingRight), 0)
        val availableHeight = max(maxHeight - (paddingTop + paddingBottom), 0)
        // Positive space is given to the container as EXACTLY so it fills the padded area, and
        // zero falls back to UNSPECIFIED.
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(availableWidth, availableWidth.takeIf { it > 0 }?.let { MeasureSpec.EXACTLY } ?: MeasureSpec.UNSPECIFIED)
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(availableHeight, availableHeight.takeIf { it > 0 }?.let { MeasureSpec.EXACTLY } ?: MeasureSpec.UNSPECIFIED)

        fragmentContainer.measure(childWidthMeasureSpec, childHeightMeasureSpec)

        val width = paddingLeft + fragmentContainer.measuredWidth + paddingRight
        val height = paddingTop + fragmentContainer.measuredHeight + paddingBottom
        setMeasuredDimension(
            fitSizeToMeasureSpec(width, widthMeasureSpec),
            fitSizeToMeasureSpec(height, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout is done in dp: the frame is the whole view inset by the padding, and the
        // container is centred in it at its measured size.
        val frame = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )

        frame.inset(
            insets = DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom)
            )
        )

        val containerFrame = frame.copy(
            size = DPSize(
                width = fragmentContainer.context.pxToDp(fragmentContainer.measuredWidth),
                height = fragmentContainer.context.pxToDp(fragmentContainer.measuredHeight)
            )
        )

        // Center
        containerFrame.originX += (frame.sizeWidth - containerFrame.sizeWidth) / 2
        containerFrame.originY += (frame.sizeHeight - containerFrame.sizeHeight) / 2

        fragmentContainer.layout(containerFrame)
    }

    fun showPoster(show: Boolean = true, animated: Boolean = false, completion: (() -> Unit)? = null) {
        // The listener still matches this animator, so ending it runs the previous request's
        // completion before the new state is set.
        posterAnimator?.end()
        posterAnimator = null

        // Requesting the current state runs only the completion, and the alpha is left as it is.
        if (show == isPosterShowed) {
            completion?.invoke()
            return
        }

        isPosterShowed = show

        // The start value is given explicitly, so a fade always runs the full range from 0 to 1 or
        // from 1 to 0.
        val fromAlpha = if (show) 0f else 1f
        val toAlpha = if (show) 1f else 0f

        if (!animated) {
            // Without animation the alpha jumps straight to its final value.
            fragmentContainer.alpha = toAlpha
            completion?.invoke()
            return
        }

        // ALPHA is the View alpha property, reachable here because the class is a ViewGroup.
        ObjectAnimator.ofFloat(fragmentContainer, ALPHA, fromAlpha, toAlpha).apply {
            duration = 333L
            interpolator = if (show) DecelerateInterpolator() else AccelerateInterpolator()
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationCancel(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // A fade that has already been replaced by a newer one neither clears the
                    // field nor runs its completion.
                    if (posterAnimator != animation) return

                    posterAnimator = null
                    completion?.invoke()
                }
            })
        }.also { posterAnimator = it }.start()
    }

    /**
     * Finishes the fade at once; its completion runs synchronously.
     */
    fun commitPosterAnimation() {
        posterAnimator?.end()
    }
}
