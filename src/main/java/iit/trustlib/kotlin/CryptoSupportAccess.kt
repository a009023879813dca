package iit.trustlib.kotlin

interface CryptoSupportAccess {
    /**
     * Returns an AutoCloseable handle, so the caller should close it; null when no support
     * session can be opened.
     */
    fun captureCryptoSupport(): CryptoSupport?
}
