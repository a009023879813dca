/*
 * Context shortcuts that forward the bitmap to its matching Bitmap extension, passing this
 * context's resources display metrics.
 */
package iit.trustx.helper

import android.content.Context
import android.graphics.Bitmap
import android.util.SizeF
import androidx.annotation.ColorInt
import iit.trustlib.kotlin.ResizeScale
import iit.trustx.common.InsetsF

/**
 * A null resizeScale stretches to exactly resizeSize. The same bitmap comes back when size and
 * density already match.
 */
fun Context.resizeBitmap(
    bitmap: Bitmap,
    resizeSize: SizeF,
    resizeScale: ResizeScale? = null,
): Bitmap = bitmap.resized(resizeSize, resizeScale, resources.displayMetrics)

fun Context.fillBitmap(
    bitmap: Bitmap,
    @ColorInt fillColor: Int
): Bitmap = bitmap.filled(fillColor, resources.displayMetrics)

fun Context.cropBitmap(
    bitmap: Bitmap,
    cropInsets: InsetsF
): Bitmap = bitmap.cropped(cropInsets, resources.displayMetrics)
