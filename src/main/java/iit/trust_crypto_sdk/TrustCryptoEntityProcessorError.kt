package iit.trust_crypto_sdk

/**
 * Errors of 'TrustCryptoEntityProcessor'
 */
sealed class TrustCryptoEntityProcessorError: Error() {
    /**
     * Signature verification failed
     */
    data object UnverifiedSignature: TrustCryptoEntityProcessorError()

    /**
     * Error in function arguments
     */
    data object InvalidParameters: TrustCryptoEntityProcessorError()

    /**
     * Operation failed
     */
    data object OperationFailed: TrustCryptoEntityProcessorError()
}
