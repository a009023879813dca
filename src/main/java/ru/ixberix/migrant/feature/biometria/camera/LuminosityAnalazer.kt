package ru.ixberix.migrant.feature.biometria.camera

import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 1000 ms, so luminosity is recomputed at most once per second, however fast frames arrive.
 */
private val FRAME_THRESHOLD = TimeUnit.SECONDS.toMillis(1)

/**
 * Our custom image analysis class.
 *
 * <p>Here, we compute the average luminosity of the image by looking at the Y plane of the YUV frame.
 */
class LuminosityAnalyzer {

    private var lastAnalyzedTimestamp = 0L

    /**
     * Helper extension function used to extract a byte array from an image plane buffer
     */
    private fun ByteBuffer.toByteArray(): ByteArray {
        rewind()    // Rewind the buffer to zero
        val data = ByteArray(remaining())
        get(data)   // Copy the buffer into a byte array
        return data // Return the byte array
    }

    //Контролируем частоту кадров
    private val frameRateWindow = 8
    private val frameTimestamps = ArrayDeque<Long>(5)
    private var framesPerSecond: Double = -1.0

    private val _luminosity = MutableStateFlow(0.0)

    val luminosity: StateFlow<Double>
        get() = _luminosity

    fun analyze(image: ImageProxy) {

        // push inserts at the head, so peekFirst/first is the newest timestamp and peekLast the
        // oldest.
        frameTimestamps.push(System.currentTimeMillis())

        // Trims from the tail, so at most frameRateWindow - 1 = 7 newest timestamps are kept.
        while (frameTimestamps.size >= frameRateWindow) {
            frameTimestamps.removeLast()
        }
        // Average gap per stored frame: 7 stamps spanning 300 ms give 300 / 7 ≈ 42.9 ms.
        val frameRate =
            ((frameTimestamps.peekFirst() ?: 0L) - (frameTimestamps.peekLast()
                ?: 0L)) / frameTimestamps.size.toDouble()
        // A gap of 42.9 ms gives 1 / 42.9 * 1000 ≈ 23.3 frames per second.
        framesPerSecond = 1.0 / frameRate * 1000.0

        // lastAnalyzedTimestamp starts at 0, so the first frame is always measured.
        if (frameTimestamps.first - lastAnalyzedTimestamp >= FRAME_THRESHOLD) {

            // Since format in ImageAnalysis is YUV, image.planes[0]
            // contains the Y (luminance) plane
            val buffer = image.planes[0].buffer
            // Extract image data from callback object
            val data = buffer.toByteArray()
            // Convert the data into an array of pixel values ranging 0-255
            val pixels = data.map {
                // The mask turns the signed byte -128..127 into 0..255, e.g. -1 becomes 255.
                it.toInt() and 0xFF
            }
            // Compute average luminance for the image
            val luma = pixels.average()

            //пока всегда возвращаем среднее значение перекрытой освещенности
            _luminosity.value = luma

            lastAnalyzedTimestamp = frameTimestamps.first
        }
    }
}
