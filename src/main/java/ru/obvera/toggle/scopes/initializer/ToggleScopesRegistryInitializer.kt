package ru.obvera.toggle.scopes.initializer

import ru.ixberix.migrant.core.events.engine.GuEventTaskRegistry
import ru.ixberix.migrant.core.events.initializer.BaseEventTaskRegistryInitializer
import ru.ixberix.migrant.data.events.AppCreateEvent
import ru.obvera.toggle.scopes.UnauthorizedToggleContext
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
        }
    }
}
