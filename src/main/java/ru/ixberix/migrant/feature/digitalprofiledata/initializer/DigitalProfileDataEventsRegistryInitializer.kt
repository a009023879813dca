/*
 * Registers a cleanup task with the event task registry. When a UserLogoutEvent is dispatched, the
 * task reaches the module's interactor through the context's entry point and clears every table of
 * the digital profile database.
 */
package ru.ixberix.migrant.feature.digitalprofiledata.initializer

import ru.ixberix.migrant.core.events.engine.GuEventTaskRegistry
import ru.ixberix.migrant.core.events.initializer.BaseEventTaskRegistryInitializer
import ru.ixberix.migrant.data.events.UserLogoutEvent
import ru.ixberix.migrant.feature.digitalprofiledata.di.DigitalProfileDataModuleEntryPoint.Companion.digitalProfileDataModuleEntryPoint

internal class DigitalProfileDataEventsRegistryInitializer : BaseEventTaskRegistryInitializer() {

    /**
     * The event object itself is unused; only the context is needed to reach the module's
     * dependencies.
     */
    override fun GuEventTaskRegistry.register() {
        // Очищаем модуль
        registerTask(UserLogoutEvent::class) { context, _ ->
            context.digitalProfileDataModuleEntryPoint
                .digitalProfileIntarctor.clearAllTablesFromDigitalProfileDB()
        }
    }
}
