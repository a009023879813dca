package ru.obvera.trust.crypto.base.base.util

import javax.inject.Inject

import ru.obvera.toggle.scopes.CryptoToggleFlags

/**
 * Получение значения тоггла для включения входа через ГОСТ
 */
class TcbAuthNetworkToggle @Inject constructor(
    private val cryptoToggleFlags: CryptoToggleFlags,
) {

    /**
     * Reads the GOST sign-in flag on every call; nothing is cached here.
     */
    fun isTcbAuthNetworkEnabled(): Boolean {
        return cryptoToggleFlags.isGostAuthEnabled
    }
}
