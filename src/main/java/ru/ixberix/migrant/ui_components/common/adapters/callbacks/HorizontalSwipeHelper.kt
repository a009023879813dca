package ru.ixberix.migrant.ui_components.common.adapters.callbacks

import android.graphics.Canvas
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sign

/**
 * [ItemTouchHelper] for a [SimpleSwipeCallback] that moves an item horizontally by at most
 * [maxSwipeInPercent] of the list width (0.7f is 70 %).
 *
 * Releasing a swipe past the callback's swipe threshold completes it ([SimpleSwipeCallback.onSwiped]).
 * Releasing it earlier but after the action part ([SimpleSwipeCallback.getWidthPartSwipe]) was
 * uncovered leaves the item open with that part shown; a tap on the part is passed to
 * [SimpleSwipeCallback.onClickBySwipedPart], and any other tap, a scroll or another swipe closes it.
 */
class HorizontalSwipeHelper private constructor(
    private val callback: SimpleSwipeCallback,
    private val limiter: SwipeLimiter,
) : ItemTouchHelper(limiter) {

    constructor(
        callback: SimpleSwipeCallback,
        maxSwipeInPercent: Float = DEFAULT_MAX_SWIPE_IN_PERCENT,
    ) : this(callback, SwipeLimiter(callback, maxSwipeInPercent))

    /**
     * Also resolves the callback's drawing resources, which must be ready before the first swipe.
     */
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        recyclerView ?: return
        callback.attachToRecyclerView(recyclerView)
        limiter.attach(recyclerView)
    }

    private class SwipeLimiter(
        private val callback: SimpleSwipeCallback,
        private val maxSwipeInPercent: Float,
    ) : ItemTouchHelper.Callback() {

        private var recyclerView: RecyclerView? = null

        /** The item left open, and the signed offset it is kept at. */
        private var openHolder: RecyclerView.ViewHolder? = null
        private var openDx = 0f

        /** Offset of the item being swiped at the last frame the finger was on it. */
        private var lastActiveDx = 0f

        fun attach(recyclerView: RecyclerView) {
            this.recyclerView = recyclerView
            // Draws the action part under the open item, which ItemTouchHelper no longer draws.
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                    val holder = openHolder ?: return
                    callback.onChildDraw(
                        c, parent, holder, openDx, 0f, ACTION_STATE_SWIPE, false
                    )
                }
            })
            val gestureDetector = GestureDetector(
                recyclerView.context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(e: MotionEvent): Boolean = onTap(e)
                }
            )
            recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean =
                    openHolder != null && gestureDetector.onTouchEvent(e)
            })
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dx != 0 || dy != 0) close()
                }
            })
        }

        /**
         * A tap on the open item's uncovered part goes to the callback; every tap closes the item.
         * Only a tap on the part is consumed.
         */
        private fun onTap(e: MotionEvent): Boolean {
            val holder = openHolder ?: return false
            val view = holder.itemView
            val partStart = if (openDx < 0) view.right + openDx else view.left.toFloat()
            val partEnd = if (openDx < 0) view.right.toFloat() else view.left + openDx
            val onPart = e.y >= view.top && e.y <= view.bottom && e.x >= partStart && e.x <= partEnd
            val isLeftPartClicked = openDx < 0
            close()
            if (onPart) {
                callback.onClickBySwipedPart(holder, isLeftPartClicked)
            }
            return onPart
        }

        private fun close() {
            val holder = openHolder ?: return
            openHolder = null
            openDx = 0f
            holder.itemView.translationX = 0f
            recyclerView?.invalidate()
        }

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int = callback.getMovementFlags(recyclerView, viewHolder)

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean = callback.onMove(recyclerView, viewHolder, target)

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            if (viewHolder === openHolder) {
                openHolder = null
                openDx = 0f
            }
            callback.onSwiped(viewHolder, direction)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // A new swipe closes the item left open before.
            if (actionState == ACTION_STATE_SWIPE) {
                close()
                lastActiveDx = 0f
            }
            callback.onSelectedChanged(viewHolder, actionState)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            callback.clearView(recyclerView, viewHolder)
            // The open item keeps its offset after ItemTouchHelper has let it go.
            if (viewHolder === openHolder) {
                viewHolder.itemView.translationX = openDx
            }
        }

        override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float =
            callback.getSwipeThreshold(viewHolder)

        override fun getSwipeEscapeVelocity(defaultValue: Float): Float =
            callback.getSwipeEscapeVelocity(defaultValue)

        override fun getSwipeVelocityThreshold(defaultValue: Float): Float =
            callback.getSwipeVelocityThreshold(defaultValue)

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            val limit = recyclerView.width * maxSwipeInPercent
            var drawDx = dX.coerceIn(-limit, limit)
            if (actionState == ACTION_STATE_SWIPE) {
                if (isCurrentlyActive) {
                    lastActiveDx = drawDx
                } else if (openHolder == null && lastActiveDx != 0f) {
                    // Released: stays open when the action part was uncovered.
                    val partWidth = callback.getWidthPartSwipe(recyclerView)
                    if (partWidth > 0f && abs(lastActiveDx) >= partWidth) {
                        openHolder = viewHolder
                        openDx = sign(lastActiveDx) * partWidth
                    }
                    lastActiveDx = 0f
                }
                if (viewHolder === openHolder && !isCurrentlyActive) {
                    // While returning, the item stops at the edge of the action part.
                    drawDx = sign(openDx) * max(abs(drawDx), abs(openDx))
                }
            }
            callback.onChildDraw(c, recyclerView, viewHolder, drawDx, dY, actionState, isCurrentlyActive)
        }
    }

    companion object {
        /** The whole width: the swipe is not limited. */
        const val DEFAULT_MAX_SWIPE_IN_PERCENT = 1f
    }
}
