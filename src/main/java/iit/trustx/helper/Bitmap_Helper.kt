/*
 * Maps EXIF orientation codes to RotationMethod values for rotated, and reports which orientations
 * swap width and height.
 */
package iit.trustx.helper

import android.graphics.Bitmap
import android.media.ExifInterface

@Suppress("unused")
internal fun Bitmap.normalOriented(exifOrientation: Int): Bitmap {
	// ORIENTATION_NORMAL, undefined and any unknown code all fall through to NONE.
	val method: RotationMethod = when (exifOrientation) {
		ExifInterface.ORIENTATION_ROTATE_180 -> RotationMethod.DOWN
		ExifInterface.ORIENTATION_ROTATE_90 -> RotationMethod.RIGHT
		ExifInterface.ORIENTATION_ROTATE_270 -> RotationMethod.LEFT
		ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> RotationMethod.UP_MIRRORED
		ExifInterface.ORIENTATION_FLIP_VERTICAL -> RotationMethod.DOWN_MIRRORED
		ExifInterface.ORIENTATION_TRANSPOSE -> RotationMethod.LEFT_MIRRORED
		ExifInterface.ORIENTATION_TRANSVERSE -> RotationMethod.RIGHT_MIRRORED
		else -> RotationMethod.NONE
	}
	return rotated(method)
}

/**
 * True for the four orientations whose stored image is turned a quarter, so the displayed width
 * and height are swapped compared with the stored pixels.
 */
val Int.isExifOrientationHorizontal: Boolean get() =
	this == ExifInterface.ORIENTATION_ROTATE_90
	|| this == ExifInterface.ORIENTATION_ROTATE_270
	|| this == ExifInterface.ORIENTATION_TRANSPOSE
	|| this == ExifInterface.ORIENTATION_TRANSVERSE
