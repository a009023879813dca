/*
 * Supplies UserEventsFlow for dependency injection, passing a GuEventsHub obtained from the
 * injected provider to EventsDataModule.provideUserEventsSupplier. create only records its
 * arguments, get resolves the hub when it is called, and the static method does the module call.
 */
package ru.ixberix.migrant.data.events.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.events.engine.GuEventsHub;
import ru.ixberix.migrant.data.events.UserEventsFlow;

public final class EventsDataModule_ProvideUserEventsSupplierFactory implements Factory<UserEventsFlow> {
  private final EventsDataModule module;

  private final Provider<GuEventsHub> eventsHubProvider;

  public EventsDataModule_ProvideUserEventsSupplierFactory(EventsDataModule module,
      Provider<GuEventsHub> eventsHubProvider) {
    this.module = module;
    this.eventsHubProvider = eventsHubProvider;
  }

  @Override
  public UserEventsFlow get() {
    // Every get repeats the provider lookup and the module call; this class caches nothing.
    return provideUserEventsSupplier(module, eventsHubProvider.get());
  }

  public static EventsDataModule_ProvideUserEventsSupplierFactory create(EventsDataModule module,
      Provider<GuEventsHub> eventsHubProvider) {
    // Same as calling the constructor.
    return new EventsDataModule_ProvideUserEventsSupplierFactory(module, eventsHubProvider);
  }

  public static UserEventsFlow provideUserEventsSupplier(EventsDataModule module,
      GuEventsHub eventsHub) {
    // Rejects a null from the module with a NullPointerException before it can be injected.
    return Preconditions.checkNotNullFromProvides(module.provideUserEventsSupplier(eventsHub));
  }
}
