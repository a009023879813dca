/*
 * Produces cached panel icons. The PNG for the PanelIcon is read from assets, filled with one
 * color, resized to fit panelIconImageSize and stored in the SceneContext cache. Active icons take
 * the brand color from the application's UIContextHost. Nonactive icons take the StatusColor.NONE
 * color.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.util.SizeF

import androidx.core.content.ContextCompat

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.PanelIcon
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.UIContextHost

import iit.trustlib.kotlin.ResizeScale
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fillBitmap
import iit.trustx.helper.resizeBitmap

fun Context.panelIconImage(icon: PanelIcon, nonactive: Boolean = false): Bitmap = let {
    val sceneContext = it as SceneContext
    
    // The nonactive suffix keeps the two color variants of one icon in separate cache entries.
    val key = "panel${icon}${
        if (nonactive) {
            "nonactive"
        } else {
            ""
        }
    }"
    
    return sceneContext.image(key) ?: assets.readGraphicImage(getImageFileName(icon)).let { fillBitmap(it, if (nonactive) {
            statusColor(StatusColor.NONE)
        } else {
            // The application context must implement UIContextHost, or this cast throws.
            ContextCompat.getColor(this, (applicationContext as UIContextHost).context.brandColorId)
        }) }.let { resizeBitmap(it, panelIconImageSize,
        ResizeScale.Fit(false)) }.also {
        sceneContext.cacheImage(it, key)
    }
}

private fun getImageFileName(icon: PanelIcon) = when (icon) {
    PanelIcon.DOCUMENT -> "PanelDocument.png"
    PanelIcon.PARTNER -> "PanelPartner.png"
}

/**
 * The side is 46 dp for NORMAL or 54 dp for WIDE, in pixels, scaled to two thirds. For NORMAL that
 * gives a square of about 30.7 dp.
 */
val Context.panelIconImageSize get() =
    (this as SceneContext).metric
        .let {
            when (it) {
                Metric.NORMAL -> 46.0f
                Metric.WIDE -> 54.0f
            }
        }.let { dpToPxF(it) }
        .let { it * (2.0f / 3.0f) }
        .let { SizeF(it, it) }
