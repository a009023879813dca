package iit.trustservice.text_recognizing.impl_blank

import androidx.camera.core.ImageProxy
import iit.trustservice.text_recognizing.TextRecognizer

/**
 * No-op implementation of text recognizer that returns `null` textual results on image
 * frames provided.
 */
class TextRecognizerImplBlank : TextRecognizer {
    override fun close() = Unit
    /**
     * Reports null at once on the calling thread, without looking at the frame.
     */
    override fun handleFrame(imageProxy: ImageProxy, recognized: (List<String>?) -> Unit) = recognized(null)
}
