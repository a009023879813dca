package ru.ixberix.migrant.feature.registration.initializer

import dagger.hilt.android.EntryPointAccessors
import ru.ixberix.migrant.core.deeplink.BaseDeeplinkRegistryInitializer
import ru.ixberix.migrant.core.deeplink.DeeplinkRegistryBuilder

/**
 * Инициализатор deeplink'ов модуля регистрации.
 */
class RegistrationDeeplinkRegistryInitializer : BaseDeeplinkRegistryInitializer() {

    /**
     * Регистрируем app-deeplink с кодом активации на экран авторизации.
     * [RegistrationExternalNavigation] получаем через Hilt EntryPoint.
     */
    override fun DeeplinkRegistryBuilder.configure() {
        // Escaped question mark matches literally; activationCode must be only ASCII letters and
        // digits ending the link, otherwise nothing matches.
        appPath("/login/registration\\?activationCode=([a-zA-Z0-9]+)$", false, true) { _, screenProvider ->
            EntryPointAccessors.fromApplication(
                this,
                RegistrationExternalNavigationEntryPoint::class.java
            ).registrationExternalNavigation.authScreen(screenProvider)
        }
    }
}
