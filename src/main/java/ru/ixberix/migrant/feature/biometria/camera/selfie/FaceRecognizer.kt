/*
 * Turns camera frames passed to onFrameReceived into state flows for the face box, luminosity and
 * last successful bitmap pair; clear resets it.
 */
package ru.ixberix.migrant.feature.biometria.camera.selfie

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.camera.core.ImageProxy
import kotlinx.coroutines.flow.StateFlow

interface FaceRecognizer {

    /* results */
    data class Result(
        val imageWidth: Int,
        val imageHeight: Int,
        val faceRect: Rect
    )

    val result: StateFlow<Result?>
    val luminosity: StateFlow<Double>

    val lastSuccessResult: StateFlow<Pair<Bitmap, Bitmap>?>

    /* recognize */
    fun clear()
    fun onFrameReceived(imageProxy: ImageProxy)

}
