/*
 * Keeps one edge glow per side of the content area inside the padding, which subclasses drive by
 * pulling while dragging, absorbing a fling velocity, and releasing on lift. Each glow has an
 * active flag that pull, absorb and release set and that only stopEdgeEffects clears. While the
 * flag is set, absorb is ignored. onDrawForeground rotates and translates the canvas so that each
 * glow sits on its side, and it keeps invalidating while any glow animates.
 */
package iit.trustx.multiimageview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.widget.EdgeEffect

import androidx.annotation.ColorInt
import androidx.core.widget.EdgeEffectCompat

import iit.trustx.common.Direction
import iit.trustx.view.FragmentViewGroup

/**
 * An internal abstract base that manages and draws the edge effects of a multi-image view.
 */
@SuppressLint("ViewConstructor")
internal abstract class MultiImageBaseView(context: Context) : FragmentViewGroup(context) {
    private val edgeEffectLeft = EdgeEffect(context)
    private val edgeEffectTop = EdgeEffect(context)
    private val edgeEffectRight = EdgeEffect(context)
    private val edgeEffectBottom = EdgeEffect(context)

    private fun edgeEffect(edge: Direction) =
        when (edge) {
            Direction.LEFT -> edgeEffectLeft
            Direction.TOP -> edgeEffectTop
            Direction.RIGHT -> edgeEffectRight
            Direction.BOTTOM -> edgeEffectBottom
        }

    /**
     * An absorb is skipped while this flag is set, even after the glow has finished drawing.
     */
    private var edgeEffectLeftIsActive = false
    private var edgeEffectTopIsActive = false
    private var edgeEffectRightIsActive = false
    private var edgeEffectBottomIsActive = false

    private fun edgeEffectIsActive(edge: Direction) =
        when (edge) {
            Direction.LEFT -> edgeEffectLeftIsActive
            Direction.TOP -> edgeEffectTopIsActive
            Direction.RIGHT -> edgeEffectRightIsActive
            Direction.BOTTOM -> edgeEffectBottomIsActive
        }

    private fun setEdgeEffectActive(edge: Direction) {
        when (edge) {
            Direction.LEFT -> edgeEffectLeftIsActive = true
            Direction.TOP -> edgeEffectTopIsActive = true
            Direction.RIGHT -> edgeEffectRightIsActive = true
            Direction.BOTTOM -> edgeEffectBottomIsActive = true
        }
    }

    init {
        // Lets children draw into the padding, while the glows stay inset by it.
        setClipToPadding(false)
        // required for onDrawForeground to be called
        setWillNotDraw(false)
    }

    /**
     * The color used to paint the edge effects.
     */
    @setparam:ColorInt
    @get:ColorInt
    var edgeEffectTintColor: Int
        set(tintColor) {
            // All four glows share one color, so the getter reads it from the left one.
            edgeEffectLeft.setColor(tintColor)
            edgeEffectTop.setColor(tintColor)
            edgeEffectRight.setColor(tintColor)
            edgeEffectBottom.setColor(tintColor)
        }
        get() = edgeEffectLeft.color

    internal fun stopEdgeEffects() {
        edgeEffectLeftIsActive = false
        edgeEffectTopIsActive = false
        edgeEffectRightIsActive = false
        edgeEffectBottomIsActive = false
    }

    /**
     * Only glows with pulled distance above zero are released to recede, and they stay flagged
     * active, which blocks absorb until stopEdgeEffects.
     */
    internal fun releaseEdgeEffects() {
        if (EdgeEffectCompat.getDistance(edgeEffectLeft) > 0) {
            edgeEffectLeft.onRelease()
            edgeEffectLeftIsActive = true
        }
        if (EdgeEffectCompat.getDistance(edgeEffectTop) > 0) {
            edgeEffectTop.onRelease()
            edgeEffectTopIsActive = true
        }
        if (EdgeEffectCompat.getDistance(edgeEffectRight) > 0) {
            edgeEffectRight.onRelease()
            edgeEffectRightIsActive = true
        }
        if (EdgeEffectCompat.getDistance(edgeEffectBottom) > 0) {
            edgeEffectBottom.onRelease()
            edgeEffectBottomIsActive = true
        }
    }

    internal fun isEdgeEffectAccumulated(edge: Direction) =
        EdgeEffectCompat.getDistance(edgeEffect(edge)) > 0

    /**
     * Absorb an animation at the edge. If already active, this call is discarded.
     */
    internal fun absorbEdgeEffect(edge: Direction, velocity: Float) {
        // Skipped while the glow is animating or flagged, so one overscroll absorbs at most once.
        val edgeEffect = edgeEffect(edge)
            .takeIf { it.isFinished && !edgeEffectIsActive(edge) }
            ?: return

        setEdgeEffectActive(edge)
        // The caller's sign is inverted and truncated, so -1500.7 becomes 1500.
        edgeEffect.onAbsorb(-velocity.toInt())
    }

    internal fun pullEdgeEffect(
        edge: Direction,
        deltaDistance: Float,
        displacement: Float
    ): Float {
        // Flagging before the pull keeps a fling during the drag from being absorbed.
        setEdgeEffectActive(edge)
        // The delta and the result are negated, so callers use the opposite sign from EdgeEffect.
        // The result is the consumed part of the delta, which can be less than the delta while a
        // stretched glow shrinks.
        return -EdgeEffectCompat.onPullDistance(edgeEffect(edge), -deltaDistance, displacement)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Content size inside the padding: w=1080 with 32 px padding on each side gives dx=1016.
        val dx = w - (paddingLeft + paddingRight)
        val dy = h - (paddingTop + paddingBottom)

        // Left and right glows are drawn a quarter turn rotated, so their width runs along the
        // height.
        edgeEffectLeft.setSize(dy, dx)
        edgeEffectTop.setSize(dx, dy)
        edgeEffectRight.setSize(dy, dx)
        edgeEffectBottom.setSize(dx, dy)
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        var invalidate = false
        if (!edgeEffectLeft.isFinished) {
            // Rotating 270° makes the glow's width run upward, and the translate puts its origin
            // on the left edge at the bottom padding line.
            val restoreCount = canvas.save()
            canvas.rotate(270f)
            canvas.translate(
                -height.toFloat() + paddingBottom,
                0f
            )
            if (edgeEffectLeft.draw(canvas)) {
                invalidate = true
            }
            canvas.restoreToCount(restoreCount)
        }
        if (!edgeEffectTop.isFinished) {
            val restoreCount = canvas.save()
            canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
            if (edgeEffectTop.draw(canvas)) {
                invalidate = true
            }
            canvas.restoreToCount(restoreCount)
        }
        if (!edgeEffectRight.isFinished) {
            val restoreCount = canvas.save()
            // Rotate so the effect's top edge lies along the right side, then translate it back
            // into view, offset by the top and right padding.
            canvas.rotate(90f)
            canvas.translate(
                paddingTop.toFloat(),
                -width.toFloat() + paddingRight
            )
            if (edgeEffectRight.draw(canvas)) {
                invalidate = true
            }
            canvas.restoreToCount(restoreCount)
        }
        if (!edgeEffectBottom.isFinished) {
            val restoreCount = canvas.save()
            // A half turn flips the glow, and the translate puts its origin at the bottom-right
            // content corner.
            canvas.rotate(180f)
            canvas.translate(
                -width.toFloat() + paddingRight,
                -height.toFloat() + paddingBottom
            )
            if (edgeEffectBottom.draw(canvas)) {
                invalidate = true
            }
            canvas.restoreToCount(restoreCount)
        }
        // Requests another frame while any glow still animates.
        if (invalidate) {
            invalidate()
        }
    }
}
