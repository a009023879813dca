/*
 * Builds DigitalProfilePresentationViewModel from six providers: base dependencies, an analytics
 * manager, a ViewPagerContract, the interactor and two DigitalProfileStates values. get reads all
 * six on every call and passes them by position to newInstance, which calls the view model
 * constructor.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.feature.digitalprofile.interactors.DigitalProfileInteractor;
import ru.obvera.analytics.AnalyticsManager;

public final class DigitalProfilePresentationViewModel_Factory implements Factory<DigitalProfilePresentationViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ViewPagerContract> viewPagerContractProvider;

  /**
   * infoStateProvider and currentStateProvider share the type DigitalProfileStates, so the
   * compiler cannot catch a swap. They must stay in the fourth and sixth positions across the
   * fields, the constructor, create, get and newInstance.
   */
  private final Provider<DigitalProfileStates> infoStateProvider;

  private final Provider<DigitalProfileInteractor> interactorProvider;

  private final Provider<DigitalProfileStates> currentStateProvider;

  public DigitalProfilePresentationViewModel_Factory(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ViewPagerContract> viewPagerContractProvider,
      Provider<DigitalProfileStates> infoStateProvider,
      Provider<DigitalProfileInteractor> interactorProvider,
      Provider<DigitalProfileStates> currentStateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.viewPagerContractProvider = viewPagerContractProvider;
    this.infoStateProvider = infoStateProvider;
    this.interactorProvider = interactorProvider;
    this.currentStateProvider = currentStateProvider;
  }

  @Override
  public DigitalProfilePresentationViewModel get() {
    // Whether infoState and currentState are one object or two depends on how DigitalProfileStates
    // is bound and scoped. This factory only calls get on each provider, in declaration order.
    return newInstance(baseDependenciesProvider.get(), analyticsManagerProvider.get(), viewPagerContractProvider.get(), infoStateProvider.get(), interactorProvider.get(), currentStateProvider.get());
  }

  public static DigitalProfilePresentationViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ViewPagerContract> viewPagerContractProvider,
      Provider<DigitalProfileStates> infoStateProvider,
      Provider<DigitalProfileInteractor> interactorProvider,
      Provider<DigitalProfileStates> currentStateProvider) {
    return new DigitalProfilePresentationViewModel_Factory(baseDependenciesProvider, analyticsManagerProvider, viewPagerContractProvider, infoStateProvider, interactorProvider, currentStateProvider);
  }

  /**
   * The parameter order mirrors the view model constructor exactly, and the two
   * DigitalProfileStates arguments are told apart only by position.
   */
  public static DigitalProfilePresentationViewModel newInstance(
      BaseDependencies baseDependencies, AnalyticsManager analyticsManager,
      ViewPagerContract viewPagerContract, DigitalProfileStates infoState,
      DigitalProfileInteractor interactor, DigitalProfileStates currentState) {
    return new DigitalProfilePresentationViewModel(baseDependencies, analyticsManager, viewPagerContract, infoState, interactor, currentState);
  }
}
