/*
 * Declares the camera API for the biometric selfie screen. start binds a lens to a fragment's
 * preview, switchCamera flips the lens, takeSelfie captures a photo, and stop releases the camera.
 * Results come back as state flows: the face box, luminosity, the saved selfie URI and bitmap
 * pairs.
 */
package ru.ixberix.migrant.feature.biometria.camera.selfie

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.StateFlow

interface BiometriaCameraManager {
    /* results raw */
    val faceRecognizer: FaceRecognizer

    /* results by uses */
    val result: StateFlow<FaceRecognizer.Result?>
    val luminosity: StateFlow<Double>

    val selfieUri: StateFlow<Uri?>
    val documentBitmap: StateFlow<Pair<Bitmap, Bitmap>?>
    val selfieBitmap: StateFlow<Pair<Bitmap, Bitmap>?>

    /* mode */
    val isDocument: Boolean
    val isFrontMode: Boolean

    /* camera */
    fun start(
        fragment: Fragment,
        view: PreviewView,
        lensFacing: Int = CameraSelector.LENS_FACING_FRONT,
    )

    /* camera */
    fun stop()

    /* camera */
    fun switchCamera(fragment: Fragment, view: PreviewView)

    /* images */
    fun takeSelfie(context: Context, onError: () -> Unit)

}
