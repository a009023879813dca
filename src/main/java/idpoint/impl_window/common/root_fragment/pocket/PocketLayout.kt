/*
 * Runs a bottom-sheet-style container: a dimming base view fills the layout and a box is laid out
 * just below its bottom edge, then slid up by a negative translationY to present it. presentBox
 * records the new state and defers the visual change until no layout is pending; onLayout
 * reapplies the resting translation and posts a retry of that deferred update. Touches go first to
 * onInterceptTouchEvent, which lets a list item under the pointer keep the gesture or takes it
 * over when the list cannot scroll, and then to onTouchEvent, whose pan and tap detectors drag,
 * fling or tap-dismiss the box. Only one show or hide animation is tracked at a time, and gestures
 * are ignored while it runs or while an update is pending. Subclasses can hook user-driven
 * dismissals through onBoxWillDismiss and onBoxDidDismiss.
 */
package idpoint.impl_window.common.root_fragment.pocket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.textColor

import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setPadding
import iit.trustx.helper.withAlpha
import iit.trustx.view.FragmentViewGroup

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal open class PocketLayout(context: Context) : FragmentViewGroup(context) {

    /**
     * Full-size dimming layer whose alpha follows presentation progress; it is GONE whenever the
     * box is fully hidden.
     */
    private val baseView = View(context)
    /**
     * At rest the box sits below the view's bottom edge and is presented by a translationY of
     * minus getBoxPresentingTranslation().
     */
    private val boxLayout = PocketBoxLayout(context)

    private var isBoxPresented = false
    private var isBoxModal = false

    /**
     * Set by presentBox when the state flips and cleared only in doDeferredPresentingBoxUpdate;
     * while set, gestures are ignored and onLayout keeps the box at its previous position.
     */
    private var needsDeferredPresentingBoxUpdate = false
    private var deferredPresentingBoxUpdateAnimated = false
    private var deferredPresentingBoxUpdateCompletion: (() -> Unit)? = null
    /**
     * Non-null only while a show or hide AnimatorSet is running; the end listeners compare against
     * it so that a replaced animation does not run its completion.
     */
    private var boxAnimator: Animator? = null
    /**
     * The list child that consumed ACTION_DOWN in onInterceptTouchEvent; the rest of the gesture
     * is forwarded to it until UP or CANCEL.
     */
    private var touchEventInterceptedChild: View? = null
    /**
     * Last nonzero vertical scroll delta of a drag; its sign decides on release whether the box
     * snaps back or is dismissed, and null means no drag is in progress.
     */
    private var lastScrollShift: Float? = null

    private val panGestureDetector: GestureDetector
    private val tapGestureDetector: GestureDetector

    private val panGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean {
            if (!isBoxPresented || needsDeferredPresentingBoxUpdate || boxAnimator != null) {
                return false
            }
            // Only a down inside the box's on-screen bounds (its layout rect shifted by the
            // current translation) starts a pan; a down on the dimmed area is left for the tap
            // detector.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val contentRect = RectF(
                        boxLayout.left.toFloat(),
                        boxLayout.top.toFloat(),
                        boxLayout.right.toFloat(),
                        boxLayout.bottom.toFloat()
                )
                contentRect.offset(boxLayout.translationX, boxLayout.translationY)
                if (event.x < contentRect.left || event.x > contentRect.right || event.y < contentRect.top || event.y > contentRect.bottom) {
                    return false
                }
            }
            return true
        }

        override fun onScroll(startEvent: MotionEvent?, event: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceY is the previous y minus the current y, so positive means the finger moves
            // up; a zero delta does not overwrite the remembered direction.
            if (distanceY != 0f || lastScrollShift == null) {
                lastScrollShift = distanceY
            }
            // Dragging down lowers the box by the full shift, capped at the presenting distance;
            // dragging up moves it at a quarter rate. With a presenting translation of 600 px, a
            // shift of 150 gives 450 and an alpha of 0.75, and a shift of -40 gives 610 with alpha
            // clamped to 1.
            val shift = event.y - (startEvent?.y ?: 0f)
            val boxPresentingTranslation = getBoxPresentingTranslation()
            val boxTranslationY = boxPresentingTranslation - (if (shift > 0f) min(shift, boxPresentingTranslation) else shift / 4)
            boxLayout.translationY = -boxTranslationY
            baseView.alpha = min(boxTranslationY / boxPresentingTranslation, 1f)
            return true
        }

        // An upward fling re-shows the box, passing the fling speed only while the box is below
        // its presented spot; a downward or zero fling dismisses it, with the hook called before
        // the state is cleared.
        override fun onFling(startEvent: MotionEvent?, event: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            lastScrollShift = null
            if (velocityY < 0f) {
                doShowBox(if (boxLayout.translationY > -getBoxPresentingTranslation()) -velocityY else 0f, true)
            } else {
                onBoxWillDismiss()
                isBoxPresented = false
                isBoxModal = false
                doHideBox(velocityY, true, ::onBoxDidDismiss)
            }
            return true
        }
    }

    private val tapGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean {
            // Claims the down only for a modal box, so only a modal box can be dismissed by a tap
            // that the pan detector declined, such as one on the dimmed area.
            if (!isBoxPresented || needsDeferredPresentingBoxUpdate || boxAnimator != null) {
                return false
            }
            return isBoxModal
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            onBoxWillDismiss()
            isBoxPresented = false
            isBoxModal = false
            doHideBox(0f, true, ::onBoxDidDismiss)
            return true
        }

    }

    val contentLayout: FrameLayout
        get() = boxLayout.contentLayout

    /**
     * Maps onto the box layout's isCaptureChevronHidden flag.
     */
    var isClosingChevronHidden: Boolean
        get() = boxLayout.isCaptureChevronHidden
        set(value) {
            boxLayout.isCaptureChevronHidden = value
        }

    init {
        // The dim colour is the text colour at half alpha, and the layer starts fully transparent
        // and GONE.
        baseView.setBackgroundColor(context.textColor().withAlpha(0.5f))
        baseView.alpha = 0f
        baseView.visibility = View.GONE

        // With clipping off, the box is still drawn while it slides through the bottom padding on
        // its way in and out.
        clipToPadding = false
        // The context must be a SceneContext; the padding size depends on its metric.
        val padding = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12f, 8f)
            Metric.WIDE -> DPSize(16f, 12f)
        }
        setPadding(context.dpToPx(padding))

        addView(baseView)
        addView(boxLayout)

        panGestureDetector = GestureDetector(context, panGestureListener)
        tapGestureDetector = GestureDetector(context, tapGestureListener)
    }

    /**
     * The box gets an exact width of min(available, base width plus twice the inset width) and at
     * most the available height, and this view wraps it plus padding within its own spec. For
     * NORMAL at density 1 the cap is 320 + 2 × 16 = 352 px, so 400 px available gives 352 and 300
     * px gives 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val horizontalInsets = paddingLeft + paddingRight
        val verticalInsets = paddingTop + paddingBottom

        val availableWidth = max(widthSize - horizontalInsets, 0)
        val availableHeight = max(heightSize - verticalInsets, 0)

        val boxWidthRange = when ((context as SceneContext).metric) {
            Metric.NORMAL -> 320f
            Metric.WIDE -> 370f
        }
        val boxWidthRangeValue = context.dpToPx(boxWidthRange)
        val boxInsets = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(16f, 14f)
            Metric.WIDE -> DPSize(22f, 20f)
        }
        val maxWidth = boxWidthRangeValue + context.dpToPx(boxInsets).width * 2

        val boxLayoutWidthSpec = MeasureSpec.makeMeasureSpec(
                if (availableWidth > maxWidth) maxWidth else availableWidth,
                MeasureSpec.EXACTLY
        )
        var boxLayoutHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST)

        boxLayout.measure(boxLayoutWidthSpec, boxLayoutHeightSpec)

        val fittingWidth = boxLayout.measuredWidth + horizontalInsets
        val fittingHeight = boxLayout.measuredHeight + verticalInsets

        setMeasuredDimension(
                fitSizeToMeasureSpec(fittingWidth, widthMeasureSpec),
                fitSizeToMeasureSpec(fittingHeight, heightMeasureSpec)
        )
    }

    /**
     * The base view fills the bounds; the box is centred horizontally in the padded area and its
     * top is placed at the view's bottom edge, so an untranslated box is off-screen.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val rect = DPRect(0f, 0f, context.pxToDp(width), context.pxToDp(height))
        baseView.layout(rect)
        val boxArea = rect.copy()
        boxArea.inset(DPInsets(context.pxToDp(paddingLeft), context.pxToDp(paddingTop), context.pxToDp(paddingRight), context.pxToDp(paddingBottom)))
        val boxRect = boxArea.copy(DPSize(context.pxToDp(boxLayout.measuredWidth), context.pxToDp(boxLayout.measuredHeight)))
        boxRect.originX += (boxArea.sizeWidth - boxRect.sizeWidth) / 2f
        boxRect.originY = rect.originY + rect.sizeHeight
        boxLayout.layout(boxRect)

        // While an update is pending or animating, the box should still show the old state, which
        // is the opposite of isBoxPresented; otherwise the current state is used. After
        // presentBox(true) is called, the box therefore stays hidden until the deferred show
        // animates it, and a re-layout of a presented box picks up a changed measured height.
        if (if (needsDeferredPresentingBoxUpdate || boxAnimator != null) !isBoxPresented else isBoxPresented) {
            boxLayout.translationY = -getBoxPresentingTranslation()
        }

        // The deferred update is retried 100 ms after layout, and only if no further layout is
        // pending, so it starts from the final geometry.
        if (needsDeferredPresentingBoxUpdate) {
            postDelayed({
                if (!isInLayout && !isLayoutRequested) {
                    doDeferredPresentingBoxUpdate()
                }
            }, 100)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isBoxPresented && !needsDeferredPresentingBoxUpdate && boxAnimator == null) {
            // Without a scrollable descendant, interception falls back to the default behaviour.
            val scrollableView = contentLayout.findFirstDescendantRecycler() ?: return super.onInterceptTouchEvent(ev)

            // The pointer is mapped into the scrollable view's coordinates through window
            // locations, because the list may be nested at any depth inside the box.
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                val location = IntArray(2)
                getLocationInWindow(location)
                val pointX = ev.x + location[0]
                val pointY = ev.y + location[1]
                val location2 = IntArray(2)
                scrollableView.getLocationInWindow(location2)
                val localPointX = pointX - location2[0]
                val localPointY = pointY - location2[1]
                if (0f <= localPointX && localPointX <= scrollableView.width
                        && 0f <= localPointY && localPointY <= scrollableView.height) {
                    // Let the list item under the pointer handle the gesture if it accepts it
                    val child = scrollableView.findChildViewUnder(localPointX, localPointY)
                    // A copy of the down event is sent to the item under the pointer in its own
                    // coordinates; if the item consumes it, it is remembered and nothing is
                    // intercepted, so the box does not drag.
                    if (child != null) {
                        val childEvent = MotionEvent.obtain(ev)
                        childEvent.setLocation(localPointX - child.left, localPointY - child.top)
                        val childHandled = child.dispatchTouchEvent(childEvent)
                        childEvent.recycle()
                        if (childHandled) {
                            touchEventInterceptedChild = child
                            return false
                        }
                    }
                } else {
                    // A down outside the list area is left to the default interception.
                    return super.onInterceptTouchEvent(ev)
                }
            } else {
                // For later events, the remembered item still gets a copy of each event, and the
                // gesture is intercepted as soon as the item stops handling one.
                val interceptedChild = touchEventInterceptedChild

                // The item is forgotten at the end of the gesture, but it still receives this
                // final event below.
                if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
                    touchEventInterceptedChild = null
                }

                if (interceptedChild != null) {
                    val location = IntArray(2)
                    getLocationInWindow(location)
                    val pointX = ev.x + location[0]
                    val pointY = ev.y + location[1]
                    val location2 = IntArray(2)
                    scrollableView.getLocationInWindow(location2)
                    val localPointX = pointX - location2[0]
                    val localPointY = pointY - location2[1]
                    val childEvent = MotionEvent.obtain(ev)
                    childEvent.setLocation(localPointX - interceptedChild.left, localPointY - interceptedChild.top)
                    val childHandled = interceptedChild.dispatchTouchEvent(childEvent)
                    childEvent.recycle()
                    return !childHandled
                }
            }

            // Take over the gesture only when the list cannot scroll in any direction
            return !(
                    scrollableView.canScrollHorizontally(-1) ||
                            scrollableView.canScrollHorizontally(1) ||
                            scrollableView.canScrollVertically(-1) ||
                            scrollableView.canScrollVertically(1)
                    )
        }
        return false
    }

    /**
     * Acts only while the box is settled; otherwise the default handling applies.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isBoxPresented && !needsDeferredPresentingBoxUpdate && boxAnimator == null) {
            // Events of a gesture that a list item took part in are consumed here without moving
            // the box, and the item reference is dropped at its end.
            if (touchEventInterceptedChild != null) {
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    touchEventInterceptedChild = null
                }

                return true
            }

            // The pan detector runs first, so the tap detector only sees events that a pan did not
            // claim.
            if (panGestureDetector.onTouchEvent(event)) {
                return true
            }
            if (tapGestureDetector.onTouchEvent(event)) {
                return true
            }

            // A drag that ended without a fling settles by its last direction: a positive delta
            // (moving up) re-shows the box, and anything else dismisses it.
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                lastScrollShift?.let {
                    if (it > 0) {
                        doShowBox(0f, true)
                    } else {
                        onBoxWillDismiss()
                        isBoxPresented = false
                        isBoxModal = false
                        doHideBox(0f, true, ::onBoxDidDismiss)
                    }
                }
                lastScrollShift = null
            }

            return super.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    /**
     * A plain getter for the private presentation flag.
     */
    fun isBoxPresented(): Boolean {
        return isBoxPresented
    }

    /**
     * Any running animation is ended first and the tracked animator is cleared. A request for the
     * current state only runs the completion; otherwise the state is stored and applied now if no
     * layout is in progress, or later from onLayout. The dismissal hooks are not called on this
     * path.
     */
    fun presentBox(
            present: Boolean = true,
            modal: Boolean = false,
            animated: Boolean = false,
            completion: (() -> Unit)? = null
    ) {
        lastScrollShift = null
        boxAnimator?.end()
        boxAnimator = null

        if (present == isBoxPresented) {
            completion?.invoke()
            return
        }

        isBoxPresented = present
        // A box that is hidden is never modal.
        isBoxModal = if (!present) false else modal

        needsDeferredPresentingBoxUpdate = true
        deferredPresentingBoxUpdateAnimated = animated
        deferredPresentingBoxUpdateCompletion = completion

        if (!isInLayout && !isLayoutRequested) {
            doDeferredPresentingBoxUpdate()
        }
    }

    /**
     * Jumps a running show or hide animation to its final values.
     */
    fun commitBoxAnimation() {
        boxAnimator?.end()
    }

    /**
     * Clears the pending flags before acting, so the direct call from presentBox and the posted
     * retry from onLayout cannot both apply one update.
     */
    private fun doDeferredPresentingBoxUpdate() {
        if (!needsDeferredPresentingBoxUpdate) {
            return
        }
        needsDeferredPresentingBoxUpdate = false
        val animated = deferredPresentingBoxUpdateAnimated
        deferredPresentingBoxUpdateAnimated = false
        val completion = deferredPresentingBoxUpdateCompletion
        deferredPresentingBoxUpdateCompletion = null
        if (isBoxPresented) {
            doShowBox(0f, animated, completion)
        } else {
            doHideBox(0f, animated, completion)
        }
    }

    /**
     * The duration is the distance divided by a speed of at least 1000 dp/s (or the fling speed if
     * higher), clamped to 0.2 to 0.5 s. For 600 px at density 2 with no fling, that is 600 / 2000
     * = 0.3 s. The dim layer is made visible only for a modal box.
     */
    private fun doShowBox(
            initialVelocity: Float = 0f,
            animated: Boolean,
            completion: (() -> Unit)? = null
    ) {
        val startTranslation = boxLayout.translationY
        val endTranslation = -getBoxPresentingTranslation()
        if (isBoxModal) {
            baseView.visibility = View.VISIBLE
        }

        if (!animated) {
            boxLayout.translationY = endTranslation
            baseView.alpha = 1f
            completion?.invoke()
            return
        }

        val distance = abs(startTranslation - endTranslation)

        val duration = min(max(
                distance / context.dpToPxF(max(SHOW_BOX_ANIMATION_VELOCITY_DP, abs(context.pxToDp(initialVelocity)))),
                0.2f),
                0.5f)

        val boxAnimator = ObjectAnimator.ofFloat(
                boxLayout,
                View.TRANSLATION_Y,
                startTranslation,
                endTranslation
        )
        val animationDuration = (duration * 1000).toLong()

        boxAnimator.duration = animationDuration
        boxAnimator.interpolator = DecelerateInterpolator()

        val baseViewAnimator = ObjectAnimator.ofFloat(
                baseView,
                View.ALPHA,
                baseView.alpha,
                1f
        )
        val baseAnimator = AnimatorSet()
        baseAnimator.playTogether(boxAnimator, baseViewAnimator)
        baseAnimator.duration = animationDuration
        baseAnimator.interpolator = DecelerateInterpolator()

        baseAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // An animation that was replaced by a newer one, or ended after presentBox cleared
                // the reference, does not run its completion.
                if (this@PocketLayout.boxAnimator != animation) {
                    return
                }
                this@PocketLayout.boxAnimator = null
                completion?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        this.boxAnimator = baseAnimator
        baseAnimator.start()
    }

    /**
     * The box returns to translation 0, just below the bottom edge, at a base speed of 1200 dp/s
     * clamped to 0.2 to 0.4 s. A fling of 3000 px/s at density 2 is 1500 dp/s, so 600 px takes 0.2
     * s.
     */
    private fun doHideBox(
            initialVelocity: Float = 0f,
            animated: Boolean,
            completion: (() -> Unit)? = null
    ) {
        val startTranslation = boxLayout.translationY
        val endTranslation = 0f

        if (!animated) {
            boxLayout.translationY = endTranslation
            baseView.alpha = 0f
            baseView.visibility = View.GONE
            completion?.invoke()
            return
        }

        val distance = abs(startTranslation - endTranslation)

        val duration = min(max(
                distance / context.dpToPxF(max(HIDE_BOX_ANIMATION_VELOCITY_DP, abs(context.pxToDp(initialVelocity)))),
                0.2f),
                0.4f)

        val boxAnimator = ObjectAnimator.ofFloat(
                boxLayout,
                View.TRANSLATION_Y,
                startTranslation,
                endTranslation
        )

        val baseViewAnimator = ObjectAnimator.ofFloat(
                baseView,
                View.ALPHA,
                baseView.alpha,
                0f
        )
        val baseAnimator = AnimatorSet()
        baseAnimator.playTogether(boxAnimator, baseViewAnimator)
        baseAnimator.duration = (duration * 1000).toLong()
        baseAnimator.interpolator = DecelerateInterpolator()

        baseAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (this@PocketLayout.boxAnimator != animation) {
                    return
                }
                this@PocketLayout.boxAnimator = null
                // The dim layer is hidden only after its fade has finished.
                baseView.visibility = View.GONE
                completion?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        this.boxAnimator = baseAnimator
        baseAnimator.start()
    }

    /**
     * Returning false lets children show their pressed state at once instead of after the
     * platform's tap delay.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    /**
     * The distance from the resting position to the presented one is the box height plus the
     * bottom padding, so a presented box ends at the bottom padding line.
     */
    private fun getBoxPresentingTranslation(): Float {
        return (boxLayout.measuredHeight + paddingBottom).toFloat()
    }

    /**
     * Called just before a dismissal started by a fling, a tap or a drag release, while the box
     * still counts as presented.
     */
    internal open fun onBoxWillDismiss() {
    }

    /**
     * Passed as the completion of those same dismissals, so it runs once the box is hidden.
     */
    internal open fun onBoxDidDismiss() {
    }

    /**
     * Minimum animation speeds in dp per second, used to turn travel distance into a duration.
     */
    private companion object {
        const val SHOW_BOX_ANIMATION_VELOCITY_DP = 1000f

        const val HIDE_BOX_ANIMATION_VELOCITY_DP = 1200f
    }

}
