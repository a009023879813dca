package iit.trustlib.kotlin

interface CryptoSupportAccess {
    /**
     * Returns an AutoCloseable handle, so the caller should close it.
     */
    fun captureCryptoSupport(): CryptoSupport
}
