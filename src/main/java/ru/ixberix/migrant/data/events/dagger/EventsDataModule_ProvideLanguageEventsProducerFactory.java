/*
 * Supplies LanguageEventsProducer for dependency injection: get pulls a GuEventsHub from its
 * provider and passes it to EventsDataModule.provideLanguageEventsProducer. The static
 * provideLanguageEventsProducer performs that module call with its null check for callers that
 * already hold a hub.
 */
package ru.ixberix.migrant.data.events.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.events.engine.GuEventsHub;
import ru.ixberix.migrant.data.events.LanguageEventsProducer;

public final class EventsDataModule_ProvideLanguageEventsProducerFactory implements Factory<LanguageEventsProducer> {
  private final EventsDataModule module;

  private final Provider<GuEventsHub> eventsHubProvider;

  public EventsDataModule_ProvideLanguageEventsProducerFactory(EventsDataModule module,
      Provider<GuEventsHub> eventsHubProvider) {
    this.module = module;
    this.eventsHubProvider = eventsHubProvider;
  }

  @Override
  public LanguageEventsProducer get() {
    // The provider is consulted at call time, not at construction, and the module method runs on
    // every get.
    return provideLanguageEventsProducer(module, eventsHubProvider.get());
  }

  public static EventsDataModule_ProvideLanguageEventsProducerFactory create(
      EventsDataModule module, Provider<GuEventsHub> eventsHubProvider) {
    // Stores the arguments without resolving the hub.
    return new EventsDataModule_ProvideLanguageEventsProducerFactory(module, eventsHubProvider);
  }

  public static LanguageEventsProducer provideLanguageEventsProducer(EventsDataModule module,
      GuEventsHub eventsHub) {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideLanguageEventsProducer(eventsHub));
  }
}
