package ru.ixberix.migrant.ui_components.common.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Draws [bitmap] through [mask]: only the pixels where the mask is opaque stay visible, with the
 * mask's alpha. The image is centre-cropped to the bounds and the mask stretched over them, so a
 * round mask gives a round picture whatever the image's proportions.
 */
class MaskedDrawable(
    private val bitmap: Bitmap,
    private val mask: Bitmap
) : Drawable() {

    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        if (bounds.isEmpty) return
        val layer = canvas.saveLayer(RectF(bounds), null)
        canvas.drawBitmap(bitmap, centerCropSource(bounds), bounds, imagePaint)
        canvas.drawBitmap(mask, null, bounds, maskPaint)
        canvas.restoreToCount(layer)
    }

    /**
     * The largest part of the image with the proportions of [bounds], taken from its middle.
     */
    private fun centerCropSource(bounds: Rect): Rect {
        val imageWidth = bitmap.width
        val imageHeight = bitmap.height
        // Compared as imageWidth / imageHeight against bounds' width / height.
        return if (imageWidth.toLong() * bounds.height() > imageHeight.toLong() * bounds.width()) {
            val width = (imageHeight.toLong() * bounds.width() / bounds.height()).toInt()
            val left = (imageWidth - width) / 2
            Rect(left, 0, left + width, imageHeight)
        } else {
            val height = (imageWidth.toLong() * bounds.height() / bounds.width()).toInt()
            val top = (imageHeight - height) / 2
            Rect(0, top, imageWidth, top + height)
        }
    }

    override fun setAlpha(alpha: Int) {
        imagePaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        imagePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = bitmap.width

    override fun getIntrinsicHeight(): Int = bitmap.height
}
