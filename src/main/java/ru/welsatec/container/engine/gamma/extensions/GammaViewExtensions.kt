package ru.welsatec.container.engine.gamma.extensions

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import ru.welsatec.container.engine.gamma.domain.GPoint

/**
 * [dp] in pixels for the screen density, without rounding.
 */
fun Context.dpToPxF(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

/**
 * The point of the event in the coordinates of the view that received it.
 */
fun getPoint(event: MotionEvent): GPoint = GPoint(event.x, event.y)

/**
 * The view's own area, from its top left corner to its current width and height.
 */
fun getBounds(view: View): Rect = Rect(0, 0, view.width, view.height)

/**
 * Places [view] at [bounds], given in its parent's coordinates.
 */
fun layout(view: View, bounds: Rect) =
    view.layout(bounds.left, bounds.top, bounds.right, bounds.bottom)
