/*
 * Builds PurposeOfTripRouter instances for Dagger from four providers, one for each constructor
 * dependency. The create method wraps the providers. Each get call takes the current value from
 * every provider and hands them to newInstance, which calls the router constructor directly.
 */
package ru.ixberix.migrant.feature.purposeoftripflow;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor;
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesOfTripExternalNavigation;
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens;

public final class PurposeOfTripRouter_Factory implements Factory<PurposeOfTripRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<PurposesOfTripExternalNavigation> externalNavigationProvider;

  private final Provider<ChildFlowInteractor> childFlowInteractorProvider;

  private final Provider<PurposesScreens> purposesScreensProvider;

  public PurposeOfTripRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<PurposesOfTripExternalNavigation> externalNavigationProvider,
      Provider<ChildFlowInteractor> childFlowInteractorProvider,
      Provider<PurposesScreens> purposesScreensProvider) {
    this.navigatorProvider = navigatorProvider;
    this.externalNavigationProvider = externalNavigationProvider;
    this.childFlowInteractorProvider = childFlowInteractorProvider;
    this.purposesScreensProvider = purposesScreensProvider;
  }

  @Override
  public PurposeOfTripRouter get() {
    // Providers are resolved in constructor-argument order on every call, and a new router is
    // built each time. Any reuse of a dependency depends on how its provider is scoped.
    return newInstance(navigatorProvider.get(), externalNavigationProvider.get(), childFlowInteractorProvider.get(), purposesScreensProvider.get());
  }

  /**
   * Static alternative to the constructor that only stores the providers. None of them is resolved
   * until get is called.
   */
  public static PurposeOfTripRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<PurposesOfTripExternalNavigation> externalNavigationProvider,
      Provider<ChildFlowInteractor> childFlowInteractorProvider,
      Provider<PurposesScreens> purposesScreensProvider) {
    return new PurposeOfTripRouter_Factory(navigatorProvider, externalNavigationProvider, childFlowInteractorProvider, purposesScreensProvider);
  }

  /**
   * Builds the router from dependencies that are already resolved, without touching any provider.
   * The arguments are passed to the constructor unchanged and in the same order.
   */
  public static PurposeOfTripRouter newInstance(Navigator navigator,
      PurposesOfTripExternalNavigation externalNavigation, ChildFlowInteractor childFlowInteractor,
      PurposesScreens purposesScreens) {
    return new PurposeOfTripRouter(navigator, externalNavigation, childFlowInteractor, purposesScreens);
  }
}
