/*
 * Registers push tasks on the event registry: logout gets an empty handler, and a new session
 * triggers a push registration sync.
 */
package ru.ixberix.migrant.core.push.initializer

import ru.ixberix.migrant.core.events.engine.GuEventTaskRegistry
import ru.ixberix.migrant.core.events.initializer.BaseEventTaskRegistryInitializer
import ru.ixberix.migrant.core.push.dagger.PushModuleEntryPoint.Companion.pushModuleEntryPoint
import ru.ixberix.migrant.data.events.SessionCreatedEvent
import ru.ixberix.migrant.data.events.UserLogoutEvent

internal class PushEventsRegistryInitializer : BaseEventTaskRegistryInitializer() {
	override fun GuEventTaskRegistry.register() {
		// Nothing to do on logout
		registerTask<UserLogoutEvent> { _, _ ->
		}

		// The manager is fetched from the context's entry point on each event, not stored here.
		registerTask<SessionCreatedEvent> { context, _ ->
			context
				.pushModuleEntryPoint
				.pushRegistrationManager
				.syncState()
		}
	}
}
