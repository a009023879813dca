/*
 * Hosts one fragment container, centred inside the padding, and shows or hides it by clipping the
 * children's drawing to a rectangle anchored at the top edge. showOverlay sets isOverlayShowed at
 * once and then either redraws or starts a ValueAnimator whose frames only call invalidate.
 * dispatchDraw asks getCurrentOverlayBoundsPath for the clip, which it derives from the animator's
 * fraction and the target state. At most one animator is tracked, and each new request ends the
 * previous one first, so its completion runs before the new state is applied.
 */
package idpoint.impl_window.common.root_fragment.layout

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.fragment.app.FragmentContainerView

import idpoint.impl_window.common.common.BackgroundColor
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

internal class OverlayFragmentLayout(context: Context) : ViewGroup(context) {
    /**
     * The container is the only child, so measuring and layout deal with this one view.
     */
    private val fragmentContainer = FragmentContainerView(context).apply {
        setBackgroundColor(context.backgroundColor(BackgroundColor.HELPER))
    }.also { addView(it) }
    /**
     * The container's view id is the id a fragment transaction uses to place a fragment into it.
     */
    var fragmentId get() = fragmentContainer.id; set(value) { fragmentContainer.id = value }

    /**
     * Non-null only while an animated show or hide is running; the clip computation reads its
     * fraction and treats null as finished.
     */
    private var overlayAnimator: ValueAnimator? = null
    /**
     * Holds the target state, which is set before any animation starts, so during a hide it is
     * already false.
     */
    var isOverlayShowed = false
        private set

    override fun shouldDelayChildPressedState() = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        val availableWidth = max(maxWidth - (paddingLeft + paddingRight), 0)
        val availableHeight = max(maxHeight - (paddingTop + paddingBottom), 0)
        // Any positive space is passed as EXACTLY so the child fills it, and zero falls back to
        // UNSPECIFIED; for example, 1080 px with 20 px padding on each side gives the child
        // exactly 1040 px.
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
        // Layout is worked out in dp: the frame is the whole view inset by the padding, and the
        // container is placed at its measured size and centred in that frame.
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

    /**
     * The clip is saved and restored around the children's drawing, so it affects only the
     * children and nothing drawn on this canvas afterwards.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val clipState = canvas.save()
        getCurrentOverlayBoundsPath()?.also(canvas::clipPath)

        super.dispatchDraw(canvas)

        canvas.restoreToCount(clipState)
    }

    fun showOverlay(show: Boolean = true, animated: Boolean = false, completion: (() -> Unit)? = null) {
        // At this point the listener's identity check still matches, so ending the old animator
        // clears the field and runs the old completion synchronously, before the new request
        // changes any state.
        overlayAnimator?.end()
        overlayAnimator = null

        // Requesting the current state only runs the completion; there is no redraw and no
        // animation.
        if (show == isOverlayShowed) {
            completion?.invoke()
            return
        }

        isOverlayShowed = show

        if (!animated) {
            // Without animation the next draw applies the final state: no clip when shown, and an
            // empty clip when hidden.
            invalidate()
            completion?.invoke()
            return
        }

        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = if (show) 400L else 300L
            interpolator = LinearInterpolator()
            addUpdateListener {
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationEnd(animation: Animator) {
                    // Only the animator that is currently tracked may clear the field and run the
                    // completion.
                    if (overlayAnimator !== this@apply) return

                    overlayAnimator = null
                    completion?.invoke()
                }
            })
        }.also { overlayAnimator = it }.start()
    }

    /**
     * Jumps the running animation to its end, which runs its completion synchronously.
     */
    fun commitOverlayAnimation() {
        overlayAnimator?.end()
    }

    private fun getCurrentOverlayBoundsPath(): Path? {
        // The view is fully shown and not animating, so the children draw unclipped.
        if (overlayAnimator == null && isOverlayShowed) return null

        // With no animator the fraction counts as 1; when hidden, this gives a factor of 1 and an
        // empty rect, so nothing is drawn.
        val progress = overlayAnimator?.animatedFraction ?: 1f

        // Example with height 1000: showing at fraction 0.25 gives a factor of 0.75 and a visible
        // band from 0 to 250, while hiding at 0.25 gives a factor of 0.25 and a band from 0 to
        // 750.
        val factor = if (isOverlayShowed) 1f - progress else progress

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat()).apply {
            bottom -= height * factor
        }

        return Path().apply {
            addRect(rect, Path.Direction.CCW)
        }
    }
}
