package iit.trustx.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.DisplayMetrics
import android.util.SizeF
import iit.trustlib.kotlin.ResizeScale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

fun Bitmap.resized(
    resizeSize: SizeF,
    resizeScale: ResizeScale? = null,
    displayMetrics: DisplayMetrics?,
): Bitmap {
    // Without a known config no matching bitmap can be created, so the original is returned
    // unchanged.
    val bitmapConfig = config ?: return this

    val bitmapWidth = width.toFloat()
    val bitmapHeight = height.toFloat()

    // A zero dimension would make the scale ratios divide by zero, so such input is returned as
    // is.
    if (bitmapWidth == 0f || bitmapHeight == 0f) return this
    if (resizeSize.width == 0f || resizeSize.height == 0f) return this

    val targetWidth: Float
    val targetHeight: Float
    val expectedWidth: Float
    val expectedHeight: Float

    when (resizeScale) {
        is ResizeScale.Fit -> {
            // The larger ratio fits both sides inside the target. For 400x200 into 100x100 the
            // scale is max(4, 2) = 4, giving 100x50. With cropped set, the bitmap shrinks to 100x50.
            // Otherwise it stays 100x100 with the image at the top left.
            val scale = max(
                bitmapWidth / resizeSize.width,
                bitmapHeight / resizeSize.height,
            )

            expectedWidth = bitmapWidth / scale
            expectedHeight = bitmapHeight / scale

            targetWidth = if (resizeScale.cropped) expectedWidth else resizeSize.width
            targetHeight = if (resizeScale.cropped) expectedHeight else resizeSize.height
        }
        is ResizeScale.Fill -> {
            // The smaller ratio covers the whole target. For 400x200 into 100x100 the scale is
            // min(4, 2) = 2, giving 200x100. With cropped set, the bitmap is cut to 100x100.
            // Otherwise it keeps 200x100.
            val scale = min(
                bitmapWidth / resizeSize.width,
                bitmapHeight / resizeSize.height,
            )

            expectedWidth = bitmapWidth / scale
            expectedHeight = bitmapHeight / scale

            targetWidth = if (resizeScale.cropped) resizeSize.width else expectedWidth
            targetHeight = if (resizeScale.cropped) resizeSize.height else expectedHeight
        }
        else -> {
            // With no scale mode the image is stretched to the exact size, ignoring aspect ratio.
            targetWidth = resizeSize.width
            targetHeight = resizeSize.height
            expectedWidth = resizeSize.width
            expectedHeight = resizeSize.height
        }
    }

    val roundedTargetWidth = targetWidth.roundToInt().toFloat()
    val roundedTargetHeight = targetHeight.roundToInt().toFloat()
    val roundedExpectedWidth = expectedWidth.roundToInt().toFloat()
    val roundedExpectedHeight = expectedHeight.roundToInt().toFloat()

    val intTargetWidth = roundedTargetWidth.toInt()
    val intTargetHeight = roundedTargetHeight.toInt()

    // The redraw is skipped only when the size already matches and the density matches or no
    // metrics were given.
    if (intTargetWidth == width
        && intTargetHeight == height
        && (displayMetrics == null || displayMetrics.densityDpi == density)
    ) {
        return this
    }

    // The drawn area keeps the scaled image size, which may differ from the target bitmap size
    val rectF = RectF(0f, 0f, roundedTargetWidth, roundedTargetHeight).apply {
        setWidth(roundedExpectedWidth)
        setHeight(roundedExpectedHeight)
    }

    val bitmap = createBitmap(
        displayMetrics = displayMetrics,
        width = intTargetWidth,
        height = intTargetHeight,
        config = bitmapConfig,
        hasAlpha = hasAlpha(),
        colorSpace = compatColorSpace,
    )

    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // A null source rect draws the whole bitmap scaled into rectF.
    canvas.drawBitmap(this, null, rectF, paint)

    return bitmap
}
