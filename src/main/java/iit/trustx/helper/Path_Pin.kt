/*
 * Builds a teardrop pin outline: a unit circle with a tip 0.8 below it, 2 wide and 2.8 tall,
 * scaled into a rect. The helpers give the pin size for a radius and the offset of the circle
 * centre from the pin's middle.
 */
package iit.trustx.helper

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.SizeF

/**
 * Create a pin
 * @param rect размеры пина
 * @return кривую по контуру пина
 */

const val pinRelativePeak = 0.8F
const val pinRelativeRadius = 1.0F

fun pinSize(radius: Float): SizeF {
	// The height is 2r × (2 + 0.8) / 2 = 2.8r, so for r = 10 the pin is 20 × 28.
	return SizeF(2 * radius, 2 * radius / (2 * pinRelativeRadius / (2 * pinRelativeRadius + pinRelativePeak)))
}

fun pinRoundOffset(radius: Float): PointF {
	val size = pinSize(radius)
	// For r = 10 the height is 28 and the middle is at 14, so the circle centre sits 4 above the
	// middle, giving offset -4.
	val offset = -(size.height / 2 - radius)
	return PointF(0F, offset)
}

fun createPinPath(rect: RectF): Path {
	val path = Path()
	path.moveTo(0F, 1.8F)
	path.cubicTo(0.06666667F, 1.8F, 1.0F, 0.8F, 1.0F, 0F)
	path.arcTo(-pinRelativeRadius, -pinRelativeRadius, pinRelativeRadius*1.0F, pinRelativeRadius*1.0F, 0F, -180F, false)
	path.cubicTo(-1.0F, 0.8F, -0.06666667F, 1.8F, 0F, 1.8F)
	path.close()
	val pinRadius = PointF(rect.width() / 2, rect.width() / 2)
	val scaleX = rect.width() / 2F
	// The unit outline spans y from -1 to 1.8, which is 2.8 units, and x from -1 to 1.
	val scaleY = rect.height() / 2.8F
	val matrix = Matrix()
	matrix.setScale(scaleX, scaleY)
	// Both translation axes use half the width, so the circle top reaches y 0 only when the height
	// is 1.4 × the width.
	matrix.postTranslate(pinRadius.x, pinRadius.y)
	path.transform(matrix)
	return path
}
