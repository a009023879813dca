/*
 * Supplies AppEventsFlow for dependency injection by passing a GuEventsHub from the injected
 * provider to EventsDataModule.provideAppEventsSupplier. The static provideAppEventsSupplier can
 * be called without a factory and applies the same null check.
 */
package ru.ixberix.migrant.data.events.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.events.engine.GuEventsHub;
import ru.ixberix.migrant.data.events.AppEventsFlow;

public final class EventsDataModule_ProvideAppEventsSupplierFactory implements Factory<AppEventsFlow> {
  private final EventsDataModule module;

  private final Provider<GuEventsHub> eventsHubProvider;

  public EventsDataModule_ProvideAppEventsSupplierFactory(EventsDataModule module,
      Provider<GuEventsHub> eventsHubProvider) {
    this.module = module;
    this.eventsHubProvider = eventsHubProvider;
  }

  @Override
  public AppEventsFlow get() {
    // Each call asks the provider for a hub and calls the module again; this class keeps no
    // result.
    return provideAppEventsSupplier(module, eventsHubProvider.get());
  }

  public static EventsDataModule_ProvideAppEventsSupplierFactory create(EventsDataModule module,
      Provider<GuEventsHub> eventsHubProvider) {
    // Only stores its arguments; neither the module nor the provider is called until get.
    return new EventsDataModule_ProvideAppEventsSupplierFactory(module, eventsHubProvider);
  }

  public static AppEventsFlow provideAppEventsSupplier(EventsDataModule module,
      GuEventsHub eventsHub) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideAppEventsSupplier(eventsHub));
  }
}
