/*
 * Runs each camera frame through an ML Kit face detector and publishes the outcome through state
 * flows. Per frame, luminosity is measured first and face detection then runs asynchronously. A
 * frame with exactly one face is converted to a bitmap, rotated, and cropped around the face; both
 * bitmaps go to lastSuccessResult, and result gets the frame size and face rectangle. Any other
 * face count clears result, and each listener closes the proxy so CameraX can deliver further
 * frames.
 */
package ru.ixberix.migrant.feature.biometria.camera.selfie

import android.graphics.Bitmap
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.ixberix.migrant.feature.biometria.camera.LuminosityAnalyzer
import ru.ixberix.migrant.feature.biometria.extentions.rotate

internal class GmsFaceRecognizer : FaceRecognizer {

    /**
     * First is the whole rotated frame, second the face crop; only single-face frames overwrite
     * it, and clear leaves it alone, so it keeps the last good capture.
     */
    private val _lastSuccessResult = MutableStateFlow<Pair<Bitmap, Bitmap>?>(null)
    override val lastSuccessResult: StateFlow<Pair<Bitmap, Bitmap>?>
        get() = _lastSuccessResult

    /**
     * Fast mode with landmarks and classification off keeps per-frame work low, and tracking lets
     * the detector follow one face across frames.
     */
    val realTimeOpts = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
        .enableTracking()
        .build()
    private val detector = FaceDetection.getClient(realTimeOpts)

    private val luminosityAnalyzer = LuminosityAnalyzer()
    override val luminosity: StateFlow<Double>
        get() = luminosityAnalyzer.luminosity

    private val _result = MutableStateFlow<FaceRecognizer.Result?>(null)
    override val result: StateFlow<FaceRecognizer.Result?>
        get() = _result

    @ExperimentalGetImage
    override fun onFrameReceived(imageProxy: ImageProxy) {
        // A proxy without a media Image is skipped, leaving result and both flows unchanged.
        val inputImage = imageProxy.image ?: return
        val image = InputImage.fromMediaImage(
            inputImage,
            imageProxy.imageInfo.rotationDegrees
        )
        // Measured before the detection, while the proxy is still open.
        luminosityAnalyzer.analyze(imageProxy)
        // The detection completes later, so the proxy stays open until one of the listeners below
        // closes it.
        detector.process(image)
            .addOnSuccessListener { faces: List<Face> ->
                if (faces.size == 1) {
                    // Only exactly one face produces output; zero or several faces reach the else
                    // branch and reset result to null.
                    faces.firstOrNull()?.let { face ->
                        val bitmap = imageProxy.toBitmap()
                        // The turn is a fixed 90 degrees rather than rotationDegrees, and the crop
                        // below works in this rotated bitmap's coordinates.
                        val rotatedBitmap = bitmap.rotate(90f)
                        val faceBitmap = cropDetectedFace(
                            rotatedBitmap,
                            faces = faces
                        )
                        _lastSuccessResult.value =
                            rotatedBitmap to faceBitmap
                        // The width and height are those of the unrotated media image, not of the
                        // rotated bitmap.
                        _result.value = FaceRecognizer.Result(
                            imageWidth = inputImage.width,
                            imageHeight = inputImage.height,
                            faceRect = face.boundingBox
                        )
                    } ?: run { _result.value = null }
                } else {
                    _result.value = null
                }
                // Closed only after toBitmap has read the frame's buffers.
                imageProxy.close()
            }
            .addOnFailureListener { imageProxy.close() }
    }

    // Widens the face bounds by margins and clamps the crop to the bitmap
    private fun cropDetectedFace(bitmap: Bitmap, faces: List<Face>): Bitmap {
        // The list must hold at least one face. Example: a 120x160 box at left 100, top 50 gives
        // margins 20 and 40, a 160x240 crop starting at (80, 10); on a 200-wide bitmap 80 + 160
        // exceeds 200, so the width shrinks to 120.
        val faceBounds = faces[0].boundingBox
        val height = faceBounds.height()
        val marginVertical = height / 4
        val faceHeight = height + marginVertical * 2

        val width = faceBounds.width()
        val marginHorizontal = width / 6
        val faceWidth = width + marginHorizontal * 2

        // A negative left is raised to 0 before the margin is taken off, then x is clamped again;
        // the width is not reduced when the start is clamped.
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

    /**
     * True only when all eight contours exist and both eyes are open above 0.5; a missing
     * probability counts as 0 and fails.
     */
    private fun checkFace(face: Face): Boolean {
        val leftEye = face.getContour(FaceContour.LEFT_EYE)
        val rightEye = face.getContour(FaceContour.RIGHT_EYE)
        val noseBottom = face.getContour(FaceContour.NOSE_BOTTOM)
        val noseBridge = face.getContour(FaceContour.NOSE_BRIDGE)
        val leftEyeOpenProbability = face.leftEyeOpenProbability ?: 0f
        val rightEyeOpenProbability = face.rightEyeOpenProbability ?: 0f

        val upperLipTop = face.getContour(FaceContour.UPPER_LIP_TOP)
        val upperLipBottom = face.getContour(FaceContour.UPPER_LIP_BOTTOM)
        val lowerLipTop = face.getContour(FaceContour.LOWER_LIP_TOP)
        val lowerLipBottom = face.getContour(FaceContour.LOWER_LIP_BOTTOM)

        return with(face) {
            leftEye != null && rightEye != null &&
                    noseBottom != null && noseBridge != null &&
                    leftEyeOpenProbability > 0.5f && rightEyeOpenProbability > 0.5f &&
                    upperLipTop != null && upperLipBottom != null &&
                    lowerLipTop != null && lowerLipBottom != null
        }
    }

    /**
     * Resets only result; the detector keeps running.
     */
    override fun clear() {
        _result.value = null
    }
}
