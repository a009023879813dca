package iit.trustlib.kotlin

interface HardwareDetector: AutoCloseable {
    /**
     * The handler receives results typed as Any, so callers must check their type; null means
     * nothing was detected (no hardware, hardware off, or detection stopped).
     */
    fun detect(handler: (Any?) -> Unit)
}
