/*
 * Drives CameraX for the biometric screen. start binds the preview, frame analysis and
 * high-quality capture as one group to the fragment's view lifecycle, and the analysis passes
 * every frame to the face recognizer, whose result and luminosity flows are exposed here.
 * takeSelfie unbinds the preview and analysis, saves a capture to a temporary cache file, and
 * publishes its URI with the recognizer's last successful bitmap pair. stop clears everything that
 * was published, unbinds the camera and clears the recognizer; switchCamera is stop followed by
 * start with the other lens.
 */
package ru.ixberix.migrant.feature.biometria.camera.selfie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.utils.extensions.rotate

class BiometriaCameraManagerImpl @Inject constructor(
    @ApplicationContext context: Context,
    faceRecognizerProvider: FaceRecognizerProvider,
    authPrefs: AuthPrefs
) : BiometriaCameraManager {

    /**
     * The main-thread executor runs the provider listener, the frame analysis and the capture
     * callbacks, so time spent in onFrameReceived is spent on the UI thread.
     */
    private val cameraExecutor = ContextCompat.getMainExecutor(context)

    /* results raw */
    override val faceRecognizer = faceRecognizerProvider.faceRecognizer

    /* results by uses */
    override val result: StateFlow<FaceRecognizer.Result?>
        get() = faceRecognizer.result
    /**
     * Both flows are read on each access from the recognizer taken once at construction; no copy
     * is kept here.
     */
    override val luminosity: StateFlow<Double>
        get() = faceRecognizer.luminosity

    /* vars */
    private val _selfieUri = MutableStateFlow<Uri?>(null)
    /**
     * Filled only in takeSelfie, where both flows receive the same pair. stop resets both to null.
     */
    private val _documentBitmap = MutableStateFlow<Pair<Bitmap, Bitmap>?>(null)
    private val _selfieBitmap = MutableStateFlow<Pair<Bitmap, Bitmap>?>(null)
    override val isDocument: Boolean
        get() = TODO("Not yet implemented")

    override val selfieUri: StateFlow<Uri?>
        get() = _selfieUri

    override val documentBitmap: StateFlow<Pair<Bitmap, Bitmap>?>
        get() = _documentBitmap

    override val selfieBitmap: StateFlow<Pair<Bitmap, Bitmap>?>
        get() = _selfieBitmap

    /**
     * Reads lensFacing, which start sets before the asynchronous bind, so the value is correct
     * even while the provider is still loading.
     */
    override val isFrontMode: Boolean
        get() = lensFacing == CameraSelector.LENS_FACING_FRONT

    /* camera */
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    /**
     * Each bind replaces these. They stay null until the first bind completes, so takeSelfie does
     * nothing before then.
     */
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null

    private var lensFacing = CameraSelector.LENS_FACING_FRONT

    /* frame analyzer */
    private val framesAnalyzer by lazy {
        // A single lazy analyzer is reused across rebinds, so switching the lens keeps feeding the
        // same recognizer.
        ImageAnalysis.Analyzer { imageProxy -> faceRecognizer.onFrameReceived(imageProxy) }
    }

    override fun start(fragment: Fragment, view: PreviewView, lensFacing: Int) {
        this.lensFacing = lensFacing
        bindCamera(fragment, view, this.lensFacing)
    }

    private fun bindCamera(fragment: Fragment, view: PreviewView, lensFacing: Int) {
        val context = fragment.requireContext()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        // Binding is asynchronous. The listener runs on the main executor once the provider future
        // completes, and only then is cameraProvider set.
        cameraProviderFuture.addListener(
            {
                // The view lifecycle owner is read when the future completes, so the camera is
                // tied to the view that exists at that moment.
                val lifecycleOwner = fragment.viewLifecycleOwner
                cameraProvider = cameraProviderFuture.get()
                bindCameraUseCase(lifecycleOwner, cameraProvider!!, getCameraSelector(lensFacing), view)
            }, cameraExecutor
        )
    }

    private fun getCameraSelector(lensFacing: Int): CameraSelector {
        return CameraSelector.Builder().requireLensFacing(lensFacing).build()
    }

    private fun bindCameraUseCase(lifecycleOwner: LifecycleOwner, cameraProvider: ProcessCameraProvider, cameraSelector: CameraSelector, view: PreviewView) {
        val group = UseCaseGroup.Builder()
        group.addUseCase(getPreview(view))
        group.addUseCase(getImageAnalyzer())
        group.addUseCase(getImageCapture())
        // With no viewport, the group is built without one and the three use cases get no shared
        // crop.
        view.viewPort?.let { viewport ->
            group.setViewPort(viewport)
        }
        val useCaseGroup = group.build()

        try {
            // Unbinding first lets a rebind, as in switchCamera, replace the previous use cases
            // instead of adding to them.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, useCaseGroup)
        } catch (throwable: Throwable) {
        }
    }

    private fun getPreview(view: PreviewView): Preview {
        val builder = Preview.Builder()
        // All three use cases are fixed at ROTATION_0 whatever the display rotation.
        builder.setTargetRotation(Surface.ROTATION_0)
        builder.setTargetResolution(DEFAULT_RESOLUTION)
        val preview = builder.build()
        preview.setSurfaceProvider(view.surfaceProvider)
        this.preview = preview
        return preview
    }

    private fun getImageAnalyzer(): ImageAnalysis {
        val builder = ImageAnalysis.Builder()
        builder.setTargetRotation(Surface.ROTATION_0)
        builder.setTargetResolution(DEFAULT_RESOLUTION)
        // While a frame is being analyzed, newer frames replace each other and only the latest is
        // delivered next.
        builder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        val analyzer = builder.build()
        analyzer.setAnalyzer(cameraExecutor, framesAnalyzer)
        imageAnalysis = analyzer
        return analyzer
    }

    private fun getImageCapture(): ImageCapture {
        val builder = ImageCapture.Builder()
        builder.setTargetRotation(Surface.ROTATION_0)
        builder.setTargetResolution(DEFAULT_RESOLUTION)
        builder.setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
        val capture = builder.build()
        imageCapture = capture
        return capture
    }

    override fun stop() {
        // The published values are cleared before unbinding. If no bind has completed,
        // cameraProvider is null and only the recognizer is cleared.
        _selfieBitmap.value = null
        _documentBitmap.value = null
        _selfieUri.value = null
        cameraProvider?.unbindAll()
        faceRecognizer.clear()
    }

    override fun switchCamera(fragment: Fragment, view: PreviewView) {
        this.stop()
        // isFrontMode is read before start overwrites lensFacing: front becomes back, and any
        // other value becomes front.
        this.start(fragment, view, if (isFrontMode) CameraSelector.LENS_FACING_BACK else CameraSelector.LENS_FACING_FRONT)
    }

    override fun takeSelfie(context: Context, onError: () -> Unit) {
        imageCapture?.let { imageCapture ->
            cameraProvider?.unbind(preview, imageAnalysis)
            // Each call creates a new temporary file in the cache directory; nothing here deletes
            // it.
            val file = File.createTempFile("selfie", ".tmp", context.cacheDir)
            val outputFileOptions = ImageCapture.OutputFileOptions.Builder(file).build()
            imageCapture.takePicture(outputFileOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // The URI is published before the check below, so it is set even when the
                    // recognizer has no successful result. In that case the bitmap flows keep
                    // their previous values.
                    _selfieUri.value = outputFileResults.savedUri
                    val balanceImage = faceRecognizer.lastSuccessResult.value ?: return
                    _selfieBitmap.value = Pair(balanceImage.first, balanceImage.second)
                    _documentBitmap.value = Pair(balanceImage.first, balanceImage.second)
                }

                override fun onError(exception: ImageCaptureException) {
                    // The preview and the analysis stay unbound until the caller starts the camera again.
                    onError.invoke()
                }
            })
        }
    }


    private fun getBitmapByUri(context: Context, uri: Uri): Bitmap {
        var bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(context.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        } else {
            MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }

        uri.path?.let { path ->
            val exif = ExifInterface(path)
            val equals = exif.rotationDegrees
            bitmap = when (equals) {
                0 -> bitmap
                else -> {
                    var rotated = bitmap.rotate(equals.toFloat())
                    if (rotated.width > rotated.height) {
                        rotated = rotated.rotate(
                            when {
                                equals == 90 -> 270.0f
                                equals == 270 -> 90.0f
                                else -> 0.0f
                            }
                        )
                    }
                    rotated
                }
            }
        }

        return bitmap
    }

    companion object {
        /**
         * The portrait 1080×1920 target is shared by the preview, the analysis and the capture.
         */
        private val DEFAULT_RESOLUTION = Size(1080, 1920)
    }
}
