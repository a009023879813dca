/*
 * Converts between Size and SizeF. toSize truncates toward zero, so 2.9 becomes 2.
 */
package iit.trustx.helper

import android.util.Size
import android.util.SizeF

fun Size.toSizeF(): SizeF {
    return SizeF(width.toFloat(), height.toFloat())
}

fun SizeF.toSize(): Size {
    return Size(width.toInt(), height.toInt())
}
