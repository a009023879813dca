package ru.obvera.toggle.scopes.initializer

import ru.ixberix.migrant.core.events.engine.GuEventTaskRegistry
import ru.ixberix.migrant.core.events.initializer.BaseEventTaskRegistryInitializer
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots
import ru.ixberix.migrant.data.events.AppCreateEvent
import ru.ixberix.migrant.data.events.SessionCreatedEvent
import ru.obvera.toggle.scopes.UnauthorizedToggleContext
import ru.obvera.toggle.scopes.UserToggleContext
import ru.obvera.toggle.scopes.auth.AuthorizationToggleContext
import ru.obvera.toggle.scopes.di.ToggleScopesModuleEntryPoint.Companion.getToggleScopesModuleEntryPoint

/**
 * Содержит таски для событий зависящих от состояний тогглеров.
 */
class ToggleScopesRegistryInitializer : BaseEventTaskRegistryInitializer() {

    override fun GuEventTaskRegistry.register() {
        // When the app is created, the unauthorized scope gets UnauthorizedToggleContext, so
        // anonymous toggles are connected from application start.
        registerTask(AppCreateEvent::class) { context, _ ->
            // Подключаем анонимный жизненный цикл тогглеров.
            with(context.getToggleScopesModuleEntryPoint().unauthToggleScope) {
                update(UnauthorizedToggleContext)
            }
            // The crypto flags (CryptoToggleFlags: the crypto sign-in choice, TCB) come from the authorization scope.
            context.getToggleScopesModuleEntryPoint().authToggleScope.update(AuthorizationToggleContext)
        }
        // The profile flags (ProfileToggleFlags: rate the app) are evaluated against the signed-in user.
        registerTask(SessionCreatedEvent::class) { context, _ ->
            with(context.getToggleScopesModuleEntryPoint()) {
                userToggleScope.update(
                    UserToggleContext(profilePrefs.accountLevel, profilePrefs.userGender, profilePrefs.userBirthDate.parseDDMMYYYYWithDots(), context)
                )
            }
        }
    }
}
