/*
 * Maps failures from the TrustSSL engine to the domain CryptoError, and then CryptoError to
 * TrustCryptoError. A logging helper is included for TrustSSL failures. A caller typically catches
 * a throwable, logs it with loggingError, and throws CryptoError(t).
 */
package idpoint.datasource_crypto.helper

import idpoint.datasource_crypto.CryptoDispatcher
import idpoint.domain_gateway.crypto.CryptoError

import iit.trust_crypto.TrustCryptoError
import iit.trustlib.helper.log
import iit.trustlib.kotlin.LogLevel
import iit.trustssl.TrustSSLError
import iit.trustssl.TrustSSLObjectInvalid
import iit.trustssl.engine.engine.EngineError
import iit.trustssl.engine.engine.engineError
import iit.trustssl.logMessage

/**
 * Throwables that are not TrustSSLError are ignored without logging. A TrustSSL error is logged at
 * ERROR level with its own formatted message.
 */
internal fun CryptoDispatcher.loggingError(t: Throwable) {
    val error = t as? TrustSSLError ?: return
    val message = error.logMessage(emoticon = "☢️")
    log(LogLevel.ERROR, String.log(message))
}

/**
 * An existing CryptoError is returned as is, so applying this twice gives the same result. For a
 * TrustSSLError, the engine error code decides the result; for example, IncorrectPin becomes
 * InvalidPassword.
 */
fun CryptoError(t: Throwable, default: CryptoError = CryptoError.OperationFailed): CryptoError =
    when (t) {
        is CryptoError ->
            t
        is TrustSSLError ->
            when (t.engineError) {
                EngineError.IncorrectPin ->
                    CryptoError.InvalidPassword
                EngineError.InvalidSlotID ->
                    CryptoError.OperationFailed
                EngineError.TokenLocked ->
                    CryptoError.TokenLocked
                // A TrustSSL error with no engine error code falls back to default, which is
                // OperationFailed unless the caller passes another value.
                null ->
                    default
            }
        // TrustSSLObjectInvalid is matched as a single object and always gives OperationFailed,
        // whatever default is.
        TrustSSLObjectInvalid ->
            CryptoError.OperationFailed
        else ->
            default
    }

/**
 * A TrustCryptoError passes through unchanged. Any throwable that is neither kind returns
 * OperationFailed early, through the return inside the elvis.
 */
fun TrustCryptoError(t: Throwable): TrustCryptoError =
    (t as? TrustCryptoError)
        ?: when (t as? CryptoError ?: return TrustCryptoError.OperationFailed) {
            CryptoError.CertificateFailed ->
                TrustCryptoError.CertificateFailed
            CryptoError.InvalidCertificateRequest ->
                TrustCryptoError.InvalidCertificateRequest
            // Wrong password, locked token and missing keys all collapse into OperationFailed
            // here, so they cannot be told apart at this level.
            CryptoError.OperationFailed,
            CryptoError.TokenInspectionFailed,
            CryptoError.TokenLocked,
            CryptoError.DecryptionFailed,
            CryptoError.InvalidPassword,
            CryptoError.EngineFailed,
            CryptoError.KeysNotFound ->
                TrustCryptoError.OperationFailed
            // A closed session is the only case reported as SessionUnavailable.
            CryptoError.SessionClosed ->
                TrustCryptoError.SessionUnavailable
        }
