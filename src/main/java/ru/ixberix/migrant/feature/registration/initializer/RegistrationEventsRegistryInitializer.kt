package ru.ixberix.migrant.feature.registration.initializer

import ru.ixberix.migrant.core.events.engine.GuEventTaskRegistry
import ru.ixberix.migrant.core.events.initializer.BaseEventTaskRegistryInitializer
import ru.ixberix.migrant.data.events.AppStartEvent
import ru.ixberix.migrant.data.events.UserLoginEvent
import ru.ixberix.migrant.feature.registration.di.RegistrationModuleEntryPoint.Companion.registrationModuleEntryPoint

/**
 * Инициализация реестра [GuEventTaskRegistry] для регистрации.
 */
class RegistrationEventsRegistryInitializer : BaseEventTaskRegistryInitializer() {

    /** Регистрируем задачи на события. */
    override fun GuEventTaskRegistry.register() {
        // При входе пользователя
        registerTask<UserLoginEvent> { context, _ ->
            context.registrationModuleEntryPoint.getRegistrationEventHelper()
                .clearRegistrationData()
        }

        // Для событий запуска приложения
        registerTask<AppStartEvent> { context, _ ->
            context.registrationModuleEntryPoint.getRegistrationEventHelper()
                .clearEmailChanges()
        }
    }
}
