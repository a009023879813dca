/*
 * Draws random grain on a transparent ARGB_8888 bitmap. The size is split into a grid of
 * grain-sized cells, and each cell is painted with grainColor when a random float falls below
 * filled, so about that share of cells is filled.
 */
package iit.trustx.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF
import androidx.annotation.ColorInt
import kotlin.math.round
import kotlin.random.Random

fun createWhiteNoiseBitmap(
    size: SizeF, grainSize: SizeF,
    @ColorInt grainColor: Int,
    filled: Float = (2f / 3f),
): Bitmap {
    val bitmap = Bitmap.createBitmap(
        size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    paint.style = Paint.Style.FILL
    paint.color = grainColor

    // Counts are rounded, not floored: a 100-wide bitmap with 60-wide grains gets round(1.67) = 2
    // columns, and the second is clipped at the edge.
    val horizontal = round(size.width / grainSize.width).toInt()
    val vertical = round(size.height / grainSize.height).toInt()

    val rectGrain = RectF(0f, 0f, grainSize.width, grainSize.height)

    for (y in 0 until vertical) {
        for (x in 0 until horizontal) {
            if (Random.nextFloat() < filled) canvas.drawRect(rectGrain, paint)
            rectGrain.left += grainSize.width
            rectGrain.right += grainSize.width
        }

        rectGrain.left = 0f
        rectGrain.right = rectGrain.left + grainSize.width

        rectGrain.top += grainSize.height
        rectGrain.bottom += grainSize.height
    }

    return bitmap
}
