/*
 * Builds a closed Path for a button outline filling rect, rounding only the corners named in
 * corners and leaving the others square. The path starts on the top edge, cornerRadius short of
 * the right end, and runs clockwise: right side, bottom, left side, then close() draws the top
 * edge back to the start.
 */
package idpoint.impl_window.common.helper

import android.graphics.Path
import android.graphics.RectF
import iit.trustx.common.Corner
import java.util.EnumSet

fun createButtonPath(
    rect: RectF,
    cornerRadius: Float? = null,
    corners: EnumSet<Corner> = EnumSet.allOf(Corner::class.java),
): Path {
    val minSideLength = minOf(rect.width(), rect.height())
    // For example, a 200×60 rect asking for radius 50 is clamped to 30. A null radius also gives
    // 30, so the short sides become fully round.
    val cornerRadius = (cornerRadius?.let { cornerRadius ->
        // if cornerRadius is greater than half of the button's shorter side, the radius is limited to it
        // in order to keep a radial shape of button
        if (cornerRadius < minSideLength / 2) cornerRadius else minSideLength / 2
    } ?: (minSideLength / 2))
    // Each rounded corner is a cubic curve whose two control points sit a third of the radius from
    // the corner point; radius 30 puts them 10 units in.
    val curveRadius = cornerRadius / 3

    val path = Path()

    // right top
    path.moveTo(rect.right - cornerRadius, rect.top)

    // right side
    if (corners.contains(Corner.TOP_RIGHT)) {
        path.cubicTo(
            rect.right - curveRadius, rect.top,
            rect.right, rect.top + curveRadius,
            rect.right, rect.top + cornerRadius,
        )
    } else {
        // A square corner still passes through the points cornerRadius away from the corner. This
        // keeps the straight edges between the same endpoints as in the rounded case.
        path.lineTo(rect.right, rect.top)
        path.lineTo(rect.right, rect.top + cornerRadius)
    }

    path.lineTo(rect.right, rect.bottom - cornerRadius)

    // right bottom
    if (corners.contains(Corner.BOTTOM_RIGHT)) {
        path.cubicTo(
            rect.right, rect.bottom - curveRadius,
            rect.right - curveRadius, rect.bottom,
            rect.right - cornerRadius, rect.bottom,
        )
    } else {
        path.lineTo(rect.right, rect.bottom)
        path.lineTo(rect.right - cornerRadius, rect.bottom)
    }

    // bottom side
    path.lineTo(rect.left + cornerRadius, rect.bottom)

    // left bottom
    if (corners.contains(Corner.BOTTOM_LEFT)) {
        path.cubicTo(
            rect.left + curveRadius, rect.bottom,
            rect.left, rect.bottom - curveRadius,
            rect.left, rect.bottom - cornerRadius,
        )
    } else {
        path.lineTo(rect.left, rect.bottom)
        path.lineTo(rect.left, rect.bottom - cornerRadius)
    }

    path.lineTo(rect.left, rect.top + cornerRadius)

    // left top
    if (corners.contains(Corner.TOP_LEFT)) {
        path.cubicTo(
            rect.left, rect.top + curveRadius,
            rect.left + curveRadius, rect.top,
            rect.left + cornerRadius, rect.top,
        )
    } else {
        path.lineTo(rect.left, rect.top)
        path.lineTo(rect.left + cornerRadius, rect.top)
    }

    path.close()

    return path
}
