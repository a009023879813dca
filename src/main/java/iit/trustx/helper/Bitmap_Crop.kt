package iit.trustx.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.DisplayMetrics
import androidx.core.graphics.toRect
import iit.trustx.common.InsetsF
import kotlin.math.roundToInt

// Crop the image by the given insets,
// or return the original image if there is nothing to crop.
@Suppress("unused")
internal fun Bitmap.cropped(cropInsets: InsetsF,
							displayMetrics: DisplayMetrics?): Bitmap {
	val config = config ?: return this
	val widthF = width.toFloat()
	val heightF = height.toFloat()
	if(widthF == 0F || heightF == 0F) return this
	if(cropInsets.left == 0F && cropInsets.top == 0F && cropInsets.right == 0F && cropInsets.bottom == 0F) return this
	// Example: width 100 with left 10.4 and right 20.3 gives 69.3, which rounds to 69.
	val newWidthF = widthF - (cropInsets.left + cropInsets.right)
	val newHeightF = heightF - (cropInsets.top + cropInsets.bottom)
	// Include all pixels in case of cropping by fractional margin values.
	val newWidth = newWidthF.roundToInt().toFloat()
	val newHeight = newHeightF.roundToInt().toFloat()
	// Tiny insets can round away, e.g. left 0.2 and right 0.1 keep width 100; then the original is
	// returned unless density must change.
	if(newWidth == widthF && newHeight == heightF && (displayMetrics == null || displayMetrics.densityDpi == density)) return this
	val cropped = createBitmap(displayMetrics, newWidth.toInt(), newHeight.toInt(), config, hasAlpha(), this.compatColorSpace)
	val source = RectF(0F, 0F, widthF, heightF)
	source.inset(cropInsets)
	// The inset source area is drawn scaled onto the rounded target size.
	val target = RectF(0F, 0F, newWidth, newHeight)
	Canvas(cropped).drawBitmap(this, source.toRect(), target, Paint(Paint.ANTI_ALIAS_FLAG))
	return cropped
}
