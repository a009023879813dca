/*
 * Shows a set of images as a single content view that the user can pan, pinch, fling and
 * double-tap to zoom, with content moved only through its scale and translation values. Both
 * gesture detectors feed every touch event into updateContentOffset, updateContentScale,
 * flingContent or handleContentSwitchScale; a fling runs in an OverScroller that computeScroll
 * advances frame by frame. Scale and translation are always clamped to bounds derived from the
 * viewport, and out-of-bound moves are turned into edge effects. After each move,
 * checkVisibleImages marks which images lie inside the preload window and reports the first
 * visible image. Setters that change geometry call resetContentLayouts, which clears
 * wasInitialScaling so that the next onLayout starts again from the normal scale.
 */
package iit.trustx.multiimageview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.OverScroller
import androidx.core.math.MathUtils
import iit.trustx.common.AnchorItem
import iit.trustx.common.Direction
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setHeight
import iit.trustx.helper.setWidth
import kotlin.math.max
import kotlin.math.min

internal class MultiImageView(context: Context) : MultiImageBaseView(context), AnchorItem {

    private val contentView = MultiImageContentView(context)

    private val scroller = OverScroller(context)

    init {
        addView(contentView)
    }

    private val simpleGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Returning true here is what makes GestureDetector deliver the later scroll and fling
        // callbacks; a new touch also stops any running fling and edge glow, so the content stays
        // where the finger caught it.
        override fun onDown(e: MotionEvent) = true.also {
            releaseEdgeEffects()
            scroller.forceFinished(true)
            stopEdgeEffects()
            invalidate()
        }

        override fun onDoubleTap(e: MotionEvent) = true.also {
            handleContentSwitchScale(e.x, e.y)
        }

        // distanceX and distanceY are the previous position minus the current one, so they are
        // negated to move the content with the finger.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) = true.also {
            updateContentOffset(-distanceX, -distanceY,
                    e2.x, e2.y)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) = true.also {
            flingContent(velocityX, velocityY)
        }
    }

    private val simpleGestureDetector = GestureDetector(context, simpleGestureListener)

    private val scaleGestureListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        // scaleFactor is relative to the previous scale event, so updateContentScale multiplies it
        // into the current scale instead of using it as an absolute value.
        override fun onScale(detector: ScaleGestureDetector) = true.also {
            updateContentScale(detector.scaleFactor, detector.focusX,
                    detector.focusY)
        }
    }

    private var scaleGestureDetector = ScaleGestureDetector(context, scaleGestureListener)

    /**
     * Stays false until the first onLayout after a reset has applied the normal scale; while
     * false, onLayout starts from scaleNormalFactor, the currentVisibleImage setter postpones its
     * scroll, and anchorFrame returns the whole view bounds.
     */
    private var wasInitialScaling = false

    /**
     * Non-null only while a double-tap zoom animation runs; it blocks further double taps, drags
     * and flings cancel it, and resetContentLayouts ends it.
     */
    private var contentScaleSwitchingAnimator: Animator? = null

    /**
     * Viewport size in pixels with padding removed; every scale and translation bound is measured
     * against it.
     */
    private val viewportWidth get() = (width - (paddingLeft + paddingRight)).toFloat()

    private val viewportHeight get() = (height - (paddingTop + paddingBottom)).toFloat()

    // A single image is fitted completely, several images are fitted by width
    private val scaleNormalFactor get() = multiImageSource?.imageCount?.takeIf { it > 0 }?.let {
        // Example: viewport 1000x2000 px with content 500 px wide gives 2 when there are several
        // images; a single 500x500 image gives min(2, 4) = 2. Without a source or with zero images
        // the factor is 1.
        if (it > 1 || isAlwaysContinuousImage) viewportWidth / contentView.width
        else min(viewportWidth / contentView.width, viewportHeight / contentView.height)
    } ?: 1f

    /**
     * Multiplier applied to the normal scale; values below 1 are raised to 1, and any change
     * resets the layout.
     */
    var maximumScale = 3.0f
        set(value) {
            if (field == value) return
            field = max(value, 1f)
            resetContentLayouts()
        }

    /**
     * The maximum is never below the scale that fills the viewport in both directions. For
     * example, normal 2 with maximumScale 3 gives max(6, fill); for a 500x500 image in a 1000x2000
     * viewport, fill is 4, so even maximumScale 1 still allows zooming to 4.
     */
    private fun scaleMaximumFactor(normalScaleFactor: Float): Float {
        val fillScaleFactor = max(viewportWidth / contentView.width, viewportHeight / contentView.height)
        return max(normalScaleFactor * maximumScale, fillScaleFactor)
    }

    private fun fitScaleValue(value: Float) = MathUtils.clamp(
            value,
            scaleNormalFactor,
            scaleMaximumFactor(scaleNormalFactor)
    )

    /**
     * Half of the amount by which the scaled content exceeds the viewport. Example: width 500 at
     * scale 2 against a 1000 px viewport gives 0, so horizontal translation is pinned to 0.
     */
    private val translationXMaximumLength get() = max(
            (contentView.width * contentView.scaleX - viewportWidth) / 2,
            0f
    )

    private val translationYMaximumLength get() = max(
            (contentView.height * contentView.scaleY - viewportHeight) / 2,
            0f
    )

    private fun fitTranslationXValue(value: Float) = run {
                val maximumLength = translationXMaximumLength
                MathUtils.clamp(value, -maximumLength, maximumLength)
            }

    private fun fitTranslationYValue(value: Float) = run {
        val maximumLength = translationYMaximumLength
        MathUtils.clamp(value, -maximumLength, maximumLength)
    }

    /**
     * Maps a viewport x to unscaled content coordinates: it removes the translation and the
     * viewport centre, undoes the scale and adds half the content width. With viewport 1000,
     * content 500, scale 2 and translation 0, x = 0 maps to 0 and x = 1000 maps to 500.
     */
    private fun transformXToContent(x: Float) = (
            (x - contentView.translationX - viewportWidth / 2) / contentView.scaleX
            + contentView.width / 2
    )

    private fun transformYToContent(y: Float) = (
            (y - contentView.translationY - viewportHeight / 2) / contentView.scaleY
            + contentView.height / 2
    )

    /**
     * The viewport corners in content coordinates; contentView uses this rectangle to work out
     * which images are visible.
     */
    private val contentVisibleRect
        get() = RectF(
                transformXToContent(0f),
                transformYToContent(0f),
                transformXToContent(viewportWidth),
                transformYToContent(viewportHeight)
        )

    var multiImageSource: MultiImageSource?
        get() = contentView.multiImageSource
        set(value) {
            // The current image becomes 0 when the new source has at least one image, and null
            // otherwise.
            contentView.multiImageSource = value
            currentVisibleImageValue = contentView.multiImageSource?.imageCount?.takeIf { it > 0 }?.let { 0 }
            resetContentLayouts()
        }

    var isAlwaysContinuousImage = false
        set(value) {
            if (field == value) return
            field = value
            resetContentLayouts()
        }

    var imageSpacing: Float
        get() = contentView.imageSpacing
        set(value) {
            // Spacing changes the content size, so the layout is rebuilt.
            contentView.imageSpacing = value
            resetContentLayouts()
        }

    var placeholderPicture: Bitmap?
        get() = contentView.placeholderPicture
        set(value) {
            contentView.placeholderPicture = value
        }

    var invalidPicture: Bitmap?
        get() = contentView.invalidPicture
        set(value) {
            contentView.invalidPicture = value
        }

    /**
     * Backing value written by the layout and scroll code without scrolling; only the public
     * setter below scrolls to the image.
     */
    private var currentVisibleImageValue: Int? = null

    var currentVisibleImage: Int?
        get() = currentVisibleImageValue
        set(value) {
            if (value == currentVisibleImageValue) return
            currentVisibleImageValue = value
            // Before the first scaled layout the index is only stored, and onLayout scrolls to it
            // later.
            if (!wasInitialScaling) return
            scrollToCurrentVisibleImage()
        }

    /**
     * Invoked only from checkVisibleImages, when the first visible image differs from the stored
     * index.
     */
    var currentVisibleImageChanged: ((Int) -> Unit)? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The content is measured without limits so that its natural size is known; the desired
        // size adds padding and is then fitted to the parent's spec.
        contentView.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val desiredWidth = paddingLeft + contentView.measuredWidth + paddingRight
        val desiredHeight = paddingTop + contentView.measuredHeight + paddingBottom
        setMeasuredDimension(
                fitSizeToMeasureSpec(desiredWidth, widthMeasureSpec),
                fitSizeToMeasureSpec(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Geometry is built in dp with the DP helpers: the view rect is inset by padding, and a
        // rect of the content's measured size is centred in it. When the content is larger than
        // the padded area, the offset is negative.
        val rect = DPRect(
                sizeWidth = context.pxToDp(width),
                sizeHeight = context.pxToDp(height)
        )
        rect.inset(DPInsets(
                left = context.pxToDp(paddingLeft),
                top = context.pxToDp(paddingTop),
                right = context.pxToDp(paddingRight),
                bottom = context.pxToDp(paddingBottom)
        ))
        val contentRect = rect.copy(DPSize(
                width = context.pxToDp(contentView.measuredWidth),
                height = context.pxToDp(contentView.measuredHeight)
        ))
        // Center the content inside the padded area
        contentRect.originX += (rect.sizeWidth - contentRect.sizeWidth) / 2
        contentRect.originY += (rect.sizeHeight - contentRect.sizeHeight) / 2
        contentView.layout(contentRect)

        // After the first layout the user's zoom is kept but re-clamped, because a new size
        // changes the allowed range; otherwise the content starts at the normal scale.
        val normalScaleFactor = if (wasInitialScaling) (
                fitScaleValue(contentView.scaleX)
                ) else scaleNormalFactor
        contentView.scaleX = normalScaleFactor
        contentView.scaleY = normalScaleFactor
        // Translation bounds depend on the scale just set, so both axes are clamped again.
        contentView.translationX = fitTranslationXValue(contentView.translationX)
        contentView.translationY = fitTranslationYValue(contentView.translationY)

        // Scroll on the first layout, or when the stored index no longer matches the first image
        // actually visible, for example after a resize or a value set before layout.
        if (!wasInitialScaling || currentVisibleImageValue != contentFirstVisibleImage)
            scrollToCurrentVisibleImage()
        wasInitialScaling = true
        checkVisibleImages()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors receive every event with no short-circuit, so each keeps its own gesture
        // state consistent.
        val isScaleDetected = scaleGestureDetector.onTouchEvent(event)
        val isSimpleGestureDetected = simpleGestureDetector.onTouchEvent(event)
        // When the finger lifts and no fling is running, the edge glows are released here; during
        // a fling, computeScroll handles them instead.
        if ((event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished
        ) {
            releaseEdgeEffects()
            stopEdgeEffects()
        }
        return isScaleDetected || isSimpleGestureDetected || super.onTouchEvent(event)
    }

    /**
     * The scroller runs in translation space. Positions beyond the bounds, which the overscroll
     * distances passed to fling make possible, only feed edge absorbs, because the translation
     * actually applied is clamped.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (!scroller.computeScrollOffset()) {
            stopEdgeEffects()
            return
        }
        val currentTranslationX = scroller.currX
        val currentTranslationY = scroller.currY
        val maximumLengthX = translationXMaximumLength
        val maximumLengthY = translationYMaximumLength
        // A translation above the positive bound means content pulled past its left edge, so the
        // LEFT effect absorbs; the other three checks mirror this for their edges.
        if (maximumLengthX > 0 && currentTranslationX > maximumLengthX) absorbEdgeEffect(Direction.LEFT, -scroller.currVelocity)
        if (maximumLengthY > 0 && currentTranslationY > maximumLengthY) absorbEdgeEffect(Direction.TOP, -scroller.currVelocity)
        if (maximumLengthX > 0 && currentTranslationX < -maximumLengthX) absorbEdgeEffect(Direction.RIGHT, -scroller.currVelocity)
        if (maximumLengthY > 0 && currentTranslationY < -maximumLengthY) absorbEdgeEffect(Direction.BOTTOM, -scroller.currVelocity)
        contentView.translationX = fitTranslationXValue(currentTranslationX.toFloat())
        contentView.translationY = fitTranslationYValue(currentTranslationY.toFloat())
        postInvalidateOnAnimation()
        checkVisibleImages()
    }

    private fun resetContentLayouts() {
        // end() jumps the animation to its final values and fires its end listener; the identity
        // transform below then overwrites those values.
        contentScaleSwitchingAnimator?.end()
        contentScaleSwitchingAnimator = null
        releaseEdgeEffects()
        scroller.forceFinished(true)
        stopEdgeEffects()
        contentView.translationX = 0f
        contentView.translationY = 0f
        contentView.scaleX = 1f
        contentView.scaleY = 1f
        wasInitialScaling = false
        // With wasInitialScaling false, the layout requested here reapplies the normal scale and
        // scrolls to the current image.
        requestLayout()
    }

    private fun updateContentOffset(
            distanceX: Float,
            distanceY: Float,
            eventPositionX: Float,
            eventPositionY: Float
    ) {
        // A drag takes over from a running double-tap zoom, so the zoom is cancelled first.
        contentScaleSwitchingAnimator?.cancel()
        contentScaleSwitchingAnimator = null
        var translationX = contentView.translationX + distanceX
        var translationY = contentView.translationY + distanceY
        val maximumLengthX = translationXMaximumLength
        val maximumLengthY = translationYMaximumLength
        val positionXPercent = eventPositionX / viewportWidth
        val positionYPercent = eventPositionY / viewportHeight
        var isRedrawNeeded = false
        // Edge handling takes place when the new translation passes a bound, or when that edge
        // already holds pull so it can relax. The displacement is the signed distance inside the
        // bound as a fraction of the viewport, e.g. bound 100, translation 150, viewport 1000
        // gives -0.05. When pullEdgeEffect returns a positive value, the translation is pinned to
        // the bound.
        if (maximumLengthX > 0 && (translationX > maximumLengthX || isEdgeEffectAccumulated(Direction.LEFT))) {
            val overScrollLength = maximumLengthX - translationX
            if (pullEdgeEffect(
                    Direction.LEFT,
                    overScrollLength / (viewportWidth * OVERSCROLL_REDUCE_FACTOR),
                    1f - positionYPercent
            ) > 0) translationX = maximumLengthX
            isRedrawNeeded = true
        }
        // Same rule on the top edge; the position along the edge is the x fraction here, and it is
        // mirrored for the left and bottom edges.
        if (maximumLengthY > 0 && (translationY > maximumLengthY || isEdgeEffectAccumulated(Direction.TOP))) {
            val overScrollLength = maximumLengthY - translationY
            if (pullEdgeEffect(
                    Direction.TOP,
                    overScrollLength / (viewportHeight * OVERSCROLL_REDUCE_FACTOR),
                    positionXPercent
            ) > 0) translationY = maximumLengthY
            isRedrawNeeded = true
        }
        if (maximumLengthX > 0 && (translationX < -maximumLengthX || isEdgeEffectAccumulated(Direction.RIGHT))) {
            val overScrollLength = maximumLengthX + translationX
            if (pullEdgeEffect(
                    Direction.RIGHT,
                    overScrollLength / (viewportWidth * OVERSCROLL_REDUCE_FACTOR),
                    positionYPercent
            ) > 0) translationX = -maximumLengthX
            isRedrawNeeded = true
        }
        if (maximumLengthY > 0 && (translationY < -maximumLengthY || isEdgeEffectAccumulated(Direction.BOTTOM))) {
            val overScrollLength = maximumLengthY + translationY
            if (pullEdgeEffect(
                    Direction.BOTTOM,
                    overScrollLength / (viewportHeight * OVERSCROLL_REDUCE_FACTOR),
                    1f - positionXPercent
            ) > 0) translationY = -maximumLengthY
            isRedrawNeeded = true
        }
        // The final clamp keeps the content within bounds even when no edge effect pinned it.
        contentView.translationX = fitTranslationXValue(translationX)
        contentView.translationY = fitTranslationYValue(translationY)
        if (isRedrawNeeded) invalidate()
        checkVisibleImages()
    }

    private fun updateContentScale(scaleFactor: Float, pivotX: Float, pivotY: Float) {
        // The pivot offset from the viewport centre, divided by the scale and minus the
        // translation, sets how far the translation moves as the scale changes.
        val relativePivotX = (pivotX - viewportWidth / 2) / contentView.scaleX - contentView.translationX
        val relativePivotY = (pivotY - viewportHeight / 2) / contentView.scaleY - contentView.translationY
        val previousScale = contentView.scaleX
        val scale = fitScaleValue(previousScale * scaleFactor)
        contentView.scaleX = scale
        contentView.scaleY = scale
        // Relative scale change, e.g. 2 to 3 gives 0.5; the translation moves against the pivot
        // offset by this fraction.
        val scalePercentDelta = scale / previousScale - 1f
        var translationX = contentView.translationX - scalePercentDelta * relativePivotX
        var translationY = contentView.translationY - scalePercentDelta * relativePivotY
        val maximumLengthX = translationXMaximumLength
        val maximumLengthY = translationYMaximumLength
        val positionXPercent = pivotX / viewportWidth
        val positionYPercent = pivotY / viewportHeight
        var isRedrawNeeded = false
        // The edge handling is the same as in updateContentOffset, applied after the scale change.
        if (maximumLengthX > 0 && (translationX > maximumLengthX || isEdgeEffectAccumulated(Direction.LEFT))) {
            val overScrollLength = maximumLengthX - translationX
            if (pullEdgeEffect(
                    Direction.LEFT,
                    overScrollLength / (viewportWidth * OVERSCROLL_REDUCE_FACTOR),
                    1f - positionYPercent
            ) > 0) translationX = maximumLengthX
            isRedrawNeeded = true
        }
        if (maximumLengthY > 0 && (translationY > maximumLengthY || isEdgeEffectAccumulated(Direction.TOP))) {
            val overScrollLength = maximumLengthY - translationY
            if (pullEdgeEffect(
                    Direction.TOP,
                    overScrollLength / (viewportHeight * OVERSCROLL_REDUCE_FACTOR),
                    positionXPercent
            ) > 0) translationY = maximumLengthY
            isRedrawNeeded = true
        }
        if (maximumLengthX > 0 && (translationX < -maximumLengthX || isEdgeEffectAccumulated(Direction.RIGHT))) {
            val overScrollLength = maximumLengthX + translationX
            if (pullEdgeEffect(
                    Direction.RIGHT,
                    overScrollLength / (viewportWidth * OVERSCROLL_REDUCE_FACTOR),
                    positionYPercent
            ) > 0) translationX = -maximumLengthX
            isRedrawNeeded = true
        }
        if (maximumLengthY > 0 && (translationY < -maximumLengthY || isEdgeEffectAccumulated(Direction.BOTTOM))) {
            val overScrollLength = maximumLengthY + translationY
            if (pullEdgeEffect(
                    Direction.BOTTOM,
                    overScrollLength / (viewportHeight * OVERSCROLL_REDUCE_FACTOR),
                    1f - positionXPercent
            ) > 0) translationY = -maximumLengthY
            isRedrawNeeded = true
        }

        contentView.translationX = fitTranslationXValue(translationX)
        contentView.translationY = fitTranslationYValue(translationY)
        if (isRedrawNeeded) invalidate()
        checkVisibleImages()
    }

    /**
     * Toggles zoom: below the maximum it animates to the maximum, otherwise back to the normal
     * scale. Further taps are ignored while an animation runs.
     */
    private fun handleContentSwitchScale(pivotX: Float, pivotY: Float) {
        if (contentScaleSwitchingAnimator != null) return
        val previousScale = contentView.scaleX
        var scale = scaleNormalFactor
        val maximumScale = scaleMaximumFactor(scale)
        if (previousScale < maximumScale) scale = maximumScale
        val scaleFactor = scale / previousScale
        val scaleFactorRate = max(scaleFactor, 1f / scaleFactor)
        // The duration grows with the zoom ratio in either direction, e.g. 2 to 6 or 6 to 2 gives
        // rate 3, so 3 / 2 * 250 = 375 ms.
        val duration = (scaleFactorRate / 2f * SCALE_DOUBLED_DURATION_MILLIS).toLong()
        val relativePivotX = (pivotX - viewportWidth / 2) / previousScale - contentView.translationX
        val relativePivotY = (pivotY - viewportHeight / 2) / previousScale - contentView.translationY
        val scalePercentDelta = scale / previousScale - 1f
        // The bounds are computed for the target scale, because contentView still has its old
        // scale at this point.
        val maximumLengthX = max((contentView.width * scale - viewportWidth) / 2f, 0f)
        val maximumLengthY = max((contentView.height * scale - viewportHeight) / 2f, 0f)
        val translationX = MathUtils.clamp(
                contentView.translationX - scalePercentDelta * relativePivotX,
                -maximumLengthX,
                maximumLengthX
        )
        val translationY = MathUtils.clamp(
                contentView.translationY - scalePercentDelta * relativePivotY,
                -maximumLengthY,
                maximumLengthY
        )

        val animatorSet = AnimatorSet().apply {
            playTogether(listOf(
                    ObjectAnimator.ofFloat(
                            contentView,
                            View.SCALE_X,
                            previousScale,
                            scale
                    ).apply {
                        this.duration = duration
                        interpolator = DecelerateInterpolator()
                    },
                    ObjectAnimator.ofFloat(
                            contentView,
                            View.SCALE_Y,
                            previousScale,
                            scale
                    ).apply {
                        this.duration = duration
                        interpolator = DecelerateInterpolator()
                    },
                    ObjectAnimator.ofFloat(
                            contentView,
                            View.TRANSLATION_X,
                            contentView.translationX,
                            translationX
                    ).apply {
                        this.duration = duration
                        interpolator = DecelerateInterpolator()
                    },
                    ObjectAnimator.ofFloat(
                            contentView,
                            View.TRANSLATION_Y,
                            contentView.translationY,
                            translationY
                    ).apply {
                        this.duration = duration
                        interpolator = DecelerateInterpolator()
                    }
            ))
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Cancelling also fires onAnimationEnd, so only the animator currently stored
                    // clears the field and rechecks visibility.
                    if (animation != contentScaleSwitchingAnimator) return
                    contentScaleSwitchingAnimator = null
                    checkVisibleImages()
                }
            })
        }
        contentScaleSwitchingAnimator = animatorSet
        animatorSet.start()
    }

    private fun flingContent(velocityX: Float, velocityY: Float) {
        contentScaleSwitchingAnimator?.cancel()
        contentScaleSwitchingAnimator = null
        releaseEdgeEffects()
        scroller.forceFinished(true)
        // The scroller works in whole pixels, so bounds and start values are truncated.
        val maximumLengthX = translationXMaximumLength.toInt()
        val maximumLengthY = translationYMaximumLength.toInt()
        scroller.fling(
                contentView.translationX.toInt(),
                contentView.translationY.toInt(),
                velocityX.toInt(),
                velocityY.toInt(),
                -maximumLengthX,
                maximumLengthX,
                -maximumLengthY,
                maximumLengthY,
                (viewportWidth / OVERSCROLL_REDUCE_FACTOR).toInt(),
                (viewportHeight / OVERSCROLL_REDUCE_FACTOR).toInt()
        )
        postInvalidateOnAnimation()
    }

    /**
     * Reading this property moves the content: it resets to the normal scale, centres horizontally
     * and sets the current image to 0, which scrolls to the top. It then returns the first image's
     * frame in this view's coordinates.
     */
    override val anchorFrame: RectF get() {
        if (multiImageSource?.imageCount?.takeIf { it > 0 } == null) return RectF(0f, 0f, width.toFloat(), height.toFloat())
        if (!wasInitialScaling) return RectF(0f, 0f, width.toFloat(), height.toFloat())
        val finalScaleFactor = scaleNormalFactor
        contentView.scaleX = finalScaleFactor
        contentView.scaleY = finalScaleFactor
        contentView.translationX = fitTranslationXValue(0f)
        currentVisibleImage = 0
        val rect = RectF(
                contentView.left.toFloat(),
                contentView.top.toFloat(),
                contentView.right.toFloat(),
                contentView.bottom.toFloat()
        )
        // The image rect from contentView is in unscaled content coordinates, so it is scaled by
        // the content scale and shifted by the layout origin plus the translation.
        rect.setWidth(rect.width() * contentView.scaleX)
        rect.setHeight(rect.height() * contentView.scaleY)
        val offsetX = rect.left + contentView.translationX
        val offsetY = rect.top + contentView.translationY
        val firstImageRect = contentView.getImageRectAt(0)
        firstImageRect.left *= contentView.scaleX
        firstImageRect.top *= contentView.scaleY
        firstImageRect.right *= contentView.scaleX
        firstImageRect.bottom *= contentView.scaleY
        firstImageRect.offset(offsetX, offsetY)
        return firstImageRect
    }

    /**
     * Index of the first image inside the viewport, or null when none is visible.
     */
    private val contentFirstVisibleImage get() = contentView.getVisibleImagesIn(contentVisibleRect)?.first

    /**
     * Scrolls vertically only, so the image's top meets the viewport top. Example: height 4000,
     * top 1000, scale 1, viewport 1000 gives (2000 - 1000) - 500 = 500. The value is clamped, so
     * the last images may stop lower.
     */
    private fun scrollToCurrentVisibleImage() {
        currentVisibleImageValue?.let {
            val imageRect = contentView.getImageRectAt(it)
            val targetTranslationY = (contentView.height / 2 - imageRect.top) * contentView.scaleY - viewportHeight / 2
            contentView.translationY = fitTranslationYValue(targetTranslationY)
            checkVisibleImages()
        }
    }

    private fun checkVisibleImages() {
        // Does nothing without a source; the visible range comes from contentView, or null when
        // there is none.
        val totalCount = multiImageSource?.imageCount ?: return
        contentView.getVisibleImagesIn(contentVisibleRect)?.let { visibleImages ->
            val first = visibleImages.first
            val last = visibleImages.last
            // Images further than the preload distance from the visible range are flagged
            (0 until totalCount).forEach { position ->
                val isOutsidePreload = position < first - NUMBER_OF_IMAGES_FOR_PRELOAD || last + NUMBER_OF_IMAGES_FOR_PRELOAD < position
                contentView.attachImage(position, isOutsidePreload)
            }
            // The callback fires only when the first visible index changes.
            if (currentVisibleImageValue != null && first == currentVisibleImageValue) return
            currentVisibleImageValue = first
            currentVisibleImageChanged?.invoke(first)
        }
    }

    companion object {
        /**
         * Number of images on each side of the visible range that count as inside the preload
         * window.
         */
        private const val NUMBER_OF_IMAGES_FOR_PRELOAD = 2

        /**
         * Duration of a zoom by a factor of exactly 2: 2 / 2 * 250 = 250 ms.
         */
        private const val SCALE_DOUBLED_DURATION_MILLIS = 250

        /**
         * Divides the viewport size for overscroll and edge-pull scaling; at 1 the size is used as
         * it is.
         */
        private const val OVERSCROLL_REDUCE_FACTOR = 1f
    }

}
