/*
 * Builds and caches the passport illustration. ScannerPassport.png is read from assets, cropped by
 * fixed insets and resized to fit a square of 320 dp (NORMAL) or 370 dp (WIDE). The result is
 * stored under the key passport.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.util.SizeF

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext

import iit.trustlib.kotlin.ResizeScale
import iit.trustx.common.InsetsF
import iit.trustx.helper.cropBitmap
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.resizeBitmap

val Context.passportImage: Bitmap get() = let {
    val sceneContext = it as SceneContext
    
    return sceneContext.image("passport") ?: assets
        .readGraphicImage("ScannerPassport.png")
        .let { cropBitmap(it, InsetsF(162.0f, 21.0f, 135.0f, 225.0f)) }
        .let { resizeBitmap(it, sceneContext.metric
                .let {
                    when (it) {
                        Metric.NORMAL -> 320.0f
                        Metric.WIDE -> 370.0f
                    }
                }.let { dpToPxF(it) }
                .let { SizeF(it, it) },
            ResizeScale.Fit(true)) }.also {
            sceneContext.cacheImage(it, "passport")
        }
}
