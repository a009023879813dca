/*
 * Binds a new support object to the shared engine and session, records it in the engine's list,
 * and gives it a close handler that removes it again.
 */
package iit.trust_crypto_sdk.crypto_engine

import iit.trustlib.helper.log
import iit.trustlib.kotlin.LogLevel
import kotlin.concurrent.withLock

internal fun CryptoEngine.retainCryptoSupport(obj: CryptoSupportImpl): Boolean {
    log(LogLevel.DEBUG, String.log())
    try {
        // If either read throws, the object is never added and the caller gets false.
        obj.engine = engine
        obj.session = supportsSession
    } catch (e: Throwable) {
        loggingError(e)
        return false
    }
    supportsLock.withLock { supports.add(obj) }
    // The handler is set only after a successful add, so closing an unregistered object does
    // nothing.
    obj.closeHandler = { releaseCryptoSupport(obj) }
    return true
}

private fun CryptoEngine.releaseCryptoSupport(obj: CryptoSupportImpl) {
    log(LogLevel.DEBUG, String.log())
    supportsLock.withLock { supports.remove(obj) }
}
