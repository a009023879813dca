/*
 * Hosts one box that is bottom-aligned, horizontally centred, and can be dragged between three
 * heights: minimized, normal and maximized. Touches go through a gesture detector. A drag that
 * starts in the box's top strip moves the box's top edge directly. A fling or release then picks a
 * height level and animates the top edge to it. Measurement reads the box's natural height first
 * and then re-measures it at the height its current level allows. While the soft keyboard is
 * visible, the level is left unchanged and the box is given its full height.
 */
package idpoint.impl_window.window.authentication_points.list_layout

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.math.MathUtils
import androidx.core.view.WindowInsetsCompat
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.view.FragmentViewGroup
import kotlin.math.abs
import kotlin.math.max

class AuthenticationPointsListLayout(context: Context) : FragmentViewGroup(context) {
    private val boxLayout = AuthenticationPointsListBoxLayout(context)

    /**
     * Natural height of the box, taken from the first measure pass; the level heights are derived
     * from it.
     */
    private var boxMaximumHeight: Int = 0
    /**
     * Pixels dragged upward since the drag started (negative when dragging down); it is added to
     * the level's height and reset to 0 once a level is chosen.
     */
    private var boxExtraHeight: Int = 0
    private var currentBoxHeightLevel = BoxHeightLevel.NORMAL
    private var boxAnimator: Animator? = null

    /**
     * Stays true from a touch-down in the drag strip until the snap animation ends, so onDown
     * ignores new touches while the box is moving.
     */
    private var inBoxFrameChanging = false
    private val panGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean {
            if (inBoxFrameChanging) return false
            // Dragging starts only from the top strip of the box (its minimum height)
            inBoxFrameChanging = boxLayout.left <= event.x && event.x <= boxLayout.right && boxLayout.top <= event.y && event.y <= minOf(
                boxLayout.top + boxLayout.minimumHeight, boxLayout.bottom
            )
            return inBoxFrameChanging
        }

        override fun onScroll(
            startEvent: MotionEvent?, currentEvent: MotionEvent, distanceX: Float, distanceY: Float
        ): Boolean {
            // Start y minus current y, so dragging up makes the box taller.
            boxExtraHeight = ((startEvent?.y ?: 0F) - currentEvent.y).toInt()
            // Sets only the top edge; the bottom stays anchored, so the box's visible height
            // changes without a new layout pass.
            boxLayout.top = calculateBoxTop()
            return true
        }

        override fun onFling(
            startEvent: MotionEvent?, currentEvent: MotionEvent, velocityX: Float, velocityY: Float
        ): Boolean {
            if (!WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, this@AuthenticationPointsListLayout)
                    .isVisible(WindowInsetsCompat.Type.ime())
            ) {
                // A negative y velocity is an upward fling, which makes the snap favour the larger
                // level.
                currentBoxHeightLevel = getNearestBoxHeightLevel(toUp = velocityY < 0)
            }
            boxExtraHeight = 0
            changeBoxTopWithAnimation(calculateBoxTop(), velocityY)
            return true
        }
    }
    private val panGestureDetector = GestureDetector(context, panGestureListener)

    init {
        clipToPadding = false
        addView(boxLayout)

        // New content resets the box to the normal level.
        boxLayout.contentDidChangeListener = {
            currentBoxHeightLevel = BoxHeightLevel.NORMAL
        }
    }

    /**
     * Gives the height the box may be measured at; unlike calculateBoxTop, both MAXIMIZED and a
     * visible keyboard allow the whole available height.
     */
    private fun calculateBoxHeightForAvailableHeight(availableHeight: Int): Int {
        val boxTopMaximum = minOf(boxMaximumHeight, availableHeight)
        val boxTopMinimum = minOf(boxLayout.minimumHeight, boxTopMaximum)
        // The normal height is the natural height when it fits; otherwise it is half the available
        // height, clamped between the minimum and the natural height.
        var boxTop =
            if (boxTopMaximum < availableHeight) boxTopMaximum else MathUtils.clamp(availableHeight / 2, boxTopMinimum, boxTopMaximum)
        if (!WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, this).isVisible(WindowInsetsCompat.Type.ime())) when (currentBoxHeightLevel) {
            BoxHeightLevel.MINIMIZED -> boxTop = boxTopMinimum
            BoxHeightLevel.MAXIMIZED -> boxTop = availableHeight
            BoxHeightLevel.NORMAL -> Unit
        } else {
            boxTop = availableHeight
        }
        // The drag offset is applied last, so an in-progress drag can go past the level height but
        // never below the minimum or above the available height.
        boxTop = MathUtils.clamp(boxTop + boxExtraHeight, boxTopMinimum, availableHeight)
        return boxTop
    }

    /**
     * Works out the box height for the current level plus the drag offset, then turns it into a y
     * coordinate for the box's top.
     */
    private fun calculateBoxTop(): Int {
        val availableHeight = height - (paddingTop + paddingBottom)
        val boxTopMaximum = minOf(boxMaximumHeight, availableHeight)
        val boxTopMinimum = minOf(boxLayout.minimumHeight, boxTopMaximum)
        val boxTopNormal =
            if (boxTopMaximum < availableHeight) boxTopMaximum else MathUtils.clamp(availableHeight / 2, boxTopMinimum, boxTopMaximum)
        // The default covers MAXIMIZED and the keyboard-visible case; both use the natural height
        // capped to the available height.
        var boxTop = boxTopMaximum
        if (!WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, this).isVisible(WindowInsetsCompat.Type.ime())) when (currentBoxHeightLevel) {
            BoxHeightLevel.MINIMIZED -> boxTop = boxTopMinimum
            BoxHeightLevel.MAXIMIZED -> Unit
            BoxHeightLevel.NORMAL -> boxTop = boxTopNormal
        }
        boxTop = MathUtils.clamp(boxTop + boxExtraHeight, boxTopMinimum, availableHeight)
        // Converts the height into a top coordinate measured from the bottom padding edge.
        boxTop = height - paddingBottom - boxTop
        return boxTop
    }

    /**
     * Example: available 1000, natural height 1500, and minimum 100 give max 1000 and normal 500;
     * from NORMAL, a 200 px upward drag gives 700, which snaps to MAXIMIZED, while a 150 px
     * downward drag gives 350, which snaps to MINIMIZED.
     */
    private fun getNearestBoxHeightLevel(toUp: Boolean = false): BoxHeightLevel {
        val availableHeight = height - (paddingTop + paddingBottom)
        val boxTopMaximum = minOf(boxMaximumHeight, availableHeight)
        val boxTopMinimum = minOf(boxLayout.minimumHeight, boxTopMaximum)
        val boxTopNormal =
            if (boxTopMaximum < availableHeight) boxTopMaximum else MathUtils.clamp(availableHeight / 2, boxTopMinimum, boxTopMaximum)
        val currentBoxTop = when (currentBoxHeightLevel) {
            BoxHeightLevel.MINIMIZED -> boxTopMinimum
            BoxHeightLevel.MAXIMIZED -> boxTopMaximum
            BoxHeightLevel.NORMAL -> boxTopNormal
        }
        val newBoxTop = currentBoxTop + boxExtraHeight
        return when {
            boxTopMaximum < newBoxTop -> BoxHeightLevel.MAXIMIZED
            newBoxTop < boxTopMinimum -> BoxHeightLevel.MINIMIZED
            // Past the normal height the box snaps further in the drag direction
            else -> when {
                toUp -> if (newBoxTop >= boxTopNormal) boxTopMaximum else boxTopNormal
                else -> if (newBoxTop <= boxTopNormal) boxTopMinimum else boxTopNormal
            }.let {
                // When normal equals max or min, this mapping picks MAXIMIZED or MINIMIZED first.
                when (it) {
                    boxTopMaximum -> BoxHeightLevel.MAXIMIZED
                    boxTopMinimum -> BoxHeightLevel.MINIMIZED
                    else -> BoxHeightLevel.NORMAL
                }
            }
        }
    }

    private fun changeBoxTopWithAnimation(toBoxTop: Int, initialVelocity: Float = 0F) {
        val minValue = 10
        val maxValue = 1.5F
        val boxTopInitial = boxLayout.top.toFloat()
        val boxTopFinal = toBoxTop.toFloat()
        // Velocity comes in pixels per second and is floored at 10, so a release without a fling
        // still gives a finite duration.
        val velocity = maxOf(abs(initialVelocity), minValue.toFloat())
        val durationMinimum = 0.1F
        val initialDuration = abs(boxTopInitial - boxTopFinal) / velocity
        // The duration is 1.5 times the time needed at that speed, clamped to 0.1–0.25 s; for
        // example, 300 px at 2000 px/s gives 0.225 s, while 300 px at 10 px/s is capped at 0.25 s.
        val duration = minOf(maxOf(initialDuration * maxValue, durationMinimum), 0.25F)
        val revert = minOf(initialDuration / duration, 1F)
        // Animates the box's top edge through the "top" property.
        val animator = ObjectAnimator.ofInt(
            boxLayout, "top", boxTopInitial.toInt(), boxTopFinal.toInt()
        ).apply {
            setDuration((duration * 1000).toLong())
            interpolator = DecelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // Ignores the end of an animator that a newer one has replaced, so it cannot
                    // clear the newer animation's state.
                    if (boxAnimator != animation) return
                    boxAnimator = null
                    inBoxFrameChanging = false
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })
        }
        boxAnimator = animator
        animator.start()
    }

    /**
     * Drops any drag or animation in progress; the stored offset only makes sense for the old
     * size.
     */
    private fun resetBoxFrameChanging() {
        if (!inBoxFrameChanging) return
        inBoxFrameChanging = false
        boxAnimator?.cancel()
        boxAnimator = null
        boxExtraHeight = 0
    }

    /**
     * Child views show their pressed state at once, because this layout is not a scrolling
     * container.
     */
    override fun shouldDelayChildPressedState() = false
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector runs first, so a fling on ACTION_UP has already started an animator before
        // the check below.
        val handled = panGestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only a drag that ended without a fling gets snapped here, with its direction
                // taken from the sign of the offset.
                if (inBoxFrameChanging && boxAnimator == null) {
                    if (!WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets, this).isVisible(WindowInsetsCompat.Type.ime())) {
                        currentBoxHeightLevel = getNearestBoxHeightLevel(toUp = boxExtraHeight > 0)
                    }
                    boxExtraHeight = 0
                    changeBoxTopWithAnimation(calculateBoxTop(), 0F)
                }
            }
        }
        return handled
    }

    fun changeContent(child: View?) {
        boxLayout.changeContent(child)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetBoxFrameChanging()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val contentWidth = max(width - (paddingLeft + paddingRight), 0)
        val contentHeight = max(height - (paddingTop + paddingBottom), 0)

        // The first pass, limited only by the content area, finds the box's natural height.
        boxLayout.measure(
            makeAtMostMeasureSpec(contentWidth), makeAtMostMeasureSpec(contentHeight)
        )
        boxMaximumHeight = boxLayout.measuredHeight

        // The second pass limits the box to the height allowed by the current level.
        boxLayout.measure(
            makeAtMostMeasureSpec(contentWidth), makeAtMostMeasureSpec(
                calculateBoxHeightForAvailableHeight(contentHeight)
            )
        )

        val childWidth = boxLayout.measuredWidth
        val childHeight = boxLayout.measuredHeight
        val widthSpec = childWidth + (paddingLeft + paddingRight)
        val heightSpec = childHeight + (paddingTop + paddingBottom)
        setMeasuredDimension(
            fitSizeToMeasureSpec(widthSpec, widthMeasureSpec),
            fitSizeToMeasureSpec(heightSpec, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val contentLeft = this.paddingLeft
        val contentRight = this.width - this.paddingRight

        val boundsWidth = contentRight - contentLeft
        // Equal margins on both sides centre the box horizontally within the padded area.
        val boundsStart = (boundsWidth - boxLayout.measuredWidth) / 2
        val boundsEnd = contentRight - boundsStart

        val contentBottom = this.height - this.paddingBottom

        // The box is bottom-aligned, with its top placed at its measured height above the bottom
        // padding.
        val boundsTop = this.height - this.paddingBottom - boxLayout.measuredHeight

        boxLayout.layout(contentLeft + boundsStart, boundsTop, boundsEnd, contentBottom)
    }

    private enum class BoxHeightLevel {
        MINIMIZED, NORMAL, MAXIMIZED
    }
}
