/*
 * Supplies UserEventsProducer for dependency injection by calling
 * EventsDataModule.provideUserEventsProducer with a GuEventsHub from the injected provider. The
 * static provideUserEventsProducer does the module call and null check, so it also works without a
 * factory instance.
 */
package ru.ixberix.migrant.data.events.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.events.engine.GuEventsHub;
import ru.ixberix.migrant.data.events.UserEventsProducer;

public final class EventsDataModule_ProvideUserEventsProducerFactory implements Factory<UserEventsProducer> {
  private final EventsDataModule module;

  private final Provider<GuEventsHub> eventsHubProvider;

  public EventsDataModule_ProvideUserEventsProducerFactory(EventsDataModule module,
      Provider<GuEventsHub> eventsHubProvider) {
    this.module = module;
    this.eventsHubProvider = eventsHubProvider;
  }

  @Override
  public UserEventsProducer get() {
    // Looks up the hub and calls the module each time; the result is not stored here.
    return provideUserEventsProducer(module, eventsHubProvider.get());
  }

  public static EventsDataModule_ProvideUserEventsProducerFactory create(EventsDataModule module,
      Provider<GuEventsHub> eventsHubProvider) {
    // Stores the module and provider without calling either of them.
    return new EventsDataModule_ProvideUserEventsProducerFactory(module, eventsHubProvider);
  }

  public static UserEventsProducer provideUserEventsProducer(EventsDataModule module,
      GuEventsHub eventsHub) {
    // A null returned by the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideUserEventsProducer(eventsHub));
  }
}
