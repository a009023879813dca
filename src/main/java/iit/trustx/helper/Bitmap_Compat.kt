/*
 * Creates bitmaps with an explicit colour space, falling back to sRGB when none is given, and uses
 * display metrics for density when they are present.
 */
package iit.trustx.helper

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.util.DisplayMetrics

@Suppress("unused")
internal fun createBitmap(displayMetrics: DisplayMetrics?,
						  width: Int, height: Int, config: Bitmap.Config, hasAlpha: Boolean, colorSpace: ColorSpace?
): Bitmap {
	return displayMetrics?.let {
		Bitmap.createBitmap(it, width, height, config, hasAlpha, colorSpace ?: ColorSpace.get(ColorSpace.Named.SRGB))
	}
		?: Bitmap.createBitmap(width, height, config, hasAlpha, colorSpace ?: ColorSpace.get(ColorSpace.Named.SRGB))
}

/**
 * Returns the bitmap's own colour space as it is.
 */
internal val Bitmap.compatColorSpace: ColorSpace? get() = this.colorSpace
