package iit.trustservice.text_recognizing.impl_gms

import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import iit.trustservice.text_recognizing.TextRecognizer

/**
 * Implementation of text recognizer that takes advantage of Google Mobile Services
 * text recognition API.
 * @see TextRecognition
 */
class TextRecognizerImplGms : TextRecognizer {
    /**
     * A single client is created per recognizer and released by close().
     */
    private val analyzer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    override fun close() {
        analyzer.close()
    }

    override fun handleFrame(imageProxy: ImageProxy, recognized: (List<String>?) -> Unit) {
        // If the proxy has no backing image, the method returns without calling recognized.
        val image = imageProxy.image ?: return

        analyzer
            .process(InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees))
            .addOnCompleteListener { imageProxy.close() }
            .addOnSuccessListener { text -> recognized(text.textLines) }
            .addOnFailureListener { recognized(null) }
    }

    /**
     * Flat maps text blocks returned by Google MLKit to a single list of lines.
     */
    private val Text.textLines: List<String>
        get() = textBlocks.let { blocks ->
            blocks.flatMap {
                // Keeps block order, then line order, so blocks with 2 and 1 lines give 3 strings.
                it.lines
            }
        }.map {
            it.text
        }
}
