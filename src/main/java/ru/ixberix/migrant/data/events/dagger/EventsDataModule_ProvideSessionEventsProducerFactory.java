/*
 * Supplies SessionEventsProducer for dependency injection, built by
 * EventsDataModule.provideSessionEventsProducer from a GuEventsHub that the injected provider
 * yields. The static provideSessionEventsProducer holds the module call and its null check, and
 * get only supplies the hub to it.
 */
package ru.ixberix.migrant.data.events.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.events.engine.GuEventsHub;
import ru.ixberix.migrant.data.events.SessionEventsProducer;

public final class EventsDataModule_ProvideSessionEventsProducerFactory implements Factory<SessionEventsProducer> {
  private final EventsDataModule module;

  private final Provider<GuEventsHub> eventsHubProvider;

  public EventsDataModule_ProvideSessionEventsProducerFactory(EventsDataModule module,
      Provider<GuEventsHub> eventsHubProvider) {
    this.module = module;
    this.eventsHubProvider = eventsHubProvider;
  }

  @Override
  public SessionEventsProducer get() {
    // Resolves the hub on each call, so each get reaches the module again.
    return provideSessionEventsProducer(module, eventsHubProvider.get());
  }

  public static EventsDataModule_ProvideSessionEventsProducerFactory create(
      EventsDataModule module, Provider<GuEventsHub> eventsHubProvider) {
    // Keeps the module and provider for later; nothing is resolved yet.
    return new EventsDataModule_ProvideSessionEventsProducerFactory(module, eventsHubProvider);
  }

  public static SessionEventsProducer provideSessionEventsProducer(EventsDataModule module,
      GuEventsHub eventsHub) {
    // Turns a null from the module into a NullPointerException instead of returning it.
    return Preconditions.checkNotNullFromProvides(module.provideSessionEventsProducer(eventsHub));
  }
}
