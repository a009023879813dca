/*
 * Builds and caches two page-outline bitmaps: a placeholder in the StatusColor.NONE color and an
 * invalid variant in the StatusColor.STOP color, both at half alpha. Each getter casts the
 * receiver to SceneContext and returns the image cached under its key. On a miss it draws one with
 * createPageBitmap and caches it. Both use the same square box from the scene metric, so they come
 * out the same size. A receiver that is not a SceneContext makes the cast throw.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.SizeF

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor

import iit.trustx.helper.dpToPxF
import iit.trustx.helper.withAlpha

import kotlin.math.sqrt

val Context.pagePlaceholderImage: Bitmap
    get() = let {
        val sceneContext = it as SceneContext
        
        // On a cache miss the new bitmap is stored by also, so later calls with this key return
        // the cached instance.
        return sceneContext.image("pagePlaceholder") ?: createPageBitmap(pagePlaceholderSizeF, statusColor(StatusColor.NONE).withAlpha(0.5f))
            .also { sceneContext.cacheImage(it, "pagePlaceholder") }
    }

val Context.pageInvalidImage: Bitmap
    get() = let {
        val sceneContext = it as SceneContext
        
        return sceneContext.image("pageInvalid") ?: createPageBitmap(pagePlaceholderSizeF, statusColor(StatusColor.STOP).withAlpha(0.5f))
            .also { sceneContext.cacheImage(it, "pageInvalid") }
    }

/**
 * A square box with a side of 320 dp for NORMAL or 370 dp for WIDE, converted to pixels.
 */
private val Context.pagePlaceholderSizeF get() =
    (this as SceneContext).metric
        .let {
            when (it) {
                Metric.NORMAL -> 320.0f
                Metric.WIDE -> 370.0f
            }
        }.let { dpToPxF(it) }
        .let { SizeF(it, it) }

private fun createPageBitmap(size: SizeF, lineColor: Int): Bitmap {
    val maxWidth = size.width
    val maxHeight = size.height
    val width: Float
    val height: Float
    // Fit a page with a 1:√2 aspect ratio into the given size
    val ratio = sqrt(2.0f)
    // Width the page would have if it filled the whole height. For a square box of side 320 this
    // is about 226.3, which is less than 320, so the else branch runs: width ≈ 226.3 and height =
    // 320.
    val heightRatioWidth = (maxHeight / ratio)
    
    if (maxWidth <= heightRatioWidth) {
        width = maxWidth
        height = maxWidth * ratio
    } else {
        width = heightRatioWidth
        height = maxHeight
    }
    
    // Truncating to whole pixels keeps the drawing rectangle equal to the bitmap's integer
    // dimensions.
    val floatWidth = width.toInt().toFloat()
    val floatHeight = height.toInt().toFloat()
    val bitmap = Bitmap.createBitmap(floatWidth.toInt(), floatHeight.toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val rect = RectF(0f, 0f, floatWidth, floatHeight)
    // The stroke is 1/35 of the page height, for example 320 / 35 ≈ 9.14 px.
    val lineWidth = rect.height() / 35
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = lineColor
        strokeWidth = lineWidth
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    
    // Insetting by half the stroke keeps the centered border stroke fully inside the bitmap.
    rect.inset(lineWidth / 2, lineWidth / 2)
    canvas.drawRect(rect, paint)
    val linesArea = RectF(0f, 0f, floatWidth, floatHeight)
    // Lines start 2.5 stroke widths in from each edge, which clears the border and leaves a gap.
    linesArea.inset(lineWidth * 2, lineWidth * 2)
    linesArea.inset(lineWidth / 2, lineWidth / 2)
    val linesEraseWidth = lineWidth
    val numberOfLines = 16
    var y = linesArea.top
    // Sixteen lines spaced two stroke widths apart run from 2.5 to 32.5 widths down a
    // 35-width-tall page. The last line therefore lands exactly on linesArea.bottom.
    for (i in 0 until numberOfLines) {
        canvas.drawLine(linesArea.left, y, linesArea.right, y, paint)
        y += 2 * linesEraseWidth
    }
    return bitmap
}
