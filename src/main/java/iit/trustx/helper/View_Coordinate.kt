package iit.trustx.helper

import android.graphics.PointF
import android.graphics.RectF
import android.view.View

/**
 * A [View] helper. Knows how to convert a point or rect from one view to other
 */
fun View.convertPointFromView(point: PointF, fromView: View): PointF {
    val location1 = IntArray(2)
    val location2 = IntArray(2)

    fromView.getLocationInWindow(location1)
    this.getLocationInWindow(location2)

    // The offset runs from this view's window position to fromView's. For example, fromView at
    // x=100 and this view at x=40 give dx=60, so a point at x=10 in fromView becomes x=70 here.
    val dx = location1[0] - location2[0]
    val dy = location1[1] - location2[1]

    return PointF(point.x, point.y).apply { offset(dx.toFloat(), dy.toFloat()) }
}

/**
 * A [View] helper. Knows how to convert a rect from one view to other
 */
fun View.convertRectFromView(rect: RectF, fromView: View): RectF {
    val location1 = IntArray(2)
    val location2 = IntArray(2)

    fromView.getLocationInWindow(location1)
    this.getLocationInWindow(location2)

    val dx = location1[0] - location2[0]
    val dy = location1[1] - location2[1]

    // RectF(rect) copies the rect, so the caller's rect is left unchanged.
    return RectF(rect).apply { offset(dx.toFloat(), dy.toFloat()) }
}
