/*
 * Closeable contract for reporting recognized text lines per camera frame.
 */
package iit.trustservice.text_recognizing

import androidx.camera.core.ImageProxy

interface TextRecognizer : AutoCloseable {
    /**
     * The callback may receive null instead of a list of lines.
     */
    fun handleFrame(imageProxy: ImageProxy, recognized: (List<String>?) -> Unit)
}
