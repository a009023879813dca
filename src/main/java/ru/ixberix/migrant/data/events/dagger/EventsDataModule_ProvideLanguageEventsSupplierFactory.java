/*
 * Supplies LanguageEventsFlow for dependency injection by handing a GuEventsHub from the injected
 * provider to EventsDataModule.provideLanguageEventsSupplier. create and the constructor only
 * capture the module and provider, and the hub is resolved when get runs.
 */
package ru.ixberix.migrant.data.events.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.events.engine.GuEventsHub;
import ru.ixberix.migrant.data.events.LanguageEventsFlow;

public final class EventsDataModule_ProvideLanguageEventsSupplierFactory implements Factory<LanguageEventsFlow> {
  private final EventsDataModule module;

  private final Provider<GuEventsHub> eventsHubProvider;

  public EventsDataModule_ProvideLanguageEventsSupplierFactory(EventsDataModule module,
      Provider<GuEventsHub> eventsHubProvider) {
    this.module = module;
    this.eventsHubProvider = eventsHubProvider;
  }

  @Override
  public LanguageEventsFlow get() {
    // No caching here: two get calls mean two provider lookups and two module calls.
    return provideLanguageEventsSupplier(module, eventsHubProvider.get());
  }

  public static EventsDataModule_ProvideLanguageEventsSupplierFactory create(
      EventsDataModule module, Provider<GuEventsHub> eventsHubProvider) {
    // Equivalent to the public constructor.
    return new EventsDataModule_ProvideLanguageEventsSupplierFactory(module, eventsHubProvider);
  }

  public static LanguageEventsFlow provideLanguageEventsSupplier(EventsDataModule module,
      GuEventsHub eventsHub) {
    // The static form can be used without a factory and rejects a null module result with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideLanguageEventsSupplier(eventsHub));
  }
}
