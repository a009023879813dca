package idpoint.datasource_crypto

import idpoint.datasource_crypto.helper.loggingError

import iit.trustlib.helper.log
import iit.trustlib.kotlin.LogLevel

import kotlin.concurrent.withLock

/**
 * Регистрация объекта поддержки (hash, random) и захват сессии для выполнения, в случае неудачи возвращает false
 */
internal fun CryptoDispatcher.retainCryptoSupport(obj: CryptoSupportImpl): Boolean = supportsLock.withLock {
    log(LogLevel.DEBUG, String.log())

    obj.session = try {
        retainSupportSession()
    } catch (e: Throwable) {
        loggingError(e)
        return false
    }

    // Added only after a session is obtained, so a failed retain leaves nothing to release.
    supports.add(obj)

    obj.apply {
        closeHandler = { releaseCryptoSupport(obj) }
    }

    return true
}

/**
 * Освобождение объекта поддержки и сессии
 */
internal fun CryptoDispatcher.releaseCryptoSupport(obj: CryptoSupportImpl): Unit = supportsLock.withLock {
    log(LogLevel.DEBUG, String.log())

    // Если объекта нет, то ничего не делать
    if (!supports.remove(obj)) {
        return
    }

    // Reached only on the first release of a registered object, so repeated close calls free the
    // session once.
    releaseSupportSession()
}
