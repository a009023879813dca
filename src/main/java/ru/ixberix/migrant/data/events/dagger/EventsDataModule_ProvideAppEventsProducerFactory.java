/*
 * Supplies AppEventsProducer for dependency injection by calling
 * EventsDataModule.provideAppEventsProducer with a GuEventsHub taken from the injected provider.
 * The static provideAppEventsProducer applies the same null check without needing a factory
 * instance.
 */
package ru.ixberix.migrant.data.events.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.events.engine.GuEventsHub;
import ru.ixberix.migrant.data.events.AppEventsProducer;

public final class EventsDataModule_ProvideAppEventsProducerFactory implements Factory<AppEventsProducer> {
  private final EventsDataModule module;

  private final Provider<GuEventsHub> eventsHubProvider;

  public EventsDataModule_ProvideAppEventsProducerFactory(EventsDataModule module,
      Provider<GuEventsHub> eventsHubProvider) {
    this.module = module;
    this.eventsHubProvider = eventsHubProvider;
  }

  @Override
  public AppEventsProducer get() {
    // The hub is fetched and the module method called anew on every get; nothing is cached here.
    return provideAppEventsProducer(module, eventsHubProvider.get());
  }

  public static EventsDataModule_ProvideAppEventsProducerFactory create(EventsDataModule module,
      Provider<GuEventsHub> eventsHubProvider) {
    return new EventsDataModule_ProvideAppEventsProducerFactory(module, eventsHubProvider);
  }

  public static AppEventsProducer provideAppEventsProducer(EventsDataModule module,
      GuEventsHub eventsHub) {
    // A null return from the module is rejected with a NullPointerException instead of reaching
    // the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideAppEventsProducer(eventsHub));
  }
}
