package iit.trustx.helper

import android.graphics.PointF
import android.view.MotionEvent

/**
 * Возвращает текущую позицию тача
 */
val MotionEvent.point: PointF get() {
    // Coordinates of the first pointer, relative to the view.
    return PointF(x, y)
}
