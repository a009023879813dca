/*
 * Draws one image source's bitmap, or a placeholder or invalid picture while none is available,
 * and starts loading when needed. Setting the source cancels any pending load, takes the measured
 * size from the source, and reloads if attached; attaching starts loading and detaching cancels
 * it. One pending load handle is kept so that repeated draws or attaches never start a second
 * load. The completion only clears the handle and redraws, after which onDraw polls the bitmap
 * again.
 */
package iit.trustx.multiimageview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

import iit.trustx.helper.setHeight
import iit.trustx.helper.setWidth

import kotlin.math.max

internal class ImageSourceView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var imageSource: MultiImageSource.ImageSource? = null
    set(value) {
        resetBitmapLoading()

        field = value

        val size = value?.size
        // A null source measures 0×0.
        setMeasuredDimension(size?.width ?: 0, size?.height ?: 0)

        if (isAttachedToWindow) {
            tryLoadBitmap()
        }
    }

    var placeholderPicture: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }
    var invalidPicture: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    private var bitmapLoadingTask: AutoCloseable? = null

    private fun tryLoadBitmap() {
        val imageSource = imageSource ?: return
        val bitmap = imageSource.pollBitmap()

        // A bitmap that is available or invalid needs only a redraw; otherwise a load starts
        // unless one is already pending.
        if (bitmap != null || imageSource.isBitmapInvalid) {
            invalidate()
        } else if (bitmapLoadingTask == null) {
            bitmapLoadingTask = imageSource.loadBitmap {
                // The delivered bitmap is ignored, because onDraw polls it from the source again.
                bitmapLoadingTask = null
                invalidate()
            }
        }
    }

    private fun resetBitmapLoading() {
        bitmapLoadingTask?.close()
        bitmapLoadingTask = null
    }

    private fun drawPlaceholder(canvas: Canvas) {
        val imageSource = imageSource ?: return
        val picture =
            if (imageSource.isBitmapInvalid) invalidPicture else placeholderPicture

        if (picture == null) {
            return
        }

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())

        var pictureWidth = picture.width.toFloat()
        var pictureHeight = picture.height.toFloat()

        // A picture larger than the view is scaled down uniformly by the larger ratio: 200×100 in
        // a 100×100 view gives a scale of 2 and a size of 100×50. Smaller pictures keep their
        // natural size.
        if (width < pictureWidth || height < pictureHeight) {
            val scale = max(pictureWidth / width, pictureHeight / height)
            pictureWidth /= scale
            pictureHeight /= scale
        }

        rect.setWidth(pictureWidth)
        rect.setHeight(pictureHeight)

        canvas.drawBitmap(picture, null, rect, paint)
    }

    override fun onDraw(canvas: Canvas) {
        val imageSource = imageSource
        val bitmap = imageSource?.pollBitmap()

        if (bitmap == null) {
            drawPlaceholder(canvas)

            if (imageSource?.isBitmapInvalid == false) {
                // this can happen if the view was just created and did not get a chance to start loading yet
                tryLoadBitmap()
            }

            return
        }

        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        rect.setWidth(bitmap.width.toFloat())
        rect.setHeight(bitmap.height.toFloat())

        canvas.drawBitmap(bitmap, null, rect, paint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        tryLoadBitmap()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetBitmapLoading()
    }
}
