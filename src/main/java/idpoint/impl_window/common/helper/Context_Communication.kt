/*
 * Loads a communication icon from assets, recolors it with statusTextColor's default and scales it
 * to a square sized by the metric. It caches one bitmap per Communication value in the
 * SceneContext.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.util.SizeF

import idpoint.impl_window.common.common.Communication
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext

import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fillBitmap
import iit.trustx.helper.resizeBitmap

fun Context.communicationImage(communication: Communication): Bitmap {
    // The key appends the enum's string form, so each Communication value gets its own cache
    // entry.
    val contextKey = "communication$communication"
    val context = this as SceneContext
    var bitmap: Bitmap? = context.image(contextKey)
    if (bitmap == null) {
        // Load resource and repaint into fill color
        bitmap = fillBitmap(assets.readGraphicImage(getPictureFileName(communication)),
                statusTextColor())
        // Resize to required size
        val sideLength = dpToPxF(when (context.metric) {
            Metric.NORMAL -> 46.0f
            Metric.WIDE -> 54.0f
        })
        // Unlike the cell indicators, the side is the full dpToPxF value, not divided by 3;
        // communicationImageSize returns the same square.
        bitmap = resizeBitmap(bitmap, SizeF(sideLength, sideLength))
        // Cache for further use
        context.cacheImage(bitmap, contextKey)
    }
    return bitmap!!
}

val Context.communicationImageSize: SizeF
    get() {
        val sideLength = dpToPxF(when ((this as SceneContext).metric) {
            Metric.NORMAL -> 46.0f
            Metric.WIDE -> 54.0f
        })
        return SizeF(sideLength, sideLength)
    }

/**
 * The when is exhaustive over Communication, so adding a value stops this from compiling until it
 * gets its own file name.
 */
private fun getPictureFileName(communication: Communication): String {
    return when (communication) {
        Communication.ROUTE -> "CommunicationRoute.png"
        Communication.CALL -> "CommunicationCall.png"
    }
}
