/*
 * Draws and caches map pin bitmaps: a filled pin shape with a background-colored circle inside it.
 * mapPin uses the default status color and selectedMapPin uses StatusColor.NOTE, and each is
 * cached under its own key. Both take the pin radius as one third of 46 or 54 dp and the inner
 * radius as half of that. mapPinRadius exposes the same outer radius so callers can size around
 * the pin.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor

import iit.trustx.helper.dpToPxF
import iit.trustx.helper.createPinPath
import iit.trustx.helper.pinRoundOffset
import iit.trustx.helper.pinSize
import iit.trustx.helper.setHeight
import iit.trustx.helper.setWidth

val Context.mapPin: Bitmap get() = let {
    val sceneContext = it as SceneContext
    
    // For NORMAL the outer radius is 46 dp / 3 ≈ 15.3 dp, and the inner radius passed below halves
    // that to about 7.7 dp.
    return sceneContext.image("mapPin") ?: createPinBitmap(
        sceneContext.metric
            .let {
                when (it) {
                    Metric.NORMAL -> 46.0f
                    Metric.WIDE -> 54.0f
                }
            }.let { dpToPxF(it) }
            .let { it / 3 },
        statusColor(),
        when (sceneContext.metric) {
            Metric.NORMAL -> 46.0f
            Metric.WIDE -> 54.0f
        }.let { dpToPxF(it) } / 3 / 2, backgroundColor()).also {
        sceneContext.cacheImage(it, "mapPin")
    }
}

val Context.selectedMapPin get() =
    (this as SceneContext).let {
        it.image("selectedMapPin") ?: createPinBitmap(
            it.metric
                .let {
                    when (it) {
                        Metric.NORMAL -> 46.0f
                        Metric.WIDE -> 54.0f
                    }
                }.let { dpToPxF(it) }
                .let { it / 3 },
            statusColor(StatusColor.NOTE),
            when (this.metric) {
                Metric.NORMAL -> 46.0f
                Metric.WIDE -> 54.0f
            }.let { dpToPxF(it) } / 3 / 2, backgroundColor()).also {
            cacheImage(it, "selectedMapPin")
        }
    }

fun createPinBitmap(radius: Float, color: Int, innerRadius: Float, innerColor: Int): Bitmap {
    // The bitmap size comes from pinSize for the radius, truncated to whole pixels.
    val bit = Bitmap.createBitmap(pinSize(radius).width.toInt(), pinSize(radius).height.toInt(), Bitmap.Config.ARGB_8888)
    val c = Canvas(bit)
    val boundsRotate = RectF(0f, 0f, pinSize(radius).width, pinSize(radius).height)
    // The one-pixel inset keeps the antialiased edge of the filled path inside the bitmap.
    boundsRotate.inset(1f, 1f)
    val pinPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    pinPaint.color = color
    c.drawPath(createPinPath(boundsRotate), pinPaint)
    val pinOffset = pinRoundOffset(radius)
    // The circle bounds start as boundsRotate, are resized with setWidth and setHeight to the
    // inner diameter, then shifted by pinRoundOffset.
    val circleBounds = RectF(boundsRotate).apply { setWidth(2 * innerRadius); setHeight(2 * innerRadius); offset(pinOffset.x, pinOffset.y) }
    pinPaint.color = innerColor
    c.drawOval(circleBounds, pinPaint)
    
    return bit
}

/**
 * This must stay equal to the outer radius that mapPin and selectedMapPin compute inline.
 */
val Context.mapPinRadius get() =
    (this as SceneContext)
        .metric
        .let {
            when (it) {
                Metric.NORMAL -> 46.0f
                Metric.WIDE -> 54.0f
            }
        }.let { dpToPxF(it) }
        .let { it / 3 }
