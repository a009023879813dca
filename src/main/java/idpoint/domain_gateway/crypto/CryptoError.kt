/*
 * Failure cases for the crypto gateway. They extend Error, not Exception, so a catch of Exception
 * misses them. Each is a singleton data object, so callers can match with is.
 */
package idpoint.domain_gateway.crypto

sealed class CryptoError : Error() {

    data object CertificateFailed : CryptoError()
    data object DecryptionFailed : CryptoError()
    data object EngineFailed : CryptoError()
    data object InvalidCertificateRequest : CryptoError()
    data object InvalidPassword : CryptoError()
    data object KeysNotFound : CryptoError()
    data object OperationFailed : CryptoError()
    data object SessionClosed : CryptoError()
    data object TokenInspectionFailed : CryptoError()
    data object TokenLocked : CryptoError()

}
