/*
 * Keeps SwipeRefreshLayout from taking horizontal drags. Once a gesture moves sideways past the
 * touch slop, interception is refused for the rest of that gesture, so children that scroll
 * horizontally keep receiving it. ACTION_DOWN records the start x and clears the latch, and
 * everything else falls through to normal pull-to-refresh handling.
 */
package ru.ixberix.migrant.ui_components.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class VerticalSwipeRefreshLayout : SwipeRefreshLayout {


    private var prevX = 0f
    private var isHorizontalSwipeDefined = false
    private var touchSlop: Int = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Device-scaled distance a finger may move before the motion counts as a drag.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                prevX = event.x
                isHorizontalSwipeDefined = false
            }
            MotionEvent.ACTION_MOVE -> {
                val xDiff = Math.abs(event.x - prevX)
                // The distance is measured from the down point, not from the previous move. With a
                // slop of 8 and a down at x 100, moves to 105 and then 110 latch on the second
                // move.
                if (isHorizontalSwipeDefined || xDiff > touchSlop) {
                    isHorizontalSwipeDefined = true
                    return false
                }
            }
        }

        return super.onInterceptTouchEvent(event)
    }
}
