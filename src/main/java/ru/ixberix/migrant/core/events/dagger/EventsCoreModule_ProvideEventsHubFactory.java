/*
 * Turns the module's provideEventsHub method into a Dagger Factory for GuEventsHub. It holds the
 * module instance and an Application provider.
 */
package ru.ixberix.migrant.core.events.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.events.engine.GuEventsHub;

public final class EventsCoreModule_ProvideEventsHubFactory implements Factory<GuEventsHub> {
  private final EventsCoreModule module;

  private final Provider<Application> appProvider;

  public EventsCoreModule_ProvideEventsHubFactory(EventsCoreModule module,
      Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public GuEventsHub get() {
    // The Application is taken from its provider on each call, and the module method runs again
    // each time.
    return provideEventsHub(module, appProvider.get());
  }

  public static EventsCoreModule_ProvideEventsHubFactory create(EventsCoreModule module,
      Provider<Application> appProvider) {
    return new EventsCoreModule_ProvideEventsHubFactory(module, appProvider);
  }

  public static GuEventsHub provideEventsHub(EventsCoreModule instance, Application app) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null hub fails here and not at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideEventsHub(app));
  }
}
