/*
 * Makes a same-sized copy in one solid colour that keeps the source's alpha shape, as a tint
 * would.
 */
package iit.trustx.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.DisplayMetrics

internal fun Bitmap.filled(fillColor: Int, displayMetrics: DisplayMetrics?): Bitmap {
	val config = config ?: return this
	val filled = createBitmap(displayMetrics, width, height, config, hasAlpha(), this.compatColorSpace)
	val canvas = Canvas(filled)
	val fillRectF = RectF(0F, 0F, width.toFloat(), height.toFloat())
	val paint = Paint(Paint.ANTI_ALIAS_FLAG)
	paint.style = Paint.Style.FILL
	paint.color = fillColor
	canvas.drawRect(fillRectF, paint)
	// DST_IN keeps the filled colour only where the source has alpha, scaled by that alpha, so
	// transparent pixels stay transparent.
	paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
	canvas.drawBitmap(this, null, fillRectF, paint)
	return filled
}
