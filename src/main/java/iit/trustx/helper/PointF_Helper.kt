/*
 * Gives the distance between two points, computed with hypot in double precision, and their
 * midpoint.
 */
package iit.trustx.helper

import android.graphics.PointF
import kotlin.math.hypot

fun lengthF(point1: PointF, point2: PointF): Float {
    // hypot avoids overflow when squaring large differences.
    return hypot((point1.x - point2.x).toDouble(), (point1.y - point2.y).toDouble()).toFloat()
}

fun middleF(point1: PointF, point2: PointF): PointF {
    return PointF(
        (point1.x + point2.x) / 2,
        (point1.y + point2.y) / 2
    )
}
