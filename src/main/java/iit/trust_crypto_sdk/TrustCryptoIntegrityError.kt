package iit.trust_crypto_sdk

/**
 * Ошибки проверки целостности
 */
sealed class TrustCryptoIntegrityError: Error() {
    /**
     * Operation canceled
     */
    data object Cancelled: TrustCryptoIntegrityError()
    /**
     * Failed to establish a connection to the server
     */
    data object ConnectionFailed: TrustCryptoIntegrityError()
    /**
     * Integrity was not checked
     */
    data object IntegrityUnchecked: TrustCryptoIntegrityError()
    /**
     * Cryptographic operation failed
     */
    data object CryptoFailed: TrustCryptoIntegrityError()
    /**
     * The answer from the server is wrong
     */
    data class InvalidHTTPAnswer(val code: Int): TrustCryptoIntegrityError()
    /**
     * The checksum does not match the expected one
     */
    data object InvalidChecksum: TrustCryptoIntegrityError()
    /**
     * Error calculating file hash
     */
    data object HashCalculatingFailed: TrustCryptoIntegrityError()
}
