/*
 * Reads the center and size of a RectF and changes it in place. Resizing moves opposite edges by
 * equal halves, so the center stays put. Offsets shift both edges on one axis, and the inset
 * overloads pull each edge inward by its own amount, taken from floats, ints, Insets, InsetsF or a
 * SizeF.
 */
package iit.trustx.helper

import android.graphics.PointF
import android.graphics.RectF
import android.util.Size
import android.util.SizeF
import androidx.core.graphics.Insets
import iit.trustx.common.InsetsF

val RectF.center: PointF get() = PointF((left + right) / 2, (top + bottom) / 2)

val RectF.size: SizeF get() = SizeF(width(), height())

fun RectF.setWidth(value: Float) {
    // Nothing is truncated here: setting width 10 to 7 moves each edge by 1.5. A value larger than
    // the current width gives a negative delta and widens the rect.
    val delta = (width() - value) / 2
    left += delta
    right -= delta
}

fun RectF.setHeight(value: Float) {
    val delta = (height() - value) / 2
    top += delta
    bottom -= delta
}

fun RectF.setSize(size: SizeF) {
    val deltaX = (width() - size.width) / 2
    left += deltaX
    right -= deltaX
    val deltaY = (height() - size.height) / 2
    top += deltaY
    bottom -= deltaY
}

fun RectF.setSize(size: Size) {
    val deltaX = (width() - size.width) / 2
    left += deltaX
    right -= deltaX
    val deltaY = (height() - size.height) / 2
    top += deltaY
    bottom -= deltaY
}

fun RectF.offsetByX(offset: Float) {
    left += offset
    right += offset
}

fun RectF.offsetByY(offset: Float) {
    top += offset
    bottom += offset
}

/**
 * Positive amounts shrink the rect from that side and negative amounts grow it.
 */
fun RectF.inset(dleft: Float, dtop: Float, dright: Float, dbottom: Float) {
    left += dleft
    top += dtop
    right -= dright
    bottom -= dbottom
}

fun RectF.inset(dleft: Int, dtop: Int, dright: Int, dbottom: Int) {
    left += dleft
    top += dtop
    right -= dright
    bottom -= dbottom
}

fun RectF.inset(insets: Insets) {
    left += insets.left
    top += insets.top
    right -= insets.right
    bottom -= insets.bottom
}

fun RectF.inset(insets: InsetsF) {
    left += insets.left
    top += insets.top
    right -= insets.right
    bottom -= insets.bottom
}

/**
 * Applies size.width to both left and right, and size.height to both top and bottom, so the width
 * shrinks by twice size.width.
 */
fun RectF.inset(size: SizeF) {
    left += size.width
    top += size.height
    right -= size.width
    bottom -= size.height
}
