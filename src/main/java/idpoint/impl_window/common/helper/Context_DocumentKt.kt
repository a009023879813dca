/*
 * Draws a stylized document sheet into a bitmap and exposes cached variants of it on a Context.
 * createDocumentBitmap fits a portrait 1:√2 sheet into the requested size, clips rounded corners,
 * then paints background, border and evenly spaced text lines in that order. The Context
 * properties derive a side length from the scene metric and build through invoke, which caches
 * each bitmap under the property's name. The size properties report the sheet's dimensions without
 * building a bitmap.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.Cap
import android.graphics.Paint.Join
import android.graphics.Path
import android.graphics.Path.Direction
import android.graphics.RectF
import android.util.SizeF
import androidx.annotation.ColorInt

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor

import iit.trustlib.kotlin.PreviewSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.toSizeF
import iit.trustx.helper.withAlpha

import kotlin.math.min
import kotlin.math.sqrt

fun createDocumentBitmap(
    size: SizeF,
    cornerRadius: Float = 0F,
    borderWidth: Float = 0F,
    numberOfLines: Int,
    @ColorInt lineColor: Int,
    @ColorInt backgroundColor: Int? = null,
): Bitmap {
    // fit a portrait sheet with the 1:√2 aspect ratio into the given size
    var width  = size.width
    var height = size.height
    val R      = sqrt(2.0).toFloat()
    val h      = height/ R
    // The result always fits inside size: for 100×100, h is about 70.7 and width 100 exceeds it,
    // so width becomes 70.7 with height 100; for 50×100, width 50 fits, so height becomes about
    // 70.7.
    if (width<=h) height = width* R else width = h

    // Truncating to whole pixels keeps bounds equal to the bitmap; a size under one pixel either
    // way makes createBitmap throw.
    width  = width.toInt().toFloat()
    height = height.toInt().toFloat()
    val bitmap = Bitmap.createBitmap(
        width.toInt(),
        height.toInt(),
        Bitmap.Config.ARGB_8888,
    )
    val canvas = Canvas(bitmap)
    val bounds = RectF(0F, 0F, width, height)
    // Capped at half the shorter side so opposite corner arcs cannot overlap.
    val radius = min(cornerRadius, min(width, height)/2)
    if (radius>0F) {
        val buttonPath = createButtonPath(bounds, radius)
        canvas.clipPath(buttonPath)
    }
    if (backgroundColor!=null) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.FILL
            it.color = backgroundColor
        }
        canvas.drawRect(bounds, paint)
    }
    if (borderWidth>0F) {
        // Strokes are centred on the path, so insetting by half the width keeps the whole border
        // inside the bitmap.
        val border = RectF(bounds).also { it.inset(borderWidth/2, borderWidth/2) }
        val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.STROKE
            it.color = lineColor
            it.strokeWidth = borderWidth
            it.strokeCap = Cap.ROUND
            it.strokeJoin = Join.MITER
        }
        val path = if (radius>0F) createButtonPath(border, radius) else Path().apply {
            addRect(border, Direction.CCW)
        }
        canvas.drawPath(path, borderPaint)
    }
    RectF(bounds).also { b ->
        b.inset(width/10, height/10)
        // n lines of thickness w with gaps of 2w take (3n-2)w, so 16 lines divide the height into
        // 46 units.
        val lineWidth = b.height()/(numberOfLines*3 - 2)
        // After this half-width inset the first and last strokes touch the 10% margins exactly,
        // and the round caps stay inside them.
        b.inset(lineWidth/2, lineWidth/2)
        var y = b.top
        val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style  = Paint.Style.STROKE
            it.color  = lineColor
            it.strokeWidth = lineWidth
            it.strokeCap   = Cap.ROUND
        }
        // the first line is a short right-aligned one, the next two are indented on both sides
        for (l in 0 until numberOfLines) {
            var inset0 = 0F
            var inset1 = 0F
            when (l) {
                // Starting at 80% of the width leaves only the right fifth; lines from index 3 on
                // span the full width.
                0    -> inset0 = b.width()*0.8F
                1, 2 -> {
                    inset0 = b.width()/4
                    inset1 = inset0
                }
            }

            canvas.drawLine(b.left + inset0, y, b.right - inset1, y, linePaint)
            // Advances one thickness plus a gap of two thicknesses.
            y += 2*lineWidth + lineWidth
        }
    }
    return bitmap
}

/**
 * The receiver must be a SceneContext or the cast throws; NORMAL gives 160dp and WIDE 185dp.
 */
private inline val Context.documentPictureLength: Float get() = dpToPxF(when ((this as SceneContext).metric) {
    Metric.NORMAL -> 320F
    Metric.WIDE   -> 370F
})/2

val Context.documentPicture: Bitmap get() = invoke(Context::documentPicture.name) {
    val l = documentPictureLength
    createDocumentBitmap(
        SizeF(l, l),
        borderWidth = dpToPxF(1F),
        numberOfLines = 16,
        lineColor = statusColor(StatusColor.NONE),
        backgroundColor = backgroundColor(BackgroundColor.HELPER),
    )
}

/**
 * The width matches the sheet fitted into an l×l square, before truncation to whole pixels.
 */
val Context.documentPictureSize get() = documentPictureLength.let {
    SizeF(it/sqrt(2.0).toFloat(), it)
}

/**
 * No border or background, and lines at half the text colour's alpha, unlike the other variants.
 */
val Context.documentPlaceholder: Bitmap get() = invoke(Context::documentPlaceholder.name) {
    val size = when ((this as SceneContext).metric) {
        Metric.NORMAL -> PreviewSize(Metric.LAYOUT_NORMAL_PICS_WIDTH, Metric.LAYOUT_NORMAL_PICS_HEIGHT, Metric.LAYOUT_NORMAL_PICS_SCALE)
        Metric.WIDE   -> PreviewSize(Metric.LAYOUT_WIDE_PICS_WIDTH, Metric.LAYOUT_WIDE_PICS_HEIGHT, Metric.LAYOUT_WIDE_PICS_SCALE)
    }
    createDocumentBitmap(
        PreviewSize(dpToPx(size.width.toFloat()), dpToPx(size.height.toFloat()), size.scale).toSizeF(),
        numberOfLines = 16,
        lineColor = textColor().withAlpha(0.5F),
    )
}

inline val documentPictureScaling: Float get() = 1.5F

/**
 * Uses a thicker border than documentPicture so the outline keeps its weight at the larger size.
 */
val Context.documentScaledPicture: Bitmap get() = invoke(Context::documentScaledPicture.name) {
    val l = (documentPictureLength*documentPictureScaling)
    createDocumentBitmap(
        SizeF(l, l),
        borderWidth = dpToPxF(1.5F),
        numberOfLines = 16,
        lineColor = statusColor(StatusColor.NONE),
        backgroundColor = backgroundColor(BackgroundColor.HELPER)
    )
}

val Context.documentScaledPictureSize get() = documentPictureLength.let {
    val l = it*documentPictureScaling
    SizeF(l/sqrt(2.0).toFloat(), l)
}
