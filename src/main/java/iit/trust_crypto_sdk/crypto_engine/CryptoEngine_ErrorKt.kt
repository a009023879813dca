/*
 * Writes one error-level log line for each error kind the engine knows about and silently ignores
 * all others.
 */
package iit.trust_crypto_sdk.crypto_engine

import iit.trustlib.helper.log
import iit.trustlib.kotlin.LogLevel
import iit.trustssl.TrustSSLError
import iit.trustssl.TrustSSLObjectInvalid
import iit.trustssl.logMessage

internal fun CryptoEngine.loggingError(error: Throwable) = when (error) {
    is TrustSSLError -> log(LogLevel.ERROR, String.log(error.logMessage("☢️")))
    // Matched by equality with the object, unlike the type check above.
    TrustSSLObjectInvalid -> log(LogLevel.ERROR, String.log("☢️ ${error.message}"))
    CryptoEngineClosedError -> log(LogLevel.ERROR, "☢️ CryptoEngine is closed.")
    else -> {}
}
