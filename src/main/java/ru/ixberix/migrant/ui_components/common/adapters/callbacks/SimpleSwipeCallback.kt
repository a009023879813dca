/*
 * Base ItemTouchHelper callback for swipe-only rows. attachToRecyclerView turns the resource ids
 * that subclasses override into a SwipeDrawParams in pixels and colours. The abstract draw methods
 * then use it through the Paint helpers. isSwipeActive decides, for each holder, whether swiping
 * is allowed at all. The row background is reset whenever a swipe starts or the view is cleared.
 */
package ru.ixberix.migrant.ui_components.common.adapters.callbacks

import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ru.ixberix.migrant.ui_components.R

/**
 * Drag directions are 0, so rows can only be swiped, never dragged.
 */
abstract class SimpleSwipeCallback(swipeDirs: Int) : ItemTouchHelper.SimpleCallback(0, swipeDirs) {

    /**
     * This is set only in attachToRecyclerView; reading it earlier, for example in a draw call,
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var drawParams: SwipeDrawParams

    protected abstract val swipeTextRes: Int
    protected abstract val swipeIconRes: Int
    protected open val swipeBackgroundColorRes = R.color.default_swipe_action_background_color
    protected open val swipeTextSize = R.dimen.gu_text_size_callout

    protected open val swipeTextColorRes = R.color.default_swipe_text_color
    protected open val marginStartRes = R.dimen.zero_dp
    protected open val marginVerticalRes = R.dimen.zero_dp
    /**
     * ZERO means no resource is set. attachToRecyclerView turns it into 0f instead of looking up a
     * dimension.
     */
    open val cornersBackground = ZERO
    open val swipeContentOffsetLeft = ZERO

    protected open val itemBackgroundDrawableRes = R.drawable.shape_default_item_background

    protected abstract fun drawBackground(canvas: Canvas, dX: Float, viewHolder: RecyclerView.ViewHolder)
    protected abstract fun drawIconAndText(canvas: Canvas, dX: Float, viewHolder: RecyclerView.ViewHolder)

    protected abstract fun isSwipeActive(viewHolder: RecyclerView.ViewHolder): Boolean

    /**
     * Every text, colour and size is resolved once, from the given view's resources. A later
     * change to the overridden ids has no effect until this runs again.
     */
    fun attachToRecyclerView(view: RecyclerView) {
        val resources = view.resources
        val text = resources.getString(swipeTextRes)
        val icon = ResourcesCompat.getDrawable(resources, swipeIconRes, null)
        // The icon is tinted with the text colour, so the icon and the label always match.
        icon?.setTint(ResourcesCompat.getColor(resources, swipeTextColorRes, null))

        val textSize = resources.getDimension(swipeTextSize)
        val textColor = ResourcesCompat.getColor(resources, swipeTextColorRes, null)

        val marginStart = resources.getDimension(marginStartRes)
        val marginVertical = resources.getDimension(marginVerticalRes)

        val colorBackground = ResourcesCompat.getColor(
            resources,
            swipeBackgroundColorRes,
            null
        )
        // The corner radius and the content offset are looked up only when not ZERO; otherwise
        // they are 0f.
        val cornerBackground =
            if (cornersBackground == ZERO) 0f else resources.getDimension(cornersBackground)
        val swipeContentOffsetLeft =
            if (swipeContentOffsetLeft == ZERO) 0f else resources.getDimension(swipeContentOffsetLeft)
        drawParams = SwipeDrawParams(
            text, icon, textSize, textColor,
            marginStart, marginVertical,
            colorBackground, cornerBackground, swipeContentOffsetLeft
        )
    }

    /**
     * Each call makes a new Paint, built from the current drawParams.
     */
    protected fun getBackgroundPaint(): Paint {
        val paint = Paint()
        paint.color = drawParams.backgroundColor
        return paint
    }

    protected fun getTextPaint(): Paint {
        val paint = Paint()
        paint.color = drawParams.textColor
        paint.textSize = drawParams.textSize
        return paint
    }

    /**
     * This is a hook for clicks on the revealed action area; subclasses decide what a click means.
     */
    open fun onClickBySwipedPart(viewHolder: RecyclerView.ViewHolder, isLeftPartClicked: Boolean) {
        // по умолчанию ничего не делаем
    }

    /**
     * Ширина части списка, которая занимается действием при swipe
     * Нужно для определения, что нажали на эту область
     */
    open fun getWidthPartSwipe(recyclerView: RecyclerView) = 0f

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Moving is never accepted, which matches the zero drag directions.
        return false
    }

    /**
     * When swiping is not allowed, the directions go into the idle-state bits, not the swipe bits.
     * ItemTouchHelper then sees no swipe directions for that holder, so it cannot be swiped.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (isSwipeActive(viewHolder)) {
            makeFlag(ItemTouchHelper.ACTION_STATE_SWIPE, getSwipeDirs(recyclerView, viewHolder))
        } else {
            makeFlag(ItemTouchHelper.ACTION_STATE_IDLE, getSwipeDirs(recyclerView, viewHolder))
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A new non-idle state, here a swipe, resets the row to its item background before the
        // parent handles selection.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) viewHolder?.itemView?.setBackgroundResource(itemBackgroundDrawableRes)
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // The row gets its item background back after each interaction ends, before the parent
        // resets its translation.
        viewHolder.itemView.setBackgroundResource(itemBackgroundDrawableRes)
        super.clearView(recyclerView, viewHolder)
    }

    companion object {
        /**
         * ZERO is used as the marker for a missing resource id.
         */
        const val ZERO = 0
    }
}
