/*
 * Binds the four event categories (app, session, user and language) to the injected GuEventsHub.
 * For each category it gets one producer and one flow from the hub, so publishers and subscribers
 * depend on the narrow typed interfaces and not on the hub. All eight bindings are Singleton, so
 * each interface is built once per component and shared by every injection site. Producers are
 * requested by their interface class alone, while flows also pass the event base class.
 */
package ru.ixberix.migrant.data.events.dagger

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.ixberix.migrant.core.events.engine.GuEventsHub
import ru.ixberix.migrant.data.events.AppEvent
import ru.ixberix.migrant.data.events.AppEventsFlow
import ru.ixberix.migrant.data.events.AppEventsProducer
import ru.ixberix.migrant.data.events.LanguageEvent
import ru.ixberix.migrant.data.events.LanguageEventsFlow
import ru.ixberix.migrant.data.events.LanguageEventsProducer
import ru.ixberix.migrant.data.events.SessionEvent
import ru.ixberix.migrant.data.events.SessionEventsFlow
import ru.ixberix.migrant.data.events.SessionEventsProducer
import ru.ixberix.migrant.data.events.UserEvent
import ru.ixberix.migrant.data.events.UserEventsFlow
import ru.ixberix.migrant.data.events.UserEventsProducer

/**
 * Each provider takes only GuEventsHub, so the hub must be bound elsewhere in the same component
 * graph, or Dagger fails at compile time.
 */
@Module
class EventsDataModule {

    @Provides
    @Singleton
    fun provideAppEventsProducer(eventsHub: GuEventsHub): AppEventsProducer {
        // The hub's cast to the requested type is unchecked. If the hub returns an object that
        // does not implement the requested interface, injection fails with a ClassCastException.
        return eventsHub.createEventsProducer(AppEventsProducer::class)
    }

    @Provides
    @Singleton
    fun provideAppEventsSupplier(eventsHub: GuEventsHub): AppEventsFlow {
        // The second argument must match the flow's type parameter. AppEventsFlow extends
        // GuEventsFlow<AppEvent>, so AppEvent::class is passed, and the same pairing holds in each
        // flow provider below.
        return eventsHub.createEventsFlow(
            AppEventsFlow::class,
            AppEvent::class
        )
    }

    @Provides
    @Singleton
    fun provideSessionEventsProducer(eventsHub: GuEventsHub): SessionEventsProducer {
        // Each category uses its own producer interface, so a SessionEventsProducer injection site
        // can send only SessionEvent subtypes.
        return eventsHub.createEventsProducer(SessionEventsProducer::class)
    }

    @Provides
    @Singleton
    fun provideSessionEventsSupplier(eventsHub: GuEventsHub): SessionEventsFlow {
        return eventsHub.createEventsFlow(
            SessionEventsFlow::class,
            SessionEvent::class
        )
    }

    @Provides
    @Singleton
    fun provideUserEventsProducer(eventsHub: GuEventsHub): UserEventsProducer {
        return eventsHub.createEventsProducer(UserEventsProducer::class)
    }

    @Provides
    @Singleton
    fun provideUserEventsSupplier(eventsHub: GuEventsHub): UserEventsFlow {
        // The flow is Singleton, so every subscriber to UserEventsFlow gets the same instance the
        // hub created here.
        return eventsHub.createEventsFlow(
            UserEventsFlow::class,
            UserEvent::class
        )
    }

    @Provides
    @Singleton
    fun provideLanguageEventsProducer(eventsHub: GuEventsHub): LanguageEventsProducer {
        return eventsHub.createEventsProducer(LanguageEventsProducer::class)
    }

    @Provides
    @Singleton
    fun provideLanguageEventsSupplier(eventsHub: GuEventsHub): LanguageEventsFlow {
        // Adding a new event category means defining its base, flow and producer interfaces and
        // adding a matching pair of providers like this one.
        return eventsHub.createEventsFlow(
            LanguageEventsFlow::class,
            LanguageEvent::class
        )
    }
}
