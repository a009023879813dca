/*
 * Runs each camera frame through the HMS face analyzer and publishes the outcome through state
 * flows, following the same path as the ML Kit recognizer. The frame's rotation is translated into
 * an HMS quadrant before analysis, luminosity is measured, and the asynchronous analysis decides
 * the result. A frame with exactly one face is rotated and cropped around the face border; any
 * other count clears result. Each listener closes the proxy, and clear both resets result and
 * stops the analyzer.
 */
package ru.ixberix.migrant.feature.biometria.camera.selfie

import android.graphics.Bitmap
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageProxy
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.face.MLFace
import com.huawei.hms.mlsdk.face.MLFaceAnalyzerSetting
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.ixberix.migrant.feature.biometria.camera.LuminosityAnalyzer
import ru.ixberix.migrant.feature.biometria.extentions.rotate

internal class HmsFaceRecognizer : FaceRecognizer {

    /**
     * Holds the rotated frame and its face crop; only single-face frames replace it and clear does
     * not reset it.
     */
    private val _lastSuccessResult = MutableStateFlow<Pair<Bitmap, Bitmap>?>(null)
    override val lastSuccessResult: StateFlow<Pair<Bitmap, Bitmap>?>
        get() = _lastSuccessResult

    private val setting = MLFaceAnalyzerSetting.Factory()
        .setPerformanceType(2)
        .setFeatureType(2)
        .allowTracing(1)
        .create()
    /**
     * One analyzer is built from this setting and reused for every frame until clear stops it.
     */
    private val analyzer = MLAnalyzerFactory.getInstance().getFaceAnalyzer(setting)

    private val luminosityAnalyzer = LuminosityAnalyzer()
    override val luminosity: StateFlow<Double>
        get() = luminosityAnalyzer.luminosity

    private val _result = MutableStateFlow<FaceRecognizer.Result?>(null)
    override val result: StateFlow<FaceRecognizer.Result?>
        get() = _result

    @ExperimentalGetImage
    override fun onFrameReceived(imageProxy: ImageProxy) {
        // Frames without a media Image are ignored and publish nothing.
        val inputImage = imageProxy.image ?: return
        // MLFrame takes a quadrant index rather than degrees, hence the mapping.
        val image = MLFrame.fromMediaImage(
            inputImage,
            getHmsQuadrant(rotationDegrees = imageProxy.imageInfo.rotationDegrees)
        )

        luminosityAnalyzer.analyze(imageProxy)

        // The task finishes later, so the proxy must remain open until a listener closes it.
        analyzer.asyncAnalyseFrame(image)
            .addOnSuccessListener { faces: List<MLFace> ->
                if (faces.size == 1) {
                    // Only a frame with exactly one face produces output; other counts reset
                    // result to null.
                    faces.firstOrNull()?.let { face ->
                        val bitmap = imageProxy.toBitmap()
                        // The bitmap is turned a fixed 90 degrees, and the crop uses its
                        // coordinates.
                        val rotatedBitmap = bitmap.rotate(90f)
                        val faceBitmap = cropDetectedFace(
                            rotatedBitmap,
                            faces = faces
                        )
                        _lastSuccessResult.value =
                            rotatedBitmap to faceBitmap
                        // The media image's own unrotated width and height go with the face
                        // border.
                        _result.value = FaceRecognizer.Result(
                            imageWidth = inputImage.width,
                            imageHeight = inputImage.height,
                            faceRect = face.border
                        )
                    } ?: run { _result.value = null }
                } else {
                    _result.value = null
                }
                // Closed after toBitmap has finished reading the frame.
                imageProxy.close()
            }
            .addOnFailureListener {
                imageProxy.close()
            }
    }

    // Widens the face bounds by margins and clamps the crop to the bitmap
    private fun cropDetectedFace(bitmap: Bitmap, faces: List<MLFace>): Bitmap {
        // Needs a non-empty list. Example: a 90x120 border at left 30, top 20 gives margins 15
        // (integer division of 90 by 6) and 30, a 120x180 crop; y becomes 20 - 30 = -10 and is
        // clamped to 0.
        val faceBounds = faces[0].border
        val height = faceBounds.height()
        val marginVertical = height / 4
        val faceHeight = height + marginVertical * 2

        val width = faceBounds.width()
        val marginHorizontal = width / 6
        val faceWidth = width + marginHorizontal * 2

        // Negative bounds are lifted to 0 before the margin, then the start is clamped again while
        // the crop size stays unchanged unless it overruns the edge.
        var x: Int = Math.max(faceBounds.left, 0) - marginHorizontal
        if (x < 0) x = 0
        var y: Int = Math.max(faceBounds.top, 0) - marginVertical
        if (y < 0) y = 0
        return Bitmap.createBitmap(
            bitmap,
            x,
            y,
            if (x + faceWidth > bitmap.width) bitmap.width - x else faceWidth,
            if (y + faceHeight > bitmap.height) bitmap.height - y else faceHeight,
        )
    }

    override fun clear() {
        _result.value = null
        // Unlike the ML Kit variant, clearing also stops the analyzer.
        analyzer.stop()
    }

    // Maps camera rotation in degrees to the HMS screen quadrant
    private fun getHmsQuadrant(rotationDegrees: Int) = when (rotationDegrees) {
        // Any rotation outside these four values maps to -1, which is handed to MLFrame unchanged.
        0 -> 0
        90 -> 1
        180 -> 2
        270 -> 3
        else -> -1
    }

    /**
     * True only when all six key points are present; no eye-open check is made here.
     */
    private fun checkFace(face: MLFace): Boolean {
        // Key point type ids of the HMS face analyzer
        val keyPoint5 = face.getFaceKeyPoint(5)
        val keyPoint11 = face.getFaceKeyPoint(11)
        val keyPoint7 = face.getFaceKeyPoint(7)
        val keyPoint6 = face.getFaceKeyPoint(6)
        val keyPoint12 = face.getFaceKeyPoint(12)
        val keyPoint1 = face.getFaceKeyPoint(1)
        return with(face) {
            keyPoint5 != null && keyPoint11 != null &&
                    keyPoint7 != null && keyPoint6 != null &&
                    keyPoint12 != null && keyPoint1 != null
        }
    }
}
