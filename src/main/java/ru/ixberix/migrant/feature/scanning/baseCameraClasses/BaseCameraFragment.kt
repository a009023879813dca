/*
 * Base fragment that sets up CameraX for subclasses. setUpCamera waits for the process camera
 * provider, then builds a back-lens selector, a preview and a low-latency image capture. It binds
 * them to the view lifecycle as one use-case group. Subclasses can override setupAnalyzer to add
 * use cases to the fresh group builder before bindCamera adds the preview and the capture. The
 * camera fields are mutable state that each setUpCamera call rebuilds, and onDestroy unbinds
 * everything.
 */
package ru.ixberix.migrant.feature.scanning.baseCameraClasses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import ru.ixberix.migrant.core.common.BaseFragment
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.utils.extensions.hideBarsSmooth

abstract class BaseCameraFragment<B : ViewBinding, VM : BaseViewModel>(
    viewInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
) : BaseFragment<B, VM>(viewInflater) {

    /**
     * Target rotation for the preview and capture use cases, read from the preview view's display
     * before they are built.
     */
    protected open var rotation = 0
    protected var lensFacing = CameraSelector.LENS_FACING_BACK
    protected open var screenAspectRatio = AspectRatio.RATIO_16_9
    protected var cameraProvider: ProcessCameraProvider? = null
    protected var preview: Preview? = null
    protected var imageCapture: ImageCapture? = null
    protected var cameraSelector: CameraSelector? = null
    protected var camera: Camera? = null
    protected var cameraExecutor: ExecutorService? = null

    /**
     * Runs after bindCamera and before the preview surface is attached.
     */
    protected var onCameraSet: (() -> Unit)? = null
    /**
     * Recreated on every setUpCamera run so that use cases from an earlier bind are not added
     * twice.
     */
    var useCaseGroupBuilder = UseCaseGroup.Builder()

    /**
     * Analysis settings subclasses can use: a 4:3 target, only the latest frame kept when analysis
     * lags behind, and YUV_420_888 output.
     */
    val analysisConfig = ImageAnalysis.Builder()
        .setTargetAspectRatio(AspectRatio.RATIO_4_3)
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
        .build()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        handleSystemUiVisibility()
    }

    protected fun setUpCamera(previewView: PreviewView) {
        // Stops any executor left from a previous call before a new single-thread one is made.
        cameraExecutor?.shutdown()
        cameraExecutor = Executors.newSingleThreadExecutor()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main thread once the provider future completes, so get()
        // returns without blocking.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            // Any exception while reading the display, such as before the view is attached, leaves
            // the rotation at 0.
            rotation = try {
                previewView.display.rotation
            } catch (e: Exception) {
                0
            }

            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")

            // Order matters: the selector, preview and capture must exist before bindCamera
            // dereferences them.
            setupCameraSelector()
            setupPreview()
            setupImageCapture()

            try {
                // Clears earlier bindings before a new group is built and bound.
                cameraProvider?.unbindAll()
                useCaseGroupBuilder = UseCaseGroup.Builder()
                setupAnalyzer()
                bindCamera()
                onCameraSet?.invoke()

                preview?.setSurfaceProvider(previewView.surfaceProvider)
            } catch (e: Exception) {
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * Создание экземпляра preview поверх камеры в реальном времени
     */

    protected open fun setupPreview() {
        preview = Preview.Builder()
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()

    }

    open fun handleSystemUiVisibility() {
        activity?.hideBarsSmooth()
    }

    protected open fun setupImageCapture() {
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(screenAspectRatio)
            .setTargetRotation(rotation)
            .build()
    }

    private fun setupCameraSelector() {
        cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()
    }

    /**
     * Указание CameraSelector и usCases.  c CameraX API
     * Подключение usCases
     * связывает к жизненному циклу фрагмента
     */
    protected open fun bindCamera() {
        // Binding is skipped when no selector exists; the returned Camera is kept for subclasses.
        cameraSelector?.let {
            useCaseGroupBuilder.addUseCase(preview!!)
            useCaseGroupBuilder.addUseCase(imageCapture!!)

            camera = cameraProvider?.bindToLifecycle(
                viewLifecycleOwner,
                it,
                useCaseGroupBuilder.build()
            )
        }
    }

    protected fun unbindCamera() {
        // Only the preview is unbound; image capture and any analysis use case stay bound.
        cameraProvider?.unbind(preview)
    }

    /**
     * При необходимости в классах будет переопределено
     */
    protected open fun setupAnalyzer() {

    }

    protected open fun takePhoto() {

    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            cameraProvider?.unbindAll()
            cameraExecutor?.shutdown()
        } catch (e: Exception) {
        }
    }

}
