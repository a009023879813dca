/*
 * Divides a PreviewSize's width and height by its scale to give a Size or a SizeF.
 */
package iit.trustx.helper

import android.util.Size
import android.util.SizeF
import iit.trustlib.kotlin.PreviewSize

fun PreviewSize.toSize(): Size {
    // This is integer division, so remainders are dropped: 1081 over 2 gives 540.
    return Size(width / scale, height / scale)
}

fun PreviewSize.toSizeF(): SizeF {
    return SizeF(width.toFloat() / scale, height.toFloat() / scale)
}
