/*
 * Resizes a bitmap to a preview size and scaling, converting the size to SizeF first; display
 * metrics are optional.
 */
package iit.trustx.helper

import android.graphics.Bitmap
import android.util.DisplayMetrics
import iit.trustlib.kotlin.PreviewSizeAndScaling

@Suppress("unused")
fun Bitmap.resized(sizeAndScaling: PreviewSizeAndScaling, displayMetrics: DisplayMetrics? = null): Bitmap {
	return this.resized(sizeAndScaling.size.toSizeF(), sizeAndScaling.scaling, displayMetrics)
}
