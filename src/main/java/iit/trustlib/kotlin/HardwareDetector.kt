package iit.trustlib.kotlin

interface HardwareDetector: AutoCloseable {
    /**
     * The handler receives results typed as Any, so callers must check their type.
     */
    fun detect(handler: (Any) -> Unit)
}
