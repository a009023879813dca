package ru.obvera.trust.crypto.base.base.util

import javax.inject.Inject

import ru.obvera.toggle.scopes.CryptoToggleFlags

/**
 * Получение значения тоггла для включения фичи ТЦБ
 */
class TcbFeatureToggle @Inject constructor(
    private val cryptoToggleFlags: CryptoToggleFlags,
) {

    /**
     * Returns the TCB flag afresh on each call; no value is cached here.
     */
    fun isTcbEnabled(): Boolean {
        return cryptoToggleFlags.isTcbEnabled
    }
}
