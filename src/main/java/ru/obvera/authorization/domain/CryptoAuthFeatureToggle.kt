package ru.obvera.authorization.domain

import javax.inject.Inject

import ru.ixberix.migrant.trust_crypto_base.container.TcbInitStatusProvider
import ru.obvera.toggle.scopes.CryptoToggleFlags

/**
 * Реализация проверки доступности авторизации с помощью КП и ГОСТ
 */
class CryptoAuthFeatureToggle @Inject constructor(
    private val cryptoToggleScope: CryptoToggleFlags,
    private val tcbInitStatusProvider: TcbInitStatusProvider,
) {

    /**
     * @return true, если в конфигурации разрешена авторизация с помощью КП и ГОСТ и авторизация доступна
     */
    fun isCryptoAuthEnabled() =
        cryptoToggleScope.isTcbEnabled &&
                cryptoToggleScope.isGostAuthEnabled &&
                tcbInitStatusProvider.isInitialized()

}
