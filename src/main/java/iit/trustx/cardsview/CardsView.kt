/*
 * Presents a horizontally scrolling strip of cards by measuring a CardsContentView wider than the
 * viewport and moving it with translationX, while card creation, binding, sizing and current-card
 * state stay in that content view. Touches are intercepted only after horizontal travel passes the
 * touch slop. A GestureDetector then turns drags into translation changes with edge effects at
 * both ends, and flings into an OverScroller run that computeScroll follows until the next card's
 * translation is reached, after which the current card is snapped into place. A FrameLayout
 * overlay sits centered above the content. Presenting or dismissing it can detach a card and
 * animate it between its slot and the full view while the overlay scales between card size and
 * full size. Scroller, fling target and edge effects are cleared on touch down, on programmatic
 * index changes and whenever a layout-affecting property is set.
 */
package iit.trustx.cardsview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.OverScroller
import androidx.core.math.MathUtils
import iit.trustx.common.Direction
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import kotlin.math.abs
import kotlin.math.max

/**
 * A UI component which is responsive to touch interactions and also support scrolling (paging),
 * it's composed of multiple CardViews which are contained in a horizontally laid out container,
 * the management of these views is similar to a UITableView except that it's laid out in the
 * horizontal direction, while the dimension of cards is configured uniformly for all cards.
 * The visual effects of swiping and edge bouncing are also provided.
 *
 * An extension container is provided floating on the top of content view,
 * it can contain a standalone view and presents it towards the cardview size and shape,
 * the extension container can be hidden to expose the content cardviews underneath,
 * it can also provide the transition effect for both the extension container to occupy
 * the whole cardsview as well as dismissing the extension container from the card.
 */
@SuppressLint("ViewConstructor")
class CardsView(context: Context) : CardsBaseView(context) {

    /**
     * Owns the card views and their state, and is the only child moved by scrolling; the
     * properties below mostly forward to it.
     */
    private val contentView: CardsContentView = CardsContentView(context)

    /**
     * Hosts an external view above the cards; it starts GONE, and while it is not GONE this view
     * stops intercepting touches so the overlay's own children get them.
     */
    val extensionContainer = FrameLayout(context)

    var cardFactory
        get() = contentView.cardFactory
        set(value) {
            contentView.cardFactory = value
            // Changing the factory can change what is measured, so any fling or edge effect in
            // progress is stopped and a new layout pass is requested.
            resetContentLayouts()
        }

    var cardBindingHandler
        get() = contentView.cardBindingHandler
        set(value) {
            contentView.cardBindingHandler = value
            resetContentLayouts()
        }

    var numberOfCards
        get() = contentView.numberOfCards
        set(value) {
            contentView.numberOfCards = value
            resetContentLayouts()
        }

    /**
     * Reading gives the content view's index, which may be null; assigning null does nothing, and
     * any other value jumps to that card without animation.
     */
    var currentCardIndex: Int?
        get() = contentView.currentCardIndex
        set(value) {
            value?.let { setCurrentCardIndex(it, false) }
        }

    fun setCurrentCardIndex(value: Int, animated: Boolean, completion: (() -> Unit)? = null) {
        // Running motion is stopped first, otherwise computeScroll would keep writing the fling's
        // translation over the position chosen here.
        releaseEdgeEffects()
        scroller.forceFinished(true)
        flyingTranslationTarget = null
        contentView.setCurrentCardIndex(value, animated, completion)
    }

    var currentCardDidChangeHandler
        get() = contentView.currentCardDidChangeHandler
        set(value) { contentView.currentCardDidChangeHandler = value }

    var transitioningCardDidUpdateHandler
        get() = contentView.transitioningCardDidUpdateHandler
        set(value) { contentView.transitioningCardDidUpdateHandler = value }

    var currentCardShouldSelectHandler
        get() = contentView.currentCardShouldSelectHandler
        set(value) { contentView.currentCardShouldSelectHandler = value }

    var currentCardDidSelectedHandler
        get() = contentView.currentCardDidSelectedHandler
        set(value) { contentView.currentCardDidSelectedHandler = value }

    var cardBoundsInsets
        get() = contentView.cardBoundsInsets
        set(value) {
            contentView.cardBoundsInsets = value
            // Insets, card size, spacing and the visible portion of the next card all change the
            // content width, so each of these setters goes through resetContentLayouts.
            resetContentLayouts()
        }

    var cardSize
        get() = contentView.cardSize
        set(value) {
            contentView.cardSize = value
            resetContentLayouts()
        }

    var cardSpacing
        get() = contentView.cardSpacing
        set(value) {
            contentView.cardSpacing = value
            resetContentLayouts()
        }

    var nextCardVisiblePortion
        get() = contentView.nextCardVisiblePortion
        set(value) {
            contentView.nextCardVisiblePortion = value
            resetContentLayouts()
        }

    // Animation

    private companion object {

        const val DISMISS_CARD_ANIMATION = 0.4f

        const val PRESENT_CARD_ANIMATION = 0.6f

        const val OVERSCROLL_REDUCE_FACTOR = 1

    }

    /**
     * Holds the single running present or dismiss sequence, so a new request can end the previous
     * one first.
     */
    private var presentDismissExtensionAnimator: Animator? = null

    private fun resetPresentDismissExtensionAnimation() {
        // Ending a running Animator fires its end listener, so the previous card is removed, its
        // transform is restored and its completion runs before a new sequence starts.
        presentDismissExtensionAnimator?.end()
        presentDismissExtensionAnimator = null
    }

    /**
     * Animates a detached card between its slot and the full view: the card's center moves to the
     * view's center and the card scales to fill the view while fading out, as the overlay grows
     * from card size to full size and fades in; dismiss runs this in reverse order. Example: view
     * 1000x800 and card 600x400 at left 100, top 200 give scale 1.667 by 2, translation (100, 0),
     * and an overlay starting at scale 0.6 by 0.5.
     */
    private fun doPresentDismissCardExtensionAnimation(cardView: View, completion: (() -> Unit)?, dismiss: Boolean = false) {
        resetPresentDismissExtensionAnimation()

        // The card's own pivot is saved so it can be restored once the animation ends.
        val pivotX = cardView.pivotX
        val pivotY = cardView.pivotY
        // Scaling must grow from the card's center; on older releases the pivot is set to the
        // center explicitly, and newer ones reset it to the default center.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            cardView.pivotX = cardView.width.toFloat() / 2
            cardView.pivotY = cardView.height.toFloat() / 2
        } else {
            cardView.resetPivot()
        }
        // The card is added after the content view and the overlay, so it draws above both during
        // the animation.
        addView(cardView)
        if (!dismiss) {
            extensionContainer.visibility = View.VISIBLE
        }

        val cardWidth = cardView.width.toFloat()
        val cardHeight = cardView.height.toFloat()
        val cardLeft = cardView.left.toFloat()
        val cardCenterY = cardView.top.toFloat() + cardHeight / 2
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        val scaleWidthRatio = viewWidth / cardWidth
        val scaleHeightRatio = viewHeight / cardHeight
        // Horizontal offset that moves the card's center onto the view's center; the vertical
        // offset below does the same using the card's vertical center.
        val translationX = viewWidth / 2 - (cardLeft + cardWidth / 2)
        val translationY = viewHeight / 2 - cardCenterY
        // Inverse ratios let the overlay start or end at exactly the card's footprint.
        val scaleTranslationWidthRatio = cardWidth / viewWidth // relative to scale container width
        val scaleTranslationHeightRatio = cardHeight / viewHeight // relative to scale container height

        val translationAnimators = if (dismiss) {
            // Translation plays after scaling when dismissing, so the card is placed at the view's
            // center now; without this it would sit in its slot during the scale phase.
            cardView.translationX = translationX
            cardView.translationY = translationY
            listOf(
                ObjectAnimator.ofFloat(cardView, TRANSLATION_X, translationX, 0f),
                ObjectAnimator.ofFloat(cardView, TRANSLATION_Y, translationY, 0f)
            )
        } else {
            listOf(
                ObjectAnimator.ofFloat(cardView, TRANSLATION_X, 0f, translationX),
                ObjectAnimator.ofFloat(cardView, TRANSLATION_Y, 0f, translationY)
            )
        }
        val translationAnimatorSet = AnimatorSet().apply {
            playTogether(translationAnimators)
        }

        val scaleAnimators = if (dismiss) {
            // Starts hidden so the card does not flash at full opacity before its fade-in begins.
            cardView.alpha = 0f
            listOf(
                ObjectAnimator.ofFloat(cardView, SCALE_X, scaleWidthRatio, 1f),
                ObjectAnimator.ofFloat(cardView, SCALE_Y, scaleHeightRatio, 1f),
                ObjectAnimator.ofFloat(cardView, ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(extensionContainer, SCALE_X, 1f, scaleTranslationWidthRatio),
                ObjectAnimator.ofFloat(extensionContainer, SCALE_Y, 1f, scaleTranslationHeightRatio),
                ObjectAnimator.ofFloat(extensionContainer, ALPHA, 1f, 0f)
            )
        } else {
            // When presenting, the scale phase starts only after the 150 ms translation phase, so
            // the overlay is made transparent now to stay unseen until its fade-in.
            extensionContainer.alpha = 0f
            listOf(
                ObjectAnimator.ofFloat(cardView, SCALE_X, 1f, scaleWidthRatio),
                ObjectAnimator.ofFloat(cardView, SCALE_Y, 1f, scaleHeightRatio),
                ObjectAnimator.ofFloat(cardView, ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(extensionContainer, SCALE_X, scaleTranslationWidthRatio, 1f),
                ObjectAnimator.ofFloat(extensionContainer, SCALE_Y, scaleTranslationHeightRatio, 1f),
                ObjectAnimator.ofFloat(extensionContainer, ALPHA, 0f, 1f)
            )
        }
        val scaleAnimatorSet = AnimatorSet().apply {
            playTogether(scaleAnimators)
        }

        // Present moves the card to the center first (150 ms, accelerating) and then grows and
        // cross-fades it (450 ms, decelerating); dismiss shrinks and cross-fades first (300 ms,
        // accelerating) and then moves the card back (100 ms, decelerating).
        val animatorSequence = if (dismiss) {
            translationAnimatorSet.duration = 100
            translationAnimatorSet.interpolator = DecelerateInterpolator()
            scaleAnimatorSet.duration = 300
            scaleAnimatorSet.interpolator = AccelerateInterpolator()
            listOf(scaleAnimatorSet, translationAnimatorSet)
        } else {
            translationAnimatorSet.duration = 150
            translationAnimatorSet.interpolator = AccelerateInterpolator()
            scaleAnimatorSet.duration = 450
            scaleAnimatorSet.interpolator = DecelerateInterpolator()
            listOf(translationAnimatorSet, scaleAnimatorSet)
        }
        presentDismissExtensionAnimator = AnimatorSet().apply {
            playSequentially(animatorSequence)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    presentDismissExtensionAnimator = null
                    // The card was added to this view, not to the content view, so it is removed
                    // here before the content view takes it back.
                    removeView(cardView) // because presented as sibling to content view
                    if (dismiss) {
                        extensionContainer.visibility = View.GONE
                    }
                    // Every transform changed above is restored, so the card looks normal when it
                    // returns to its slot.
                    cardView.alpha = 1f
                    cardView.translationX = 0f
                    cardView.translationY = 0f
                    cardView.scaleX = 1f
                    cardView.scaleY = 1f
                    cardView.pivotX = pivotX
                    cardView.pivotY = pivotY
                    // Returns the detached card to the content view; it runs after the card is
                    // removed and restored, and before the caller's completion.
                    contentView.cancelDetachCard()
                    completion?.invoke()
                }
            })
        }
        presentDismissExtensionAnimator?.start()
    }

    fun presentCardExtension(cardIndex: Int, animated: Boolean, completion: (() -> Unit)? = null) {
        resetPresentDismissExtensionAnimation()
        // Without animation, no card is detached; only the container's visibility, alpha and
        // scale change.
        if (!animated) {
            // The dismiss animation leaves the overlay at card-sized scale with alpha 0, so full
            // scale and opacity are restored before it is shown.
            extensionContainer.alpha = 1f
            extensionContainer.scaleX = 1f
            extensionContainer.scaleY = 1f
            extensionContainer.visibility = View.VISIBLE
            completion?.invoke()
            return
        }
        // The card is detached from the content view only for the animated path, and it is
        // returned in the animation's end listener.
        val cardView = contentView.detachCard(cardIndex)
        doPresentDismissCardExtensionAnimation(cardView, completion)
    }

    fun dismissCardExtension(cardIndex: Int, animated: Boolean, completion: (() -> Unit)? = null) {
        resetPresentDismissExtensionAnimation()
        if (!animated) {
            // Alpha is cleared too, so a later animated present can fade the overlay in from
            // transparent.
            extensionContainer.alpha = 0f
            extensionContainer.visibility = View.GONE
            completion?.invoke()
            return
        }
        val cardView = contentView.detachCard(cardIndex)
        doPresentDismissCardExtensionAnimation(cardView, completion, true)
    }

    //region - Layout

    init {
        // Order sets drawing order: the overlay is added after the content, so it draws on top of
        // it.
        addView(contentView)
        addView(extensionContainer)
        extensionContainer.visibility = View.GONE
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val viewportWidth = max(widthSize - (paddingLeft + paddingRight), 0)
        val viewportHeight = max(heightSize - (paddingTop + paddingBottom), 0)
        // The overlay is measured to exactly the padded viewport so that it can cover the whole
        // card area.
        val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(viewportWidth, MeasureSpec.EXACTLY)
        val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(viewportHeight, MeasureSpec.EXACTLY)
        extensionContainer.measure(childWidthMeasureSpec, childHeightMeasureSpec)

        val dpViewportSize = DPSize(context.pxToDp(viewportWidth), context.pxToDp(viewportHeight))
        // The content view receives the viewport size in dp before it is measured, since card
        // sizes depend on it.
        contentView.viewportSize = dpViewportSize
        // An unspecified width lets the content be as wide as all of its cards together, which is
        // what makes horizontal scrolling possible; height is capped at the viewport.
        val childWidthMeasureSpecUnspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val childHeightMeasureSpecAtMost = MeasureSpec.makeMeasureSpec(viewportHeight, MeasureSpec.AT_MOST)
        contentView.measure(childWidthMeasureSpecUnspecified, childHeightMeasureSpecAtMost)

        // The requested size is the content's measured size plus padding, fitted to this view's
        // own measure specs.
        setMeasuredDimension(
            fitSizeToMeasureSpec(paddingLeft + contentView.measuredWidth + paddingRight, widthMeasureSpec),
            fitSizeToMeasureSpec(paddingTop + contentView.measuredHeight + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val bounds = DPRect(
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )
        bounds.inset(DPInsets(
                context.pxToDp(paddingLeft),
                context.pxToDp(paddingTop),
                context.pxToDp(paddingRight),
                context.pxToDp(paddingBottom)
            )
        )

        // The content frame keeps the origin of the padded bounds, so its left edge lines up with
        // the padding; it is only centered vertically.
        var contentFrame = bounds.copy(DPSize(context.pxToDp(contentView.measuredWidth), context.pxToDp(contentView.measuredHeight)))
        contentFrame.originY += (bounds.sizeHeight - contentFrame.sizeHeight) / 2
        contentView.layout(contentFrame)

        // The overlay is centered both ways inside the padded bounds.
        var overlayFrame = bounds.copy(DPSize(context.pxToDp(extensionContainer.measuredWidth), context.pxToDp(extensionContainer.measuredHeight)))
        overlayFrame.originX += (bounds.sizeWidth - overlayFrame.sizeWidth) / 2
        overlayFrame.originY += (bounds.sizeHeight - overlayFrame.sizeHeight) / 2
        extensionContainer.layout(overlayFrame)
    }

    /**
     * How far the content can move left: the content width minus the padded viewport width, never
     * below 0. Example: content 3000 px and a 1080 px view with 40 px padding on each side give
     * 2000.
     */
    private val translationXMaximumLength
        get() = max(contentView.width - (width - paddingLeft - paddingRight), 0).toFloat()

    private fun fitTranslationXValue(translationX: Float): Float {
        // Keeps translation within -translationXMaximumLength to 0; with a maximum of 2000, a
        // value of 150 becomes 0 and -2300 becomes -2000.
        return MathUtils.clamp(translationX, -translationXMaximumLength, 0f)
    }

    //endregion

    //region - Scrolling

    private var touchEventStartX = 0f

    /**
     * Becomes true once a drag passes the touch slop; from then on every move is intercepted until
     * the gesture ends.
     */
    private var inScrolling = false

    /**
     * Drives flings; the decelerate interpolator shapes how the fling slows down.
     */
    private val scroller: OverScroller = OverScroller(context, DecelerateInterpolator())

    /**
     * The content translation at which the current fling must stop, that is the next card's
     * position; null when no such stop applies.
     */
    private var flyingTranslationTarget: Float? = null

    private val simpleGestureListener = object : GestureDetector.SimpleOnGestureListener() {

        // Touching stops any fling and edge effect; returning true is required for the detector to
        // report the scroll and fling that follow.
        override fun onDown(e: MotionEvent): Boolean {
            releaseEdgeEffects()
            scroller.forceFinished(true)
            flyingTranslationTarget = null
            invalidate()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // The detector's distanceX is the previous position minus the current one, so it is
            // negated to follow the finger.
            updateContentOffset(-distanceX, e2.y)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            flingContent(velocityX)
            return true
        }

    }
    private val simpleGestureDetector = GestureDetector(context, simpleGestureListener)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While the overlay is showing, touches always go to children and the cards cannot be
        // scrolled.
        if (extensionContainer.visibility != View.GONE) {
            return false
        }
        return when (ev.actionMasked) {

            MotionEvent.ACTION_DOWN -> {
                touchEventStartX = ev.x
                inScrolling = false
                // The down event is fed to the detector here because, once interception starts,
                // onTouchEvent receives only the events that come after it.
                simpleGestureDetector.onTouchEvent(ev)
                false
            }

            MotionEvent.ACTION_MOVE -> {
                return if (inScrolling) {
                    true
                } else {
                    // Only horizontal travel counts, so vertical movement is left to the children.
                    if (abs(ev.x - touchEventStartX) > ViewConfiguration.get(context).scaledTouchSlop) {
                        inScrolling = true
                        true
                    } else {
                        false
                    }
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                touchEventStartX = 0f
                inScrolling = false
                // A copy is turned into a cancel (ORing ACTION_CANCEL, 3, into ACTION_UP, 1, gives
                // 3), so the detector resets without reporting a fling or tap for a gesture that
                // this view never took over.
                val cancelEvent = MotionEvent.obtain(ev).apply {
                    this.action = action or MotionEvent.ACTION_CANCEL
                }
                simpleGestureDetector.onTouchEvent(cancelEvent)
                cancelEvent.recycle()
                false
            }

            else ->
                false

        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                simpleGestureDetector.onTouchEvent(event)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                // If lifting the finger did not start a fling, the content snaps to the current
                // card at once; otherwise computeScroll snaps it when the fling finishes.
                simpleGestureDetector.onTouchEvent(event).also {
                    if (scroller.isFinished) {
                        contentView.fitCurrentCardWithViewportFocus()
                        releaseEdgeEffects()
                    }
                }
            }
            else -> {
                simpleGestureDetector.onTouchEvent(event)
            }
        }
    }

    /**
     * Children show their pressed state immediately instead of delaying it.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun computeScroll() {
        super.computeScroll()
        // When the scroller stops, the fling target is cleared and the current card is fitted to
        // the viewport exactly once.
        if (!scroller.computeScrollOffset()) {
            if (flyingTranslationTarget != null) {
                flyingTranslationTarget = null
                contentView.fitCurrentCardWithViewportFocus()
            }
            return
        }
        val flyingTarget = flyingTranslationTarget
        if (flyingTarget != null) {
            var t = flyingTarget
            val currentTranslationX = scroller.currX.toFloat()
            // Moving left means the translation is decreasing. If the scroller has already passed
            // the target, it is stopped and the target is used; otherwise the scroller's position
            // is used, so the fling never goes beyond the next card.
            val isTowardLeft = scroller.finalX < scroller.startX
            if (isTowardLeft) {
                if (currentTranslationX < t) {
                    scroller.forceFinished(true)
                } else {
                    t = currentTranslationX
                }
            } else {
                if (t < currentTranslationX) {
                    scroller.forceFinished(true)
                } else {
                    t = currentTranslationX
                }
            }
            // The scroller's position is applied only while a fling target is set.
            contentView.translationX = t
            postInvalidateOnAnimation()
        }
    }

    //endregion

    //region - Over Scroll Effect

    private fun resetContentLayouts() {
        // Called by every layout-affecting setter, so no fling or edge effect runs against
        // outdated measurements.
        releaseEdgeEffects()
        scroller.forceFinished(true)
        flyingTranslationTarget = null
        requestLayout()
    }

    private fun updateContentOffset(offset: Float, eventPositionY: Float) {
        var offset = offset
        // offset becomes the proposed new translation: the current translation plus the finger's
        // movement.
        offset += contentView.translationX
        val translationMax = translationXMaximumLength
        // Vertical touch position as a fraction of height; it is passed as-is for the right edge
        // and as 1 minus it for the left edge. Example: y 300 in a 1200 px view gives 0.25 on the
        // right and 0.75 on the left.
        val edgePositionProgress = eventPositionY / height // 0 ~ 1
        var needsInvalidate = false
        // Enters when the content is dragged past its left end, or when that edge's effect has
        // already built up, so dragging back still goes through pullEdgeEffect; a positive result
        // pins the content at 0.
        if ((offset > 0) || isEdgeEffectIccumulated(Direction.LEFT)) {
            val pullX = -offset / width
            if (pullEdgeEffect(Direction.LEFT, pullX, 1 - edgePositionProgress) > 0) {
                offset = 0f
            }
            needsInvalidate = true
        }
        // The same handling for the right end; a positive result pins the content at
        // -translationMax.
        if ((offset < -translationMax) || isEdgeEffectIccumulated(Direction.RIGHT)) {
            val pullX = (offset + translationMax) / width
            if (pullEdgeEffect(Direction.RIGHT, pullX, edgePositionProgress) > 0) {
                offset = -translationMax
            }
            needsInvalidate = true
        }
        // Clamping applies whether or not an edge took the overshoot, so translation always stays
        // between -translationMax and 0.
        val newTranslationX = fitTranslationXValue(offset)
        contentView.translationX = newTranslationX
        if (needsInvalidate) {
            invalidate()
        }
    }

    private fun flingContent(velocityX: Float) {
        // Stop edge effects when the fling animation is inducing:
        releaseEdgeEffects()
        scroller.forceFinished(true)
        // The stop point is set before the scroller starts; a positive velocity asks the content
        // view for the translation of the next card in that direction.
        flyingTranslationTarget = contentView.getTranslationForNextCard(velocityX > 0)
        // write custom fling with deceleration factor:
        val currentCardSize = contentView.currentCardSize
        // Landscape cards (height less than width) use factor 2 and others use 1.5. With 2, speeds
        // are held between 2000 and 4000 dp per second, converted to px; with 1.5, between 1500
        // and 2250.
        val factor = if (currentCardSize.height < currentCardSize.width) 2f else 1.5f
        val minVelocity = context.dpToPxF(1000f) * factor
        val maxVelocity = minVelocity * factor
        // A velocity of 0 takes the positive branch and becomes the positive minimum.
        val adjustedVelocityX = if (velocityX < 0) {
            MathUtils.clamp(velocityX, -maxVelocity, -minVelocity)
        } else {
            MathUtils.clamp(velocityX, minVelocity, maxVelocity)
        }
        // Flings only along x, from the current translation, within the same 0 to
        // -translationXMaximumLength range that dragging allows.
        scroller.fling(
            contentView.translationX.toInt(),
            0,
            adjustedVelocityX.toInt(),
            0,
            -translationXMaximumLength.toInt(),
            0,
            0,
            0
        )
        // Schedules the frame in which computeScroll starts moving the content.
        postInvalidateOnAnimation()
    }

    //endregion

}
