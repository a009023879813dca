/*
 * A view group that stacks a base frame layout and an extension frame layout, centres both, and
 * shows or hides the extension either at once or with a fade, move and scale animation from a
 * source rectangle. onMeasure gives both children the same padded specs and wraps the larger of
 * the two. onLayout places them in dp and then posts the pending-animation check. showExtension
 * either applies the final state at once or stores one pending request. That request runs only
 * when no layout is requested, so it reads settled frames, and extensionAnimator tracks the
 * running set so that older animators are ignored.
 */
package iit.trustx.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import kotlin.math.max

open class ExtendedViewLayout(context: Context) : ViewGroup(context) {
    /**
     * Holds every showExtension argument until the layout is settled enough to compute frames.
     */
    private data class ExtensionShowingAnimation(
        val show: Boolean,
        val extendingObject: Any?,
        val source: ExtendableContentSource?,
        val target: ExtendableContentTarget?,
        val completion: (() -> Unit)?
    )

    val baseLayout = FrameLayout(context)
    val extensionLayout = FrameLayout(context)

    /**
     * Flips as soon as an animation starts, not when it ends, so it always reports the target
     * state.
     */
    var isExtensionShowed: Boolean = false
        private set

    var extensionShowedChangeHandler: (() -> Unit)? = null

    init {
        addView(baseLayout)
        addView(extensionLayout)
        // The extension starts invisible, which matches isExtensionShowed being false.
        extensionLayout.alpha = 0f
    }

    /**
     * Holds at most one request; each showExtension call first discards it.
     */
    private var deferredExtensionShowAnimation: ExtensionShowingAnimation? = null
    private var extensionAnimator: Animator? = null

    /**
     * Returning false lets children show their pressed state at once instead of after the tap
     * delay that scrollable containers use.
     */
    override fun shouldDelayChildPressedState(): Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val horizontalPadding = (paddingLeft + paddingRight)
        val verticalPadding = (paddingTop + paddingBottom)

        // Clamped at zero so padding wider than the spec never yields a negative size; for
        // example, 300 px with 20 + 20 padding gives children 260 px in the same mode.
        val childMaxWidth = max(widthSize - horizontalPadding, 0)
        val childMaxHeight = max(heightSize - verticalPadding, 0)
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childMaxWidth, widthMode)
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childMaxHeight, heightMode)

        baseLayout.measure(childWidthMeasureSpec, childHeightMeasureSpec)
        extensionLayout.measure(childWidthMeasureSpec, childHeightMeasureSpec)

        // Each child is measured on its own, so the parent wraps the larger width and height of
        // the two plus the padding.
        val childrenWidth = max(baseLayout.measuredWidth, extensionLayout.measuredWidth)
        val childrenHeight = max(baseLayout.measuredHeight, extensionLayout.measuredHeight)

        val parentWidth = childrenWidth + horizontalPadding
        val parentHeight = childrenHeight + verticalPadding

        setMeasuredDimension(
                fitSizeToMeasureSpec(parentWidth, widthMeasureSpec),
                fitSizeToMeasureSpec(parentHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // update layout frames
        val parentWidth = context.pxToDp(width)
        val parentHeight = context.pxToDp(height)
        val parentFrame = DPRect(0f, 0f, parentWidth, parentHeight)

        var baseLayoutFrame =
                parentFrame.copy(DPSize(baseLayout.context.pxToDp(baseLayout.measuredWidth), baseLayout.context.pxToDp(baseLayout.measuredHeight)))
        // Centres the child by adding half the leftover space; for example, a 100 dp parent and a
        // 60 dp child give an offset of 20, and a larger child gets a negative offset so it
        // overflows evenly on both sides.
        baseLayoutFrame.originX += (parentFrame.sizeWidth - baseLayoutFrame.sizeWidth) / 2.0f
        baseLayoutFrame.originY += (parentFrame.sizeHeight - baseLayoutFrame.sizeHeight) / 2.0f
        baseLayout.layout(baseLayoutFrame)

        var extensionFrame = parentFrame.copy(
                DPSize(extensionLayout.context.pxToDp(extensionLayout.measuredWidth), extensionLayout.context.pxToDp(extensionLayout.measuredHeight))
        )
        extensionFrame.originX += (parentFrame.sizeWidth - extensionFrame.sizeWidth) / 2.0f
        extensionFrame.originY += (parentFrame.sizeHeight - extensionFrame.sizeHeight) / 2.0f
        extensionLayout.layout(extensionFrame)

        // run a pending animation once the layout pass is over
        post(::doDeferrredExtensionShowAnimationIfNeed)
    }

    fun showExtension(
            show: Boolean = true,
            animated: Boolean = false,
            extendingObject: Any? = null,
            source: ExtendableContentSource? = null,
            target: ExtendableContentTarget? = null,
            completion: (() -> Unit)? = null) {
        deferredExtensionShowAnimation = null

        // end() jumps to the final values and, because extensionAnimator still matches, runs the
        // old request's completion synchronously before the new request is handled.
        extensionAnimator?.end()
        extensionAnimator = null

        // If the request matches the current state, nothing changes and the completion runs at
        // once.
        if (show == isExtensionShowed) {
            completion?.invoke()
            return
        }

        if (!animated) {
            isExtensionShowed = show
            extensionShowedChangeHandler?.invoke()

            // Resets every animated property so that a later animation always starts from the
            // identity transform.
            extensionLayout.alpha = if (show) 1f else 0f
            extensionLayout.translationX = 0f
            extensionLayout.translationY = 0f
            extensionLayout.scaleX = 1f
            extensionLayout.scaleY = 1f

            completion?.invoke()
            return
        }

        deferredExtensionShowAnimation = ExtensionShowingAnimation(
                show,
                extendingObject,
                source,
                target,
                completion
        )

        // If a layout is pending, this returns early and the call posted from onLayout runs the
        // request later.
        doDeferrredExtensionShowAnimationIfNeed()
    }

    private fun doDeferrredExtensionShowAnimationIfNeed() {
        // Stale frames would give wrong offsets, so the request is kept until after the next
        // layout.
        if (isLayoutRequested) {
            return
        }

        val animation = deferredExtensionShowAnimation ?: return
        // Cleared before use, so a repeated posted call does nothing.
        deferredExtensionShowAnimation = null

        if (animation.show == isExtensionShowed) {
            animation.completion?.invoke()
            return
        }

        isExtensionShowed = animation.show
        extensionShowedChangeHandler?.invoke()

        val show = animation.show
        val extendingObject = animation.extendingObject

        // The source is used only when an object is given and it returns a non-empty rectangle.
        // Otherwise the middle third of the base layout is used; for example, bounds 0,0,300,600
        // become 100,200,200,400.
        val sourceFrame =
                extendingObject?.let {
                    animation.source?.getSourceFrameForExtendingObject(extendingObject)
                            .takeIf { it?.isEmpty == false }
                }
                        ?: RectF(
                                baseLayout.left.toFloat(),
                                baseLayout.top.toFloat(),
                                baseLayout.right.toFloat(),
                                baseLayout.bottom.toFloat()
                        ).also { it.inset(it.width() / 3.0f, it.height() / 3.0f) }

        // Falls back to the extension layout's own bounds, which gives scale 1 when no source
        // rectangle is supplied either.
        val targetFrame =
                extendingObject?.let {
                    animation.target?.getTargetFrameForExtendingObject(extendingObject).takeIf { it?.isEmpty == false }
                }
                        ?: RectF(
                                extensionLayout.left.toFloat(),
                                extensionLayout.top.toFloat(),
                                extensionLayout.right.toFloat(),
                                extensionLayout.bottom.toFloat()
                        )

        // A width or height of zero gives a scale of 1 instead of dividing by zero; for example, a
        // 100 px source over a 300 px target gives sx of about 0.33.
        val sx = if (targetFrame.width() > 0f) (sourceFrame.width() / targetFrame.width()) else 1f
        val sy = if (targetFrame.height() > 0f) (sourceFrame.height() / targetFrame.height()) else 1f

        val sxFrom = if (show) sx else 1f
        val sxTo = if (show) 1f else sx
        val syFrom = if (show) sy else 1f
        val syTo = if (show) 1f else sy

        val extensionFrame = RectF(0f, 0f, extensionLayout.width.toFloat(), extensionLayout.height.toFloat())

        // Scaling happens around the view's centre pivot, so the target centre's offset from that
        // pivot shrinks by the same factor.
        val tx = (extensionFrame.centerX() - targetFrame.centerX()) * sx
        val ty = (extensionFrame.centerY() - targetFrame.centerY()) * sy

        // offset that places the scaled extension over the source frame
        val dx = sourceFrame.centerX() - (extensionFrame.centerX() - tx)
        val dy = sourceFrame.centerY() - (extensionFrame.centerY() - ty)

        // Showing moves from the source placement to the identity transform; hiding runs the same
        // path in reverse.
        val txTo = if (show) 0f else dx
        val tyTo = if (show) 0f else dy
        val txFrom = if (show) dx else 0f
        val tyFrom = if (show) dy else 0f

        val aFrom = if (show) 0f else 1f
        val aTo = if (show) 1f else 0f

        // Start values are applied before start() so the first frame never flashes the final
        // state.
        extensionLayout.alpha = aFrom
        extensionLayout.translationX = txFrom
        extensionLayout.translationY = tyFrom
        extensionLayout.scaleX = sxFrom
        extensionLayout.scaleY = syFrom

        val aAnimator = ObjectAnimator.ofFloat(extensionLayout, View.ALPHA, aFrom, aTo)
        val txAnimator = ObjectAnimator.ofFloat(extensionLayout, View.TRANSLATION_X, txFrom, txTo)
        val tyAnimator = ObjectAnimator.ofFloat(extensionLayout, View.TRANSLATION_Y, tyFrom, tyTo)
        val sxAnimator = ObjectAnimator.ofFloat(extensionLayout, View.SCALE_X, sxFrom, sxTo)
        val syAnimator = ObjectAnimator.ofFloat(extensionLayout, View.SCALE_Y, syFrom, syTo)

        val animator = AnimatorSet()
        animator.playTogether(aAnimator, txAnimator, tyAnimator, sxAnimator, syAnimator)
        // Durations are in milliseconds: showing takes 200 and accelerates, while hiding takes 150
        // and decelerates.
        animator.duration = if (show) 200 else 150
        animator.interpolator = if (show) AccelerateInterpolator() else DecelerateInterpolator()
        animator.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        // Ignores the end of an animator that a newer request has replaced, so
                        // only the current request's completion runs and the field stays intact.
                        if (extensionAnimator !== animator) {
                            return
                        }

                        extensionAnimator = null

                        animation.completion?.invoke()
                    }

                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }
                }
        )

        // Assigned before start() so the identity check in onAnimationEnd matches even if the set
        // ends at once.
        extensionAnimator = animator
        animator.start()
    }
}
