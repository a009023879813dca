/*
 * Captures a photo with CameraX into one temporary file under the app's external pictures
 * directory and returns its Uri on the main thread. Front-camera shots are mirrored through
 * capture metadata. When needToNormalizeFrontPhotoOrientation is set, their pixels are also
 * rotated by the EXIF orientation tag and written back over the same Uri before the caller is
 * told. cleanStorage empties that directory, including the file that later captures reuse.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.imagecontroller

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.Metadata
import androidx.camera.core.ImageCapture.OutputFileOptions
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import java.io.File
import javax.inject.Inject
import ru.ixberix.migrant.ui_components.common.extentions.getBitmap

internal class ImageController @Inject constructor(private val activityProvider: Context) {

    /**
     * Created once per instance and reused by every takePhoto call, so each capture overwrites the
     * previous one.
     */
    private var file: File = createTempFile()

    /**
     * Only read for front-lens captures; back-lens photos are never rotated.
     */
    var needToNormalizeFrontPhotoOrientation = false

    fun cleanStorage() {
        activityProvider.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.list()?.forEach {
            File(activityProvider.getExternalFilesDir(Environment.DIRECTORY_PICTURES), it).delete()
        }

    }

    /**
     * createTempFile puts random characters between the prefix and suffix; a null directory makes
     * Java fall back to the system temporary directory.
     */
    private fun createTempFile() = File.createTempFile(
        FILE_NAME,
        FILE_SUFFIX,
        activityProvider.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    )

    fun takePhoto(
        imageCapture: ImageCapture,
        lensFacing: Int,
        onError: (ImageCaptureException) -> Unit,
        onImageSaved: (Uri) -> Unit,
    ) {
        val metadata = Metadata().apply {
            // Marks front-camera frames as horizontally reversed so the saved image matches the
            // mirrored preview.
            isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
        }
        val outputOptions = OutputFileOptions.Builder(file)
            .setMetadata(metadata)
            .build()
        // Callbacks run on the main executor, so the rotation below and both caller callbacks
        // execute on the UI thread.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(activityProvider),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    onError(exc)
                    Toast.makeText(activityProvider, exc.message, Toast.LENGTH_SHORT).show()
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // Falls back to the file Uri when CameraX reports none;
                    // rotatePhotoToNormalState reads the Uri's path as a file path.
                    val savedUri = output.savedUri ?: Uri.fromFile(file)
                    if (lensFacing == CameraSelector.LENS_FACING_FRONT && needToNormalizeFrontPhotoOrientation) {
                        // Runs synchronously, so onImageSaved receives the already rotated file.
                        rotatePhotoToNormalState(savedUri)
                    }
                    onImageSaved(savedUri)
                }
            }
        )


    }

    private fun rotatePhotoToNormalState(photoUri: Uri) { // рубим метаданные у переднего фото
        val exif = ExifInterface(photoUri.path.toString())
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )
        // Example: an EXIF value of ORIENTATION_ROTATE_270 turns the pixels by 270 degrees;
        // TRANSVERSE re-encodes them with no turn, and any other value leaves the file untouched.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                rotateImage(photoUri, ANGLE_90)
            }

            ExifInterface.ORIENTATION_ROTATE_180 -> {
                rotateImage(photoUri, ANGLE_180)
            }

            ExifInterface.ORIENTATION_ROTATE_270 -> {
                rotateImage(photoUri, ANGLE_270)
            }

            ExifInterface.ORIENTATION_TRANSVERSE -> {
                rotateImage(photoUri, ANGLE_0)
            }
        }
    }

    private fun rotateImage(sourceUri: Uri, angle: Float) {
        val sourceBitmap = sourceUri.getBitmap(activityProvider)
        val matrix = Matrix().apply { postRotate(angle) }
        // If the Uri cannot be decoded nothing is written; otherwise the rotated copy is
        // JPEG-encoded at quality 100 over the source Uri.
        sourceBitmap?.let {
            val rotatedBitmap =
                Bitmap.createBitmap(sourceBitmap, 0, 0, it.width, it.height, matrix, true)
            activityProvider.contentResolver.openOutputStream(sourceUri)?.use {
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        }
    }

    companion object {
        const val ANGLE_90 = 90f
        const val ANGLE_180 = 180f
        const val ANGLE_270 = 270f
        const val ANGLE_0 = 0f

        const val FILE_NAME = "temp"
        const val FILE_SUFFIX = ".png"
    }
}
