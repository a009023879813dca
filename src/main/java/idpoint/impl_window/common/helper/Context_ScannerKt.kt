/*
 * Provides two cached scanner illustrations, a passport and a phone. Each is read from assets and
 * resized to fit a box 320 dp (NORMAL) or 370 dp (WIDE) wide and two thirds as tall. Each getter
 * returns the bitmap cached under its key if present, otherwise builds and caches it.
 * scannerScannerImageSize exposes the same box.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.graphics.Bitmap
import android.util.SizeF

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext

import iit.trustlib.kotlin.ResizeScale
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.resizeBitmap

val Context.scannerPassportImage: Bitmap get() = let {
    val sceneContext = it as SceneContext
    
    // The key is separate from passport, which holds a cropped square version of the same asset.
    return sceneContext.image("scannerPassport") ?: assets
        .readGraphicImage("ScannerPassport.png")
        .let { resizeBitmap(it, sceneContext.metric
                .let {
                    when (it) {
                        Metric.NORMAL -> 320.0f
                        Metric.WIDE -> 370.0f
                    }
                }.let { dpToPxF(it) }
                .let { SizeF(it, 2 * it / 3) },
            ResizeScale.Fit(false)) }.also {
            sceneContext.cacheImage(it, "scannerPassport")
        }
}

val Context.scannerPhoneImage: Bitmap get() = let {
    val sceneContext = it as SceneContext
    
    return sceneContext.image("scannerPhone") ?: assets
        .readGraphicImage("ScannerPhone.png")
        .let { resizeBitmap(it, sceneContext.metric
                .let {
                    when (it) {
                        Metric.NORMAL -> 320.0f
                        Metric.WIDE -> 370.0f
                    }
                }.let { dpToPxF(it) }
                .let { SizeF(it, 2 * it / 3) },
            ResizeScale.Fit(false)) }.also {
            sceneContext.cacheImage(it, "scannerPhone")
        }
}

/**
 * This duplicates the box both images are fitted into, so the three sizes must change together.
 */
val Context.scannerScannerImageSize get() =
    (this as SceneContext).metric
        .let {
            when (it) {
                Metric.NORMAL -> 320.0f
                Metric.WIDE -> 370.0f
            }
        }.let { dpToPxF(it) }
        .let { SizeF(it, 2 * it / 3) }
