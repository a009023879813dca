/*
 * Builds and caches the small stroked bitmaps used as cell indicators: a right-pointing chevron, a
 * downward chevron and a checkmark. Each Context getter casts the receiver to SceneContext and
 * asks it for an image under a fixed key. Only when nothing comes back does it draw one with the
 * matching create function and store it with cacheImage. The side is 46 or 54 by metric, passed
 * through dpToPxF and divided by 3, and the line width is dpToPxF(2). The two size properties
 * repeat these formulas, so callers can reserve space without creating a bitmap.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.SizeF

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor

import iit.trustx.helper.dpToPxF
import iit.trustx.helper.setHeight
import iit.trustx.helper.setWidth

import kotlin.math.max
import kotlin.math.min

fun Context.disclosureIndicatorImage(): Bitmap {
    // The receiver must be a SceneContext; any other Context makes this cast throw
    // ClassCastException.
    val context = this as SceneContext
    var bitmap: Bitmap? = context.image("disclosureIndicator")
    if (bitmap == null) {
        // The side is a third of the metric value after dpToPxF, so WIDE gives a larger square
        // than NORMAL; cellIndicatorImageSize repeats this formula.
        val sideLength = dpToPxF(when (context.metric) {
            Metric.NORMAL -> 46.0f
            Metric.WIDE -> 54.0f
        }) / 3
        bitmap = createDisclosureIndicatorImageBitmap(
                size = SizeF(sideLength, sideLength),
                lineWidth = dpToPxF(2.0f),
                lineColor = statusColor(StatusColor.NONE)
        )
        // The key holds neither metric nor color, so later calls reuse whatever image returns
        // under it instead of redrawing.
        context.cacheImage(bitmap, "disclosureIndicator")
    }
    return bitmap!!
}

fun Context.extendingIndicatorImage(): Bitmap {
    val context = this as SceneContext
    var bitmap: Bitmap? = context.image("extendingIndicator")
    if (bitmap == null) {
        val sideLength = dpToPxF(when (context.metric) {
            Metric.NORMAL -> 46.0f
            Metric.WIDE -> 54.0f
        }) / 3
        bitmap = createExtendingIndicatorImageBitmap(
                size = SizeF(sideLength, sideLength),
                lineWidth = dpToPxF(2.0f),
                lineColor = statusColor(StatusColor.NONE)
        )
        context.cacheImage(bitmap, "extendingIndicator")
    }
    return bitmap!!
}

fun Context.checkmarkIndicatorImage(): Bitmap {
    val context = this as SceneContext
    var bitmap: Bitmap? = context.image("checkmarkIndicator")
    if (bitmap == null) {
        val sideLength = dpToPxF(when (context.metric) {
            Metric.NORMAL -> 46.0f
            Metric.WIDE -> 54.0f
        }) / 3
        bitmap = createCheckmarkIndicatorImageBitmap(
                size = SizeF(sideLength, sideLength),
                lineWidth = dpToPxF(2.0f),
                lineColor = statusColor()
        )
        context.cacheImage(bitmap, "checkmarkIndicator")
    }
    return bitmap!!
}

/**
 * Gives the same square side the three image getters draw at, without creating or caching a
 * bitmap.
 */
val Context.cellIndicatorImageSize: SizeF
    get() {
        val sideLength = dpToPxF(when ((this as SceneContext).metric) {
            Metric.NORMAL -> 46.0f
            Metric.WIDE -> 54.0f
        }) / 3
        return SizeF(sideLength, sideLength)
    }

val Context.cellIndicatorLineWidth: Float
    get() {
        return dpToPxF(2.0f)
    }

// Disclosure indicator (">"), exported as bitmap at required size
fun createDisclosureIndicatorImageBitmap(size: SizeF, lineWidth: Float,
                                         lineColor: Int): Bitmap {
    // Create working objects
    val bitmap = Bitmap.createBitmap(
            size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    linePaint.style = Paint.Style.STROKE
    linePaint.strokeCap = Paint.Cap.SQUARE
    linePaint.strokeJoin = Paint.Join.MITER
    linePaint.strokeWidth = lineWidth
    linePaint.color = lineColor
    // Create whole image rectangle, slightly reduce it to place lines inside it
    val rect = RectF(0.0f, 0.0f, size.width, size.height)
    // Pulling 1 px in from every edge keeps antialiased stroke pixels inside the bitmap.
    rect.inset(1.0f, 1.0f)
    // Caps the width at 0.6 of the height, so the chevron is taller than wide; e.g. 20x20 with
    // stroke 4 becomes 18x18, then width 10.8, and after the stroke inset below 6.8 by 14.
    rect.setWidth(min(rect.height() * 0.6f, rect.width()))

    // Inset desired rectangle to account stroke width
    rect.inset(linePaint.strokeWidth / 2, linePaint.strokeWidth / 2)

    // Create path and draw it
    val path = Path()
    // Top-left to the middle of the right edge, then to bottom-left, forms the right-pointing
    // shape, with a mitered tip.
    path.moveTo(rect.left, rect.top)
    path.lineTo(rect.right, rect.centerY())
    path.lineTo(rect.left, rect.bottom)
    canvas.drawPath(path, linePaint)
    return bitmap
}

// Extending indicator ("v"), exported as bitmap at required size
fun createExtendingIndicatorImageBitmap(size: SizeF, lineWidth: Float,
                                        lineColor: Int): Bitmap {
    // Create working objects
    val bitmap = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    linePaint.style = Paint.Style.STROKE
    linePaint.strokeCap = Paint.Cap.SQUARE
    linePaint.strokeJoin = Paint.Join.MITER
    linePaint.strokeWidth = lineWidth
    linePaint.color = lineColor
    // Create whole image rectangle, slightly reduce it to place lines inside it
    val rect = RectF(0.0f, 0.0f, size.width, size.height)
    rect.inset(1.0f, 1.0f)
    // The same idea turned: the height is capped at 0.6 of the width, so the downward chevron is
    // wider than tall.
    rect.setHeight(min(rect.width() * 0.6f, rect.height()))

    // Inset desired rectangle to account stroke width
    rect.inset(linePaint.strokeWidth / 2, linePaint.strokeWidth / 2)

    // Create path and draw it
    val path = Path()
    path.moveTo(rect.left, rect.top)
    path.lineTo(rect.centerX(), rect.bottom)
    path.lineTo(rect.right, rect.top)
    canvas.drawPath(path, linePaint)
    return bitmap
}

// Checkmark indicator, exported as bitmap at required size
fun createCheckmarkIndicatorImageBitmap(size: SizeF, lineWidth: Float,
                                        lineColor: Int): Bitmap {
    // Create working objects
    val bitmap = Bitmap.createBitmap(size.width.toInt(), size.height.toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    linePaint.style = Paint.Style.STROKE
    linePaint.strokeCap = Paint.Cap.SQUARE
    linePaint.strokeJoin = Paint.Join.MITER
    linePaint.strokeWidth = lineWidth
    linePaint.color = lineColor
    // Create whole image rectangle, slightly reduce it to place lines inside it
    val rect = RectF(0.0f, 0.0f, size.width, size.height)
    rect.inset(1.0f, 1.0f)
    // Insets by whichever is larger, half the stroke or a sixth of the box; for 20x20 and stroke 4
    // the 18x18 box loses 3 per side to 12x12, and the next line caps its height at 9.
    rect.inset(max(linePaint.strokeWidth / 2, rect.width() / 6),
            max(linePaint.strokeWidth / 2, rect.height() / 6))
    rect.setHeight(min(rect.width() * 0.75f, rect.height()))

    // Create path and draw it
    val path = Path()
    // The short stroke starts a third of the height above the bottom-left corner and drops to a
    // point a third of the width along the bottom; the long stroke then rises to the top-right
    // corner.
    path.moveTo(rect.left, rect.bottom - rect.height() * 0.33333333f)
    path.lineTo(rect.left + rect.width() * 0.33333333f, rect.bottom)
    path.lineTo(rect.right, rect.top)
    canvas.drawPath(path, linePaint)
    return bitmap
}
