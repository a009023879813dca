/*
 * Compares two floats, returning 0 when their gap is under delta, otherwise -1 or 1.
 */
package iit.trustlib.helper

import kotlin.math.abs

internal fun deltaCompare(value1: Float, value2: Float, delta: Float): Int {
    val diff = abs(value1 - value2)
    return if (diff < delta) 0 else if (value1 < value2) -1 else 1
}
