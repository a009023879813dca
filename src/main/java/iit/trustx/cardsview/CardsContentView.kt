/*
 * Lays out a horizontal row of card views and scrolls them by moving this view's own translationX,
 * so the viewport offset in dp is the negated translation. calculateFrames runs lazily from
 * onMeasure and produces one frame per card plus the total content size. Changing any layout
 * parameter clears the frames and marks the view for layout. Every translation change goes through
 * setTranslationX, which attaches views only for cards whose frames meet the viewport, recycles
 * the rest through a small queue and tilts cards left of the focus point. Translation changes from
 * the offset animator or from outside callers also work out the focused card and report it to the
 * handlers.
 */
package iit.trustx.cardsview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.BaseInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.math.MathUtils

import iit.trustlib.helper.removeInRange
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPPoint
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.contains
import iit.trustx.dp.copy
import iit.trustx.dp.intersects
import iit.trustx.helper.async
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.center
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

import kotlin.math.abs

internal class CardsContentView(context: Context): ViewGroup(context) {
    companion object {
        /**
         * Speed used for NORMAL offset animations; an animation's duration is its distance divided
         * by this speed.
         */
        const val VIEWPORT_OFFSET_ANIMATION_VELOCITY_DP_PER_SEC = 1000f
        private const val VIEWPORT_OFFSET_SLOW_ANIMATION_VELOCITY_DP_PER_SEC = 666.66f
        /**
         * Largest tilt in degrees, reached by a card one full layout step left of the focus.
         */
        private const val CARD_FULL_ROTATION_ANGLE = 8f
    }

    /**
     * A new factory reloads with resetReusableQueue = true, so views made by the previous factory
     * are dropped instead of being reused.
     */
    var cardFactory: ((context: Context) -> View) = { context -> View(context) }
        set(value) {
            field = value
            reloadCards(true)
        }

    /**
     * A new binding also drops the pooled views, because they still show content bound by the
     * previous handler.
     */
    var cardBindingHandler: ((cardView: View, cardIndex: Int) -> Unit)? = null
        set(value) {
            field = value
            reloadCards(true)
        }

    /**
     * Reloads while keeping the queue, so the views that were attached are pooled for reuse.
     */
    var numberOfCards = 0
        set(value) {
            field = value
            reloadCards()
        }

    /**
     * Assigning jumps to the card without animation; assigning null is ignored.
     */
    var currentCardIndex: Int?
        get() = currentCardIndexValue
        set(value) {
            if (value != null)
                setCurrentCardIndex(value, false)
        }

    /**
     * Called only when the focused index changes; transitionCardDidUpdate covers moves that keep
     * the same index.
     */
    var currentCardDidChangeHandler: ((transitioning: TransitioningCard?) -> Unit)? = null
    var transitioningCardDidUpdateHandler: ((transitioning: TransitioningCard?) -> Unit)? = null
    /**
     * Consulted in onInterceptTouchEvent to decide whether touches reach the current card.
     */
    var currentCardShouldSelectHandler: (() -> Boolean)? = null
    var currentCardDidSelectedHandler: (() -> Unit)? = null

    /**
     * Fitted card size from the last calculateFrames, which may differ from cardSize.
     */
    var currentCardSize: DPSize = DPSize()
        private set

    private var currentCardIndexValue: Int? = null
    /**
     * Detached card views kept for reuse. setupCard takes from the end, so index 0 holds the
     * oldest entry.
     */
    private val reusableQueue: MutableList<View> = mutableListOf()
    private val reusableQueueMaximumSize: Int
    /**
     * Null means the layout is stale; onMeasure and detachCard rebuild it.
     */
    private var frames: List<DPRect>?
    private var cards: Array<View?>
    private var currentCardSpacing = 0f
    private var currentCommonSize: DPSize = DPSize()
    /**
     * Non-null while an offset animation runs; touches are intercepted and haptic ticks are
     * skipped during that time.
     */
    private var viewportOffsetAnimator: Animator? = null
    /**
     * Pending animated index change, kept until frames exist and the timeout scheduled in onLayout
     * fires.
     */
    private var deferredCardChangingIndexValue: Int? = null
    private var deferredCardChangingCompletion: (() -> Unit)? = null
    private var deferredCardChangingTimeout: AutoCloseable? = null
    private var detachedCardIndexValue: Int? = null
    /**
     * Set around direct translation changes so setTranslationX repositions cards without treating
     * the move as a scroll.
     */
    private var selfChangeViewportOffset = false
    /**
     * Set around addView/removeView so requestLayout is swallowed.
     */
    private var inAddRemoveCard = false

    /**
     * Equal values are ignored; any real change drops the frames and marks the view for layout.
     * The four setters below follow the same rule.
     */
    var viewportSize: DPSize = DPSize()
        set(value) {
            if (value == field)
                return

            field = value
            relayoutCards()
        }

    var cardBoundsInsets: DPInsets = DPInsets()
        set(value) {
            if (value == field)
                return

            field = value
            relayoutCards()
        }

    var cardSize: DPSize = DPSize(300f, 440f)
        set(value) {
            if (value == field)
                return

            field = value
            relayoutCards()
        }

    var cardSpacing: Float = 10f
        set(value) {
            if (value == field)
                return

            field = value
            relayoutCards()
        }

    /**
     * Fraction of the next card's width left visible; clamped to 0..1 when sizes are computed.
     */
    var nextCardVisiblePortion: Float =
            0.33333334f
        set(value) {
            if (value == field)
                return

            field = value
            relayoutCards()
        }

    init {
        frames = null
        cards = arrayOf()
        reusableQueueMaximumSize = 6
    }

    /**
     * Any earlier pending change has its completion run first. Without animation, the offset jumps
     * only if frames exist; otherwise onLayout applies the offset for the stored index. The
     * completion runs immediately in that case. With animation, the change waits in the deferred
     * fields.
     */
    fun setCurrentCardIndex(value: Int, animated: Boolean, completion: (() -> Unit)? = null) {
        resetViewportOffsetAnimator()
        resetDeferredCardChanging(true)

        if (!animated) {
            currentCardIndexValue = value
            val frames = frames

            if (frames != null) {
                val contentOffsetX = calculateContentOffsetXForCard(currentCardIndexValue, frames)
                viewportOffset = contentOffsetX
            }

            completion?.invoke()
            return
        }

        deferredCardChangingIndexValue = value
        deferredCardChangingCompletion = completion
        doDeferredCardChanging()
    }

    /**
     * Snaps to the card nearest the focus with a NORMAL animation, if the offset is not already
     * aligned.
     */
    fun fitCurrentCardWithViewportFocus() {
        resetViewportOffsetAnimator()
        resetDeferredCardChanging(true)
        updateCurrentCard(true)
    }

    /**
     * Returns the translationX in px for the first card whose center is at or right of the focus,
     * or for the card before it when reversed. Example: with centers 137.5, 402.5 and 667.5 dp and
     * the focus at 260 dp, forward picks card 1 and reverse picks card 0. Past the last center,
     * the last card is picked in both directions.
     */
    fun getTranslationForNextCard(reverseDirection: Boolean): Float {
        val frames = frames ?: return 0f
        val cardIndex = getNearestCardTo(viewportFocus, reverseDirection, frames)
        val contentOffsetX = calculateContentOffsetXForCard(cardIndex, frames)
        return -context.dpToPxF(contentOffsetX)
    }

    /**
     * The card stays in cards but leaves this view's children, so the caller can host it
     * elsewhere. setupCards then keeps it out of recycling, and setupCard only resizes it around
     * its current center. Its center is shifted by the viewport offset, because this view's
     * translation no longer applies to it.
     */
    fun detachCard(cardIndex: Int): View {
        cancelDetachCard()

        detachedCardIndexValue = cardIndex

        if (frames == null)
            calculateFrames()

        val card = setupCard(cardIndex, viewportFocus, frames!!)
        inAddRemoveCard = true
        removeView(card)
        inAddRemoveCard = false
        val cardCenter = card.center
        val viewportOffset = viewportOffset
        cardCenter.x -= viewportOffset
        card.center = cardCenter
        return card
    }

    /**
     * Puts the detached view back and lays it out at its frame. addView requires the view to have
     * no parent at this point.
     */
    fun cancelDetachCard() {
        detachedCardIndexValue?.let { detachedCardIndex ->
            detachedCardIndexValue = null
            cards[detachedCardIndex]?.let {
                inAddRemoveCard = true
                addView(it)
                inAddRemoveCard = false
            }
            frames?.let {
                setupCards(it)
            }
        }
    }

    /**
     * Clears the state before running the completion, so a completion that calls back in does not
     * see or run the old request.
     */
    private fun resetDeferredCardChanging(invokeCompletion: Boolean = false) {
        resetDeferredCardChangingTimeout()
        val completion = deferredCardChangingCompletion
        deferredCardChangingIndexValue = null
        deferredCardChangingCompletion = null
        if (!invokeCompletion)
            return

        completion?.invoke()
    }

    /**
     * Without frames, the view is only marked for layout, and onLayout schedules the retry. With
     * frames, the index is committed and the pending state is cleared without running the
     * completion. The completion is then handed to the SLOW animation, which runs it when the
     * animation ends.
     */
    private fun doDeferredCardChanging() {
        val deferredCardChangingIndex = deferredCardChangingIndexValue ?: return
        val frames = frames
        if (frames == null) {
            if (!isInLayout)
                forceLayout()
            return
        }

        currentCardIndexValue = deferredCardChangingIndex
        val completion = deferredCardChangingCompletion
        resetDeferredCardChanging()
        setViewportOffset(calculateContentOffsetXForCard(currentCardIndexValue, frames), ViewportOffsetAnimation.SLOW, completion)
    }

    /**
     * Pending work is finished and any detached card is put back before the views are torn down.
     * The index is clamped to the new count: with index 7 and 5 cards it becomes 4. An empty set
     * gives null, and a null index with cards present gives 0.
     */
    private fun reloadCards(resetReusableQueue: Boolean = false) {
        resetViewportOffsetAnimator()
        resetDeferredCardChanging(true)
        cancelDetachCard()

        if (resetReusableQueue)
            reusableQueue.clear()

        inAddRemoveCard = true
        for (card in cards) {
            card?.let {
                removeView(it)
                if (!resetReusableQueue)
                    reusableQueue.add(it)
            }
        }
        inAddRemoveCard = false

        cards = arrayOfNulls(numberOfCards)
        currentCardIndexValue =
                if (numberOfCards > 0)
                    currentCardIndexValue?.let { minOf(it, numberOfCards - 1) } ?: 0
                else null

        relayoutCards()
    }

    /**
     * Keeps the deferred index but cancels its timer, so the next onLayout schedules the animated
     * change again.
     */
    private fun relayoutCards() {
        resetViewportOffsetAnimator()
        resetDeferredCardChangingTimeout()
        frames = null
        if (!isInLayout)
            forceLayout()
    }

    /**
     * Frames sit in one row: the first starts one spacing from the left, and each next one is a
     * card width plus a spacing further right. They are centered vertically within the inset area.
     * cardLayoutHeight holds that horizontal step.
     */
    private fun calculateFrames() {
        val fitSize = viewportSize.copy().apply {
            width -= (cardBoundsInsets.left + cardBoundsInsets.right)
            height -= (cardBoundsInsets.top + cardBoundsInsets.bottom)
        }

        val (actualCardSize, actualCardSpacing) = calculateCardSizeAndSpacing(fitSize)
        currentCardSize = actualCardSize
        currentCardSpacing = actualCardSpacing

        var origin = DPPoint()
        origin.x += actualCardSpacing
        origin.y += cardBoundsInsets.top + (fitSize.height - actualCardSize.height)/2

        val cardLayoutHeight = actualCardSize.width + actualCardSpacing
        frames = cards.map {
            DPRect(origin, currentCardSize).also {
                origin.x += cardLayoutHeight
            }
        }

        // Content width covers every card and spacing, a trailing spacing, the visible part of a
        // following card and the side insets. It is never narrower than the viewport.
        val width = (cardBoundsInsets.left + (actualCardSize.width + actualCardSpacing) * cards.size + actualCardSpacing + (actualCardSize.width * nextCardVisiblePortion) + cardBoundsInsets.right).let {
            maxOf(it, viewportSize.width)
        }
        currentCommonSize = DPSize(width, viewportSize.height)
    }

    /**
     * Example with a 360x600 area, portion 1/3 and spacing 10: expectedWidth = (360 - 20) / (4/3)
     * = 255. The preferred 300x440 fits as 255x440, and spacing = (360 - 255 * 4/3) / 2 = 10. A
     * narrower fitted card makes the computed spacing larger than cardSpacing, so that larger
     * value wins.
     */
    private fun calculateCardSizeAndSpacing(viewSize: DPSize): Pair<DPSize, Float> {
        val cardDisplayVolume = nextCardVisiblePortion.coerceIn(0f, 1f)
        val cardSpacing = maxOf(cardSpacing, 0f)
        val expectedWidth = (viewSize.width - (cardSpacing * 2f)) / (1f + cardDisplayVolume)
        val measuredCardSize = DPSize(expectedWidth, viewSize.height)
        val expectedCardSize = calculateOptimalCardSize(cardSize, measuredCardSize)
        val spacing = (viewSize.width - (expectedCardSize.width * (1f + cardDisplayVolume))) / 2f

        return Pair(expectedCardSize, if (cardSpacing < spacing) spacing else cardSpacing)
    }

    /**
     * A size that fits is returned unchanged. Otherwise the size is swapped when either fit ratio
     * is below the smaller rotated ratio. Example: 300x440 into 600x300 gives fitHeight 0.68 <
     * min(1, 1.36), so it becomes 440x300. Each side is then clamped on its own, without keeping
     * the aspect ratio.
     */
    private fun calculateOptimalCardSize(preferredSize: DPSize, maximumSize: DPSize): DPSize {
        val size = preferredSize.copy()
        val fitWidth = if (size.width > 0) maximumSize.width/size.width else 1f
        val fitHeight = if (size.height > 0) maximumSize.height/size.height else 1f
        if (fitWidth >= 1f && fitHeight >= 1f)
            return size

        val rotatedFitWidth = if (size.width > 0) maximumSize.height/size.width else 1f
        val rotatedFitHeight = if (size.height > 0) maximumSize.width/size.height else 1f
        if (fitWidth < minOf(rotatedFitWidth, rotatedFitHeight) || fitHeight < minOf(rotatedFitWidth, rotatedFitHeight)) {
            val swap = size.width
            size.width = size.height;
            size.height = swap
        }
        
        if (size.width > maximumSize.width)
            size.width = maximumSize.width

        if (size.height > maximumSize.height)
            size.height = maximumSize.height
        
        return size
    }
    
    /**
     * Cancelling an Android animator also calls onAnimationEnd, so the completion of a cancelled
     * animation still runs.
     */
    private fun resetViewportOffsetAnimator() {
        viewportOffsetAnimator?.let {
            it.cancel()
        }
        viewportOffsetAnimator = null
    }

    /**
     * Dp distance the content has scrolled left, stored as the negated translationX in px.
     */
    private var viewportOffset: Float
        get() = -(context.pxToDp(translationX))
        private set(value) {
            resetViewportOffsetAnimator()

            val normalizedValue = -(context.dpToPxF(value))
            selfChangeViewportOffset = true
            translationX = normalizedValue
            selfChangeViewportOffset = false
        }

    /**
     * Without an animation, the change is applied at once as a self change. Duration is the
     * distance divided by the speed: 265 dp at NORMAL takes 265 ms, and at SLOW about 397 ms.
     * Landscape cards raise the speed by 1.5x, so 265 dp at NORMAL takes about 176 ms. Each
     * animation frame reaches setTranslationX as an outside change.
     */
    private fun setViewportOffset(value: Float, animation: ViewportOffsetAnimation? = null, completion: (() -> Unit)? = null) {
        resetViewportOffsetAnimator()

        val normalizedValue = -(context.dpToPxF(value))
        if (animation == null) {
            selfChangeViewportOffset = true
            translationX = normalizedValue
            selfChangeViewportOffset = false
            completion?.invoke()
            return
        }

        val interpolator: BaseInterpolator
        var animationVelocityDpPerSec: Float
        when (animation) {
            CardsContentView.ViewportOffsetAnimation.NORMAL -> {
                interpolator = DecelerateInterpolator()
                animationVelocityDpPerSec = CardsContentView.VIEWPORT_OFFSET_ANIMATION_VELOCITY_DP_PER_SEC
            }

            CardsContentView.ViewportOffsetAnimation.SLOW -> {
                interpolator = AccelerateDecelerateInterpolator()
                animationVelocityDpPerSec = CardsContentView.VIEWPORT_OFFSET_SLOW_ANIMATION_VELOCITY_DP_PER_SEC
            }
        }

        if (currentCardSize.height < currentCardSize.width)
            animationVelocityDpPerSec *= 1.5f

        val animator = ObjectAnimator.ofFloat(this, TRANSLATION_X, translationX, normalizedValue)
        animator.duration = (abs(value - viewportOffset) / animationVelocityDpPerSec * 1000).toLong()
        animator.interpolator = interpolator
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                completion?.invoke()

                // The identity check stops a finished old animator from clearing a newer one.
                if (animator === viewportOffsetAnimator) {
                    viewportOffsetAnimator = null
                }
            }
        })
        viewportOffsetAnimator = animator
        animator.start()
    }

    /**
     * Center of a card placed at the first slot of the viewport. With offset 0, spacing 10 and
     * width 255 this is 137.5, which is card 0's center.
     */
    private val viewportFocus: Float
        get() = viewportOffset + currentCardSpacing + currentCardSize.width/2

    /**
     * Offset that puts the card's left edge one spacing inside the viewport. Card 1 at origin 275
     * gives 265; a null index gives 0.
     */
    private fun calculateContentOffsetXForCard(cardIndex: Int?, frames: List<DPRect>): Float {
        return cardIndex?.let { frames[it].originX - currentCardSpacing } ?: 0f
    }

    /**
     * With calibration, the index changes at once without a transition, and the offset animates
     * into alignment. Otherwise, progress is the focus distance from the nearest center divided by
     * the gap to the neighbor's center. Because the nearest card is chosen, progress stays within
     * 0..0.5. Example: focus 300 between centers 137.5 and 402.5 gives card 1 with progress
     * 102.5/265 ≈ 0.39.
     */
    private fun updateCurrentCard(calibrateContentOffset: Boolean = false) {
        val frames = frames ?: return
        val framesCount = frames.size
        val cardsCount = cards.size

        val viewportFocus = viewportFocus
        val (mostFocusedCardIndex, nextCardIndex) = getAroundedCardIndexes(viewportFocus, frames)
        if (mostFocusedCardIndex == null)
            return

        val transitioning: TransitioningCard?

        if (calibrateContentOffset) {
            transitioning = null
            val contentOffsetX = calculateContentOffsetXForCard(mostFocusedCardIndex, frames)
            if (contentOffsetX != viewportOffset) {
                setViewportOffset(contentOffsetX, ViewportOffsetAnimation.NORMAL)
            }
        } else {
            transitioning = nextCardIndex?.let {
                val mostFocusedCardCenter = frames[mostFocusedCardIndex].run { originX + sizeWidth/2 }
                val nextCardCenter = frames[it].run { originX + sizeWidth/2 }

                val translationRange = abs(nextCardCenter - mostFocusedCardCenter)
                if (translationRange == 0f)
                    null
                else TransitioningCard(index = it, progress = abs(viewportFocus - mostFocusedCardCenter)/translationRange)
            }
        }

        if (mostFocusedCardIndex == currentCardIndexValue) {
            transitioningCardDidUpdateHandler?.invoke(transitioning)
            return
        }

        currentCardIndexValue = mostFocusedCardIndex
        if (viewportOffsetAnimator == null)
            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)

        currentCardDidChangeHandler?.invoke(transitioning)
    }

    /**
     * Returns the card whose center is nearest the position and the neighbor on the other side.
     * The neighbor is null at either end or on an exact center hit. frames is built from cards, so
     * both have the same size. A tie goes to the right-hand card.
     */
    private fun getAroundedCardIndexes(positionX: Float, frames: List<DPRect>): Pair<Int?, Int?> {
        if (cards.size == 0)
            return Pair(null, null)

        if (positionX <= (frames.first().run { originX + sizeWidth/2 }))
            return Pair(0, null)

        if (positionX >= (frames.last().run { originX + sizeWidth/2 }))
            return Pair(cards.lastIndex, null)

        var minFoundCardIndex = 0
        var maxFoundCardIndex = 1
        // Stops at the first inner center at or right of the position. With two cards the loop is
        // empty, and 0/1 stands as the pair.
        for (i in 1 until frames.lastIndex) {
            val mostFocusedCardX = frames[i].run { originX + sizeWidth/2 }
            if (positionX > mostFocusedCardX) {
                minFoundCardIndex = i
                maxFoundCardIndex = i + 1
                continue
            }

            if (mostFocusedCardX == positionX)
                return Pair(i, null)

            break
        }

        val distanceToAnotherCard1 = abs(positionX - frames[minFoundCardIndex].run { originX + sizeWidth/2 })
        val distanceToAnotherCard2 = abs(positionX - frames[maxFoundCardIndex].run { originX + sizeWidth/2 })
        return if (distanceToAnotherCard1 < distanceToAnotherCard2) Pair(minFoundCardIndex, maxFoundCardIndex) else Pair(maxFoundCardIndex, minFoundCardIndex)
    }

    /**
     * The first branch returns 0 for positions at or left of the first center. So when the loop
     * reaches a match, i is at least 1, and i - 1 stays valid.
     */
    private fun getNearestCardTo(positionX: Float, reverseDirection: Boolean, frames: List<DPRect>): Int? {
        if (cards.size == 0)
            return null

        if (positionX <= (frames.first().run { originX + sizeWidth/2 }))
            return 0

        frames.forEachIndexed { i, frame ->
            if ((frame.originX + frame.sizeWidth/2) < positionX)
                return@forEachIndexed

            return if (reverseDirection) i - 1 else i
        }

        return frames.lastIndex
    }

    /**
     * Trims from the oldest end once the queue exceeds the cap. With 8 queued, removeInRange
     * receives 0 and 5.
     */
    private fun compactReusableQueue() {
        val remainedQueueSize = reusableQueue.size
        if (remainedQueueSize <= reusableQueueMaximumSize)
            return

        reusableQueue.removeInRange(0, remainedQueueSize - reusableQueueMaximumSize/2)
    }

    /**
     * Transforms and the click listener are cleared, so a reused view starts neutral. setupCard
     * sets the camera distance and listener again.
     */
    private fun pullCardToReusableQueue(cardIndex: Int) {
        val card = cards[cardIndex] ?: return
        cards[cardIndex] = null

        inAddRemoveCard = true
        removeView(card)
        inAddRemoveCard = false

        card.rotation = 0f
        card.rotationX = 0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            card.resetPivot()
        card.cameraDistance = 0f
        card.setOnClickListener(null)
        card.isClickable = false
        reusableQueue.add(card)
    }

    /**
     * The viewport rect is moved into content coordinates. Cards outside it are recycled, except
     * the detached one, which keeps its view.
     */
    private fun setupCards(frames: List<DPRect>) {
        val viewportDpRect = DPRect(size = viewportSize)
        viewportDpRect.originX = viewportOffset
        val viewportFocus = viewportFocus
        for (i in cards.indices) {
            if (!frames[i].intersects(viewportDpRect)) {
                if (detachedCardIndexValue != null && i == detachedCardIndexValue) {
                    setupCard(i, viewportFocus, frames)
                    continue
                }

                pullCardToReusableQueue(i)
                continue
            }

            setupCard(i, viewportFocus, frames)
        }

        compactReusableQueue()
    }

    /**
     * An existing view is relaid out in place. A missing one takes the most recently pooled view,
     * or a new one from the factory. It is then bound, given a click listener and a camera
     * distance for the rotationX tilt, and measured.
     */
    private fun setupCard(cardIndex: Int, focus: Float, frames: List<DPRect>): View {
        val frame = frames[cardIndex]
        val rotationAngle = calculateRotationForCard(cardIndex, focus, frames)
        var card: View
        cards[cardIndex]?.let {
            card = it
            if (detachedCardIndexValue != null && cardIndex == detachedCardIndexValue) {
                // A detached card keeps its current center and only takes the frame size
                val cardSize = DPSize(frame.sizeWidth, frame.sizeHeight)
                var width = card.context.dpToPx(cardSize.width)
                var height = card.context.dpToPx(cardSize.height)
                val center = card.run { Pair(left + this.width/2, top + this.height/2) }
                width /= 2
                height /= 2
                card.run {
                    left = center.first - width
                    right = center.first + width
                    top = center.second - height
                    bottom = center.second + height
                }
            } else {
                card.layoutCardView(frame, rotationAngle)
            }
            return card
        }

        card = reusableQueue.removeLastOrNull() ?: cardFactory(context)
        cardBindingHandler?.invoke(card, cardIndex)
        card.setOnClickListener {
            currentCardDidSelectedHandler?.invoke()
        }
        card.cameraDistance = context.dpToPxF(5000f)
        inAddRemoveCard = true
        addView(card)
        inAddRemoveCard = false
        cards[cardIndex] = card
        // Forced measuring matters because a reused view may keep a measurement from content it
        // showed before.
        card.layoutCardView(frame, rotationAngle, true)
        return card
    }

    /**
     * Only cards left of the focus tilt. A card one layout step left gets factor -1 and a rotation
     * of -8°. Cards at or right of the focus get 0.
     */
    private fun calculateRotationForCard(cardIndex: Int, focus: Float, frames: List<DPRect>): Float {
        val layoutWidth = currentCardSpacing + currentCardSize.width
        var offsetFactor = 0f
        if (layoutWidth != 0f)
            offsetFactor = (frames[cardIndex].run { originX + sizeWidth/2 } - focus)/layoutWidth
        return CARD_FULL_ROTATION_ANGLE * MathUtils.clamp(offsetFactor, -1f, 0f)
    }

    /**
     * Measures only when forced or when the size changed. If the child reports a different size,
     * it is centered inside its frame. It pivots on its bottom-left corner, with rotationX set
     * opposite to rotation.
     */
    private fun View.layoutCardView(frame: DPRect, rotationAngle: Float, forceMeasuring: Boolean = false) {
        val width = context.dpToPx(frame.sizeWidth)
        val height = context.dpToPx(frame.sizeHeight)
        if (forceMeasuring || width != measuredWidth || height != measuredHeight)
            measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )

        val measuredFrame = frame.copy(size = DPSize(context.pxToDp(measuredWidth), context.pxToDp(measuredHeight)))
        measuredFrame.originX += (frame.sizeWidth - measuredFrame.sizeWidth)/2
        measuredFrame.originY += (frame.sizeHeight - measuredFrame.sizeHeight)/2
        this.layout(measuredFrame)
        pivotX = 0f
        pivotY = height.toFloat()
        this.rotation = rotationAngle
        this.rotationX = -rotationAngle
    }

    private fun resetDeferredCardChangingTimeout() {
        deferredCardChangingTimeout?.close()
        deferredCardChangingTimeout = null
    }

    /**
     * Touches are taken from the cards while animating, while a change is pending, without frames,
     * or off every card. They reach a card only when it is the current, non-detached card and
     * currentCardShouldSelectHandler returns true.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (viewportOffsetAnimator != null)
            return true

        if (deferredCardChangingIndexValue != null)
            return true

        val frames = frames ?: return true
        val touchPoint = DPPoint(context.pxToDp(ev.x), context.pxToDp(ev.y))
        val cardIndex = frames.indexOfFirst {
            it.contains(touchPoint)
        }
        if (cardIndex < 0)
            return true

        val notShowedInputForCurrentCard = (cardIndex == currentCardIndex) && (cardIndex != detachedCardIndexValue)
        return !notShowedInputForCurrentCard || !(currentCardShouldSelectHandler?.invoke() ?: false)
    }

    /**
     * Every translation change repositions or recycles cards. Outside changes, including animation
     * frames, also finish any pending animated change and update the focused card.
     */
    override fun setTranslationX(translationX: Float) {
        super.setTranslationX(translationX)

        frames?.let {
            setupCards(it)
        }
        if (!selfChangeViewportOffset) {
            resetDeferredCardChanging(true)
            updateCurrentCard()
        }
    }

    /**
     * Adding or removing cards would otherwise start a layout pass, and onLayout resets the offset
     * to the current card.
     */
    override fun requestLayout() {
        if (inAddRemoveCard)
            return
        super.requestLayout()
    }

    /**
     * Frames are rebuilt lazily here, and the content size drives the measured size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (frames == null)
            calculateFrames()

        val width = context.dpToPx(currentCommonSize.width)
        val height = context.dpToPx(currentCommonSize.height)
        setMeasuredDimension(
            fitSizeToMeasureSpec(width, widthMeasureSpec),
            fitSizeToMeasureSpec(height, heightMeasureSpec)
        )
    }

    /**
     * Cards are placed through the offset setter, which calls setupCards, not by this method. A
     * pending animated change is retried through a delayed callback whose handle can cancel it.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val frames = frames ?: return
        viewportOffset = calculateContentOffsetXForCard(currentCardIndexValue, frames)
        transitioningCardDidUpdateHandler?.invoke(null)

        if (deferredCardChangingIndexValue != null) {
            resetDeferredCardChangingTimeout()
            deferredCardChangingTimeout = async(0.15f) {
                deferredCardChangingTimeout = null
                doDeferredCardChanging()
            }
        }
    }

    /**
     * Lets a card show its pressed state immediately instead of after the scroll-detection delay.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    private enum class ViewportOffsetAnimation {
        NORMAL,
        SLOW,
    }
}
