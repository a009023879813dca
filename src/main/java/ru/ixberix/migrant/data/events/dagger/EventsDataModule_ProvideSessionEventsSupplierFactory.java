/*
 * Supplies SessionEventsFlow for dependency injection through
 * EventsDataModule.provideSessionEventsSupplier, with the GuEventsHub argument taken from the
 * injected provider at call time. The static provideSessionEventsSupplier is the shared path that
 * both get and direct callers use.
 */
package ru.ixberix.migrant.data.events.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.events.engine.GuEventsHub;
import ru.ixberix.migrant.data.events.SessionEventsFlow;

public final class EventsDataModule_ProvideSessionEventsSupplierFactory implements Factory<SessionEventsFlow> {
  private final EventsDataModule module;

  private final Provider<GuEventsHub> eventsHubProvider;

  public EventsDataModule_ProvideSessionEventsSupplierFactory(EventsDataModule module,
      Provider<GuEventsHub> eventsHubProvider) {
    this.module = module;
    this.eventsHubProvider = eventsHubProvider;
  }

  @Override
  public SessionEventsFlow get() {
    // A fresh provider lookup and module call happen on every invocation.
    return provideSessionEventsSupplier(module, eventsHubProvider.get());
  }

  public static EventsDataModule_ProvideSessionEventsSupplierFactory create(
      EventsDataModule module, Provider<GuEventsHub> eventsHubProvider) {
    // Only captures references; the hub stays unresolved until get.
    return new EventsDataModule_ProvideSessionEventsSupplierFactory(module, eventsHubProvider);
  }

  public static SessionEventsFlow provideSessionEventsSupplier(EventsDataModule module,
      GuEventsHub eventsHub) {
    // Throws a NullPointerException when the module yields null, so callers never see a null flow.
    return Preconditions.checkNotNullFromProvides(module.provideSessionEventsSupplier(eventsHub));
  }
}
