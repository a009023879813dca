/*
 * Reads passport data from the back camera. readPassportData keeps the handler and starts the
 * camera once the view is attached, binding a preview and a frame analysis to the view tree's
 * lifecycle owner. Frames are analyzed on one background thread: brightness is checked, then
 * recognized text goes to parseMachineReadableZone. The first parsed result is posted to the main
 * thread, and finish clears the handler so later results are dropped.
 */
package idpoint.impl_window.common.fragment.scanning_passport_data

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import idpoint.domain.idpoint.IDPointPassportData
import iit.trustlib.kotlin.Day
import java.util.Calendar
import java.util.concurrent.Executors

/**
 * Camera screen that reads a passport's machine-readable zone: a camera preview under the scanning
 * decoration. Frames go to text recognition until the second line of the zone (44 characters) is
 * read with valid check digits; it gives the document number, the date of birth and the expiry
 * date. A camera that cannot be started reports null.
 */
internal class ScanningPassportDataCameraView(context: Context) : FrameLayout(context) {
    private val previewView = PreviewView(context)
    private val decorationView = ScanningPassportDataCameraDecorationView(context)
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    private val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    /**
     * Set once bound; an earlier torch request is kept in torchEnabled and applied at binding.
     */
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var torchEnabled = false
    private var lowLuminosityReported = false
    private var lowLuminosityHandler: (() -> Unit)? = null
    private var readingHandler: ((IDPointPassportData?) -> Unit)? = null

    init {
        addView(previewView)
        addView(decorationView)
    }

    fun enableLuminosity(enabled: Boolean) {
        torchEnabled = enabled
        camera?.cameraControl?.enableTorch(enabled)
    }

    fun setLowLuminosityHandler(handler: () -> Unit) {
        lowLuminosityHandler = handler
    }

    fun setTorchIndicatorState(state: TorchState) {
        decorationView.torchState = state
    }

    fun setTorchIndicatorHandler(handler: () -> Unit) {
        decorationView.torchHandler = handler
    }

    fun setCloseHandler(handler: () -> Unit) {
        decorationView.closeHandler = handler
    }

    /** Starts the camera once the view is attached; the handler gets the data read, or null on failure. */
    fun readPassportData(handler: (IDPointPassportData?) -> Unit) {
        readingHandler = handler
        // An unattached view queues the posted call until attachment, since the lifecycle owner is
        // found through the view tree.
        if (isAttachedToWindow) startCamera() else post { startCamera() }
    }

    /**
     * Releases the camera, the analysis thread and the recognizer when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        cameraProvider?.unbindAll()
        analysisExecutor.shutdown()
        recognizer.close()
        super.onDetachedFromWindow()
    }

    private fun startCamera() {
        // Without a lifecycle owner the camera cannot be bound, so the handler gets null at once.
        val owner = findViewTreeLifecycleOwner() ?: return finish(null)
        val future = ProcessCameraProvider.getInstance(context)
        // Runs on the main executor, so binding and a failure's finish happen on the main thread.
        future.addListener({
            runCatching {
                val provider = future.get()
                val preview = Preview.Builder().build().also { it.setSurfaceProvider(previewView.surfaceProvider) }
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .also { it.setAnalyzer(analysisExecutor, ::analyze) }
                provider.unbindAll()
                camera = provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                camera?.cameraControl?.enableTorch(torchEnabled)
                cameraProvider = provider
            }.onFailure { finish(null) }
        }, ContextCompat.getMainExecutor(context))
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun analyze(image: ImageProxy) {
        val media = image.image ?: return image.close()
        // Only the first frame whose sampled brightness averages below 40 (of 0..255) triggers the
        // handler.
        if (!lowLuminosityReported && averageLuminosity(image) < LOW_LUMINOSITY) {
            lowLuminosityReported = true
            post { lowLuminosityHandler?.invoke() }
        }
        // The frame is closed only when recognition completes, whether or not it succeeded, and
        // the next frame comes after that. A frame without a valid zone lets a later one be tried.
        recognizer.process(InputImage.fromMediaImage(media, image.imageInfo.rotationDegrees))
            .addOnSuccessListener { text -> parseMachineReadableZone(text.text)?.let { data -> post { finish(data) } } }
            .addOnCompleteListener { image.close() }
    }

    /**
     * Averages every 16th byte of the first plane; and 0xff turns a byte such as -56 into 200. A
     * 64-byte buffer gives indices 0, 16, 32 and 48, so count is 4; an empty buffer yields 255,
     * never dark.
     */
    private fun averageLuminosity(image: ImageProxy): Int {
        val buffer = image.planes[0].buffer.duplicate()
        var sum = 0L
        var count = 0
        var i = 0
        while (i < buffer.limit()) {
            sum += buffer.get(i).toInt() and 0xff
            count++
            i += LUMINOSITY_STEP
        }
        return if (count == 0) 255 else (sum / count).toInt()
    }

    private fun finish(data: IDPointPassportData?) {
        val handler = readingHandler ?: return
        readingHandler = null
        cameraProvider?.unbindAll()
        handler(data)
    }

    companion object {
        private const val LOW_LUMINOSITY = 40
        private const val LUMINOSITY_STEP = 16

        /**
         * The second line of a passport's machine-readable zone (TD3): number and its check digit,
         * nationality, date of birth (YYMMDD) and check digit, sex, expiry date and check digit.
         */
        fun parseMachineReadableZone(text: String): IDPointPassportData? {
            // Takes the first line that is 44 zone characters long once spaces are removed;
            // skipping lines that start with P leaves out the zone's first line.
            val line = text.lines()
                .map { it.replace(" ", "").uppercase() }
                .firstOrNull { it.length == 44 && it.all { c -> c in 'A'..'Z' || c in '0'..'9' || c == '<' } && it[0] != 'P' }
                ?: return null
            // Positions: 0-8 number, 9 its check digit, 13-18 birth date, 19 its check, 21-26
            // expiry, 27 its check.
            val number = line.substring(0, 9)
            val birth = line.substring(13, 19)
            val expiry = line.substring(21, 27)
            // Any check-digit mismatch rejects the line, so a later frame is tried.
            if (checkDigit(number) != line[9] || checkDigit(birth) != line[19] || checkDigit(expiry) != line[27]) {
                return null
            }
            val birthDay = day(birth, past = true) ?: return null
            val expiryDay = day(expiry, past = false) ?: return null
            return IDPointPassportData(number.trimEnd('<'), birthDay, expiryDay)
        }

        /**
         * Weights 7, 3, 1 repeat; digits count as themselves, A..Z as 10..35 and < as 0, and the
         * last digit of the sum is the result. For 520727: 35+6+0+49+6+7=103, giving 3.
         */
        private fun checkDigit(field: String): Char {
            val weights = intArrayOf(7, 3, 1)
            val sum = field.mapIndexed { i, c ->
                val value = when (c) {
                    in '0'..'9' -> c - '0'
                    in 'A'..'Z' -> c - 'A' + 10
                    else -> 0
                }
                value * weights[i % 3]
            }.sum()
            return '0' + sum % 10
        }

        /** YYMMDD; a date of birth lies in the past, so its century is chosen accordingly. */
        private fun day(yymmdd: String, past: Boolean): Day? {
            if (!yymmdd.all { it.isDigit() }) return null
            val yy = yymmdd.substring(0, 2).toInt()
            val month = yymmdd.substring(2, 4).toInt()
            val dayOfMonth = yymmdd.substring(4, 6).toInt()
            if (month !in 1..12 || dayOfMonth !in 1..31) return null
            val currentYy = Calendar.getInstance().get(Calendar.YEAR) % 100
            // A birth year above the current two-digit year falls in the 1900s: with currentYy 25,
            // 80 gives 1980 and 10 gives 2010. Expiry years are always read as 20yy.
            val year = if (past && yy > currentYy) 1900 + yy else 2000 + yy
            return Day(year, month, dayOfMonth)
        }
    }
}
