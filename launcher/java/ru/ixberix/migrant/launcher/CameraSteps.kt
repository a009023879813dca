package ru.ixberix.migrant.launcher

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfiguration
import android.hardware.camera2.params.StreamConfigurationDuration
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.Image
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Range
import android.util.Rational
import android.util.Size
import android.util.SizeF
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.imagecapture.TakePictureManagerImpl
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.lifecycle.ProcessCameraProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.IdentityHashMap
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager

/**
 * The host's part of the device camera. Robolectric's camera2 shadows open a camera and a session but no frame
 * ever reaches a surface (its sessions drop every capture request, and a YUV or JPEG ImageReader cannot be written
 * from Java), so the host plays the camera where CameraX hands frames to the app: to the analyzer of every bound
 * ImageAnalysis (a YUV_420_888 frame of the picture, one at a time, as STRATEGY_KEEP_ONLY_LATEST does) and to the
 * pending takePicture of every bound ImageCapture (the picture as a JPEG in the request's file, then onImageSaved).
 *
 *     cam:FILE.jpg   the device has a back and a front camera (from the first cam step on); they see FILE (CameraX)
 *     cam:off        the cameras see black
 *     cam:fail       the next pending takePicture fails, as a camera that cannot write the picture reports it
 */
object CameraSteps {
    private var picture: Bitmap? = null
    private var handler: Handler? = null
    private val openFrames = IdentityHashMap<ImageAnalysis, Boolean>()
    private val answered = IdentityHashMap<Any, Boolean>()
    private val reported = HashSet<String>()
    private var failNext = false

    fun perform(step: String): Boolean {
        val name = step.removePrefix("cam:")
        if (name == "fail") return true.also { failNext = true }
        picture = if (name == "off") Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLACK) }
        else File(name).takeIf { it.isFile }?.readBytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } ?: return false
        addCameras()
        // One ticker on the main looper (a new one after a test's looper was reset).
        handler?.removeCallbacksAndMessages(null)
        handler = Handler(Looper.getMainLooper()).also { it.post(::tick) }
        // CameraX tells why a camera does not bind or open only in its log: its warnings and errors are printed.
        val out = System.out
        org.robolectric.shadows.ShadowLog.stream = object : java.io.PrintStream(out, true) {
            override fun println(x: String?) {
                if (x != null && Regex("^[EW]/.*(Camera|UseCase|Image|Capture)").containsMatchIn(x)) out.println("launcher: log $x")
            }
        }
        return true
    }

    /** About 10 frames a second while the launcher lets the main looper run. */
    private fun tick() {
        try {
            deliver()
        } catch (t: Throwable) {
            report("camera: ${t.javaClass.simpleName}: ${t.message}")
        }
        handler?.postDelayed(::tick, 100)
    }

    private fun report(text: String) {
        if (reported.add(text)) println("launcher: $text")
    }

    private fun addCameras() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        if (manager.cameraIdList.isNotEmpty()) return
        val shadow = Shadow.extract<ShadowCameraManager>(manager)
        shadow.addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK, 90))
        shadow.addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT, 270))
    }

    /** A LIMITED camera with a 4:3 sensor and the usual outputs (private, YUV and JPEG, down to sizes a small display previews). */
    private fun characteristics(facing: Int, orientation: Int): CameraCharacteristics {
        val c = ShadowCameraCharacteristics.newCameraCharacteristics()
        val s = Shadow.extract<ShadowCameraCharacteristics>(c)
        val sizes = listOf(Size(1920, 1440), Size(1280, 960), Size(640, 480), Size(320, 240), Size(176, 144))
        val formats = intArrayOf(0x22, 0x23, 0x21) // HAL private, YCbCr_420_888, BLOB (JPEG)
        val configs = formats.flatMap { f -> sizes.map { StreamConfiguration(f, it.width, it.height, false) } }
        val durations = formats.flatMap { f -> sizes.map { StreamConfigurationDuration(f, it.width, it.height, 33_333_333L) } }
        val stalls = sizes.map { StreamConfigurationDuration(0x21, it.width, it.height, 0L) }
        val map = StreamConfigurationMap(
            configs.toTypedArray(), durations.toTypedArray(), stalls.toTypedArray(),
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, false
        )
        s.set(CameraCharacteristics.LENS_FACING, facing)
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation)
        s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        s.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map)
        s.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1920, 1440))
        s.set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, Size(1920, 1440))
        s.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, SizeF(4.8f, 3.6f))
        s.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(3.5f))
        s.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
        s.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, intArrayOf(0, 1))
        s.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(0))
        s.set(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, intArrayOf(0, 1))
        s.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(0, 0))
        s.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational(1, 2))
        s.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 0)
        s.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 0)
        s.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0)
        s.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false)
        s.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)
        return c
    }

    /** The use cases CameraX has bound to an active camera, with the camera's sensor orientation. */
    private fun boundUseCases(): List<Pair<Any, Int>> {
        val provider = field(ProcessCameraProvider::class.java, null, "sAppInstance") ?: return emptyList()
        val impl = field(provider.javaClass, provider, "lifecycleCameraProvider") ?: return emptyList()
        val repository = field(impl.javaClass, impl, "lifecycleCameraRepository") ?: return emptyList()
        val cameras = repository.javaClass.getDeclaredMethod("getLifecycleCameras").apply { isAccessible = true }
            .invoke(repository) as Collection<*>
        return cameras.filterNotNull().flatMap { camera ->
            val active = camera.javaClass.getMethod("isActive").invoke(camera) as Boolean
            val info = camera.javaClass.getMethod("getCameraInfo").invoke(camera) as androidx.camera.core.CameraInfo
            if (!active) emptyList() else (camera.javaClass.getMethod("getUseCases").invoke(camera) as List<*>)
                .filterNotNull().map { it to info.sensorRotationDegrees }
        }
    }

    private fun field(type: Class<*>, owner: Any?, name: String): Any? =
        type.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    private fun deliver() {
        val seen = picture ?: return
        val useCases = boundUseCases()
        report("camera: bound ${useCases.map { "${it.first.javaClass.simpleName}@${it.second}" }}")
        for ((useCase, rotation) in useCases) when (useCase) {
            is ImageAnalysis -> analyse(useCase, seen, rotation)
            is ImageCapture -> capture(useCase, seen)
        }
    }

    /** One frame to the analyzer when it has closed the last one. */
    private fun analyse(analysis: ImageAnalysis, seen: Bitmap, rotation: Int) {
        if (synchronized(openFrames) { openFrames[analysis] == true }) return
        val analyzer = field(ImageAnalysis::class.java, analysis, "mSubscribedAnalyzer") as? ImageAnalysis.Analyzer ?: return
        val executor = field(ImageAnalysis::class.java, analysis, "mSubscribedAnalyzerExecutor") as? java.util.concurrent.Executor ?: return
        synchronized(openFrames) { openFrames[analysis] = true }
        val frame = Frame(seen, rotation) { synchronized(openFrames) { openFrames[analysis] = false } }
        executor.execute { analyzer.analyze(frame) }
    }

    /** The picture as the JPEG of a pending takePicture, saved to its file. */
    private fun capture(capture: ImageCapture, seen: Bitmap) {
        val manager = ImageCapture::class.java.getDeclaredMethod("getTakePictureManager").apply { isAccessible = true }
            .invoke(capture) as? TakePictureManagerImpl ?: return
        val request = manager.capturingRequest ?: return
        if (answered.put(request, true) != null) return
        val file = request.takePictureRequest.outputFileOptions?.file ?: return
        if (failNext) {
            failNext = false
            request.onCaptureStarted()
            request.onImageCaptured()
            request.onProcessFailure(ImageCaptureException(ImageCapture.ERROR_FILE_IO, "Failed to write the picture", null))
            println("launcher: camera: picture failed -> $file")
            return
        }
        file.writeBytes(ByteArrayOutputStream().also { seen.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray())
        request.onCaptureStarted()
        request.onImageCaptured()
        request.onFinalResult(ImageCapture.OutputFileResults(Uri.fromFile(file), ImageFormat.JPEG))
        println("launcher: camera: picture taken -> $file")
    }

    /**
     * A YUV_420_888 frame as the sensor gives it to a portrait device: the picture (scaled to 480x640) turned back
     * by the sensor's orientation, so it stands upright when turned by its rotationDegrees.
     */
    internal class Frame(seen: Bitmap, private val rotation: Int, private val onClose: () -> Unit) : ImageProxy {
        private val buffer: Bitmap = Bitmap.createBitmap(
            Bitmap.createScaledBitmap(seen, 480, 640, true), 0, 0, 480, 640, Matrix().apply { postRotate(-rotation.toFloat()) }, false
        )
        private val w = buffer.width
        private val h = buffer.height
        private val planes: Array<ImageProxy.PlaneProxy>
        private var crop = Rect(0, 0, w, h)
        private val stamp = System.nanoTime()

        init {
            val argb = IntArray(w * h).also { buffer.getPixels(it, 0, w, 0, 0, w, h) }
            val y = ByteArray(w * h)
            val u = ByteArray(w / 2 * (h / 2))
            val v = ByteArray(w / 2 * (h / 2))
            for (i in argb.indices) {
                val p = argb[i]
                val r = p shr 16 and 0xFF; val g = p shr 8 and 0xFF; val b = p and 0xFF
                y[i] = (0.299 * r + 0.587 * g + 0.114 * b).toInt().coerceIn(0, 255).toByte()
                val x = i % w; val row = i / w
                if (x % 2 == 0 && row % 2 == 0) {
                    val at = row / 2 * (w / 2) + x / 2
                    u[at] = (128 - 0.169 * r - 0.331 * g + 0.5 * b).toInt().coerceIn(0, 255).toByte()
                    v[at] = (128 + 0.5 * r - 0.419 * g - 0.081 * b).toInt().coerceIn(0, 255).toByte()
                }
            }
            planes = arrayOf(plane(y, w), plane(u, w / 2), plane(v, w / 2))
        }

        private fun plane(bytes: ByteArray, stride: Int) = object : ImageProxy.PlaneProxy {
            private val data = ByteBuffer.allocateDirect(bytes.size).put(bytes).also { it.rewind() }
            override fun getRowStride() = stride
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = data
        }

        private val image = object : Image() {
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getWidth() = w
            override fun getHeight() = h
            override fun getTimestamp() = stamp
            override fun getTransform() = 0
            override fun getScalingMode() = 0
            override fun getPlanes(): Array<Plane> = this@Frame.planes.map { p ->
                object : Plane() {
                    override fun getRowStride() = p.rowStride
                    override fun getPixelStride() = p.pixelStride
                    override fun getBuffer(): ByteBuffer = p.buffer
                }
            }.toTypedArray()
            override fun close() = this@Frame.close()
        }

        private val info = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = stamp
            override fun getRotationDegrees() = rotation
            override fun populateExifData(exifBuilder: ExifData.Builder) { exifBuilder.setOrientationDegrees(rotation) }
        }

        private var closed = false
        override fun close() { if (!closed) { closed = true; onClose() } }
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, w, h) }
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getHeight() = h
        override fun getWidth() = w
        override fun getPlanes() = planes
        override fun getImageInfo() = info
        override fun getImage(): Image = image
        /** What CameraX's YUV-to-RGB conversion gives (its native part does not load on the host). */
        override fun toBitmap(): Bitmap = buffer.copy(Bitmap.Config.ARGB_8888, false)
    }
}
