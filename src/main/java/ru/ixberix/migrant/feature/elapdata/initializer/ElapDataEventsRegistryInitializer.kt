/*
 * Registers a task for UserLogoutEvent that clears all of this feature's local data through the
 * interactor reached from the task's context.
 */
package ru.ixberix.migrant.feature.elapdata.initializer

import ru.ixberix.migrant.core.events.engine.GuEventTaskRegistry
import ru.ixberix.migrant.core.events.initializer.BaseEventTaskRegistryInitializer
import ru.ixberix.migrant.data.events.UserLogoutEvent
import ru.ixberix.migrant.feature.elapdata.di.ElapDataModuleEntryPoint.Companion.elapDataModuleEntryPoint

class ElapDataEventsRegistryInitializer : BaseEventTaskRegistryInitializer() {

    override fun GuEventTaskRegistry.register() {
        registerTask(
            eventCls = UserLogoutEvent::class
        ) { context, _ ->
            val interactor = context.elapDataModuleEntryPoint.elapIntarctor
            interactor.clearAllLocalData()

        }
    }

}
