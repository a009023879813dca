package ru.obvera.trust.crypto.base.base.util

import javax.inject.Inject

import ru.obvera.toggle.scopes.CryptoToggleFlags

/**
 * Получение значения тоггла для включения инициализации ключа на splash
 */
class TcbSplashInitEnabledToggle @Inject constructor(
    private val cryptoToggleFlags: CryptoToggleFlags,
) {

    /**
     * Controls key initialization on the splash screen; it is read on every call and not cached
     * here.
     */
    fun isTcbSplashInitEnabled(): Boolean {
        return cryptoToggleFlags.isTcbSplashInitEnabled
    }
}
