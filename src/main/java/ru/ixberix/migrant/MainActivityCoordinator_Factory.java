/*
 * Builds MainActivityCoordinator objects from three providers: session events, pending navigation
 * manager and router. The providers are stored at construction. Each get() call pulls one value
 * from every provider and passes them to newInstance, which calls the constructor. The static
 * create method wraps this factory's constructor, while newInstance lets callers build a
 * coordinator from ready values without providers.
 */
package ru.ixberix.migrant;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.PendingNavigationManager;
import ru.ixberix.migrant.data.events.SessionEventsFlow;
import ru.ixberix.migrant.navigation.MainActivityRouter;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivityCoordinator_Factory implements Factory<MainActivityCoordinator> {
  private final Provider<SessionEventsFlow> sessionEventsFlowProvider;

  private final Provider<PendingNavigationManager> pendingNavigationManagerProvider;

  private final Provider<MainActivityRouter> routerProvider;

  public MainActivityCoordinator_Factory(
      Provider<SessionEventsFlow> sessionEventsFlowProvider,
      Provider<PendingNavigationManager> pendingNavigationManagerProvider,
      Provider<MainActivityRouter> routerProvider) {
    this.sessionEventsFlowProvider = sessionEventsFlowProvider;
    this.pendingNavigationManagerProvider = pendingNavigationManagerProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public MainActivityCoordinator get() {
    // Each call builds a new coordinator, and the argument order here must match the parameter
    // order of newInstance.
    return newInstance(sessionEventsFlowProvider.get(), pendingNavigationManagerProvider.get(), routerProvider.get());
  }

  public static MainActivityCoordinator_Factory create(
      Provider<SessionEventsFlow> sessionEventsFlowProvider,
      Provider<PendingNavigationManager> pendingNavigationManagerProvider,
      Provider<MainActivityRouter> routerProvider) {
    return new MainActivityCoordinator_Factory(sessionEventsFlowProvider, pendingNavigationManagerProvider, routerProvider);
  }

  // Passes its three arguments straight to the constructor in the same order.
  public static MainActivityCoordinator newInstance(SessionEventsFlow sessionEventsFlow,
      PendingNavigationManager pendingNavigationManager, MainActivityRouter router) {
    return new MainActivityCoordinator(sessionEventsFlow, pendingNavigationManager, router);
  }
}
