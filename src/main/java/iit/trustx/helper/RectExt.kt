/*
 * Resizes an integer Rect in place about its center by moving opposite edges toward each other by
 * equal amounts.
 */
package iit.trustx.helper

import android.graphics.Rect
import android.util.Size

fun Rect.setWidth(value: Int) {
    // Halving truncates, so setting width 10 to 7 moves each edge by 1 and leaves width 8. A
    // larger value grows the rect.
    val delta = (width() - value) / 2
    left += delta
    right -= delta
}

fun Rect.setHeight(value: Int) {
    val delta = (height() - value) / 2
    top += delta
    bottom -= delta
}

fun Rect.setSize(size: Size) {
    val deltaX = (width() - size.width / 1) / 2
    left += deltaX
    right -= deltaX
    val deltaY = (height() - size.height / 1) / 2
    top += deltaY
    bottom -= deltaY
}
