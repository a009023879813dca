package ru.obvera.trust.crypto.base.base.util

import javax.inject.Inject

import ru.obvera.toggle.scopes.CryptoToggleFlags

/**
 * Получение значения тоггла для включения методов сети ГОСТ ключа
 */
class TcbNetworkToggle @Inject constructor(
    private val cryptoToggleFlags: CryptoToggleFlags,
) {

    /**
     * Delegates to isGostNetworkEnabled on each call; the result is not cached here.
     */
    fun isTcbNetworkEnabled(): Boolean {
        return cryptoToggleFlags.isGostNetworkEnabled
    }
}
