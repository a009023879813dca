package ru.ixberix.migrant.feature.account.initializer

import ru.ixberix.migrant.core.deeplink.BaseDeeplinkRegistryInitializer
import ru.ixberix.migrant.core.deeplink.DeeplinkRegistryBuilder
import ru.ixberix.migrant.feature.account.navigation.AccountNavigation

/**
 * Класс для добавления диплинков для навигации на экран аккаунт
 */
class AccountDeeplinkRegistryInitializer: BaseDeeplinkRegistryInitializer() {
    /**
     * Метод для регистрации всех диплинков для навигации на экран аккаунт
     */
    override fun DeeplinkRegistryBuilder.configure() {
        // Both lambda arguments are ignored, so every match of this path opens the same account
        // screen.
        appPath("/account") { _, _ ->
            AccountNavigation().accountScreen()
        }
    }
}
