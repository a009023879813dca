/*
 * Extension functions convert between density-independent units and pixels using the context's
 * display density: multiplying by density goes from dp to px, and dividing goes back. Integer
 * results are rounded to the nearest pixel, while the float variants keep the exact product. Size,
 * point and rect overloads pass each component through the scalar functions, so they share the
 * same density and rounding.
 */
package iit.trustx.helper

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import android.util.SizeF

import iit.trustx.dp.DPPoint
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize

/**
 * Conversion methods to get others units into pixels
 */

/**
 * Converts dp in pixel
 */
fun Context.dpToPx(dp: Float): Int {
    // Rounds to the nearest pixel: at density 2.625, 10 dp gives 26.25 and becomes 26.
    return Math.round(dp * resources.displayMetrics.density)
}
fun Context.dpToPxF(dp: Float): Float {
    return dp * resources.displayMetrics.density
}

/**
 * Converts pixel in dp
 */
fun Context.pxToDp(px: Int): Float {
    // An Int divided by a Float density yields a Float, so 5 px at density 2 gives 2.5 dp.
    return px / resources.displayMetrics.density
}
/**
 * Converts pixel in dp
 */
fun Context.pxToDp(px: Float): Float {
    return px / resources.displayMetrics.density
}

fun Context.dpToPx(size: DPSize): Size {
    return Size(dpToPx(size.width), dpToPx(size.height))
}
fun Context.dpToPxF(size: DPSize): SizeF {
    return SizeF(dpToPxF(size.width), dpToPxF(size.height))
}

fun Context.pxToDp(size: Size): DPSize {
    return DPSize(pxToDp(size.width), pxToDp(size.height))
}
fun Context.pxToDp(size: SizeF): DPSize {
    return DPSize(pxToDp(size.width), pxToDp(size.height))
}

fun Context.dpToPx(point: DPPoint): Point {
    return Point(dpToPx(point.x), dpToPx(point.y))
}
fun Context.dpToPxF(point: DPPoint): PointF {
    return PointF(dpToPxF(point.x), dpToPxF(point.y))
}

fun Context.pxToDp(point: Point): DPPoint {
    return DPPoint(pxToDp(point.x), pxToDp(point.y))
}
fun Context.pxToDp(point: PointF): DPPoint {
    return DPPoint(pxToDp(point.x), pxToDp(point.y))
}

/**
 * Right and bottom come from origin plus size in dp, and each is rounded on its own. With origin
 * 0.3 and width 0.3 at density 1, this gives left 0 and right 1, so the pixel width is 1 even
 * though the dp width alone rounds to 0.
 */
fun Context.dpToPx(rect: DPRect): Rect {
    return Rect(
        dpToPx(rect.originX),
        dpToPx(rect.originY),
        dpToPx(rect.originX + rect.sizeWidth),
        dpToPx(rect.originY + rect.sizeHeight)
    )
}
fun Context.dpToPxF(rect: DPRect): RectF {
    return RectF(
        dpToPxF(rect.originX),
        dpToPxF(rect.originY),
        dpToPxF(rect.originX + rect.sizeWidth),
        dpToPxF(rect.originY + rect.sizeHeight)
    )
}

/**
 * Rect holds edges, while DPRect is built from origin and size, so width() and height() supply the
 * size.
 */
fun Context.pxToDp(rect: Rect): DPRect {
    return DPRect(
        pxToDp(rect.left),
        pxToDp(rect.top),
        pxToDp(rect.width()),
        pxToDp(rect.height())
    )
}
fun Context.pxToDp(rect: RectF): DPRect {
    return DPRect(
        pxToDp(rect.left),
        pxToDp(rect.top),
        pxToDp(rect.width()),
        pxToDp(rect.height())
    )
}
