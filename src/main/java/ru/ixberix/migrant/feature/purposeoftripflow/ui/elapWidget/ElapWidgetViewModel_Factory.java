/*
 * Builds ElapWidgetViewModel instances for Dagger from six dependency providers. The factory keeps
 * the providers unresolved, and each get call resolves all six and hands them to newInstance,
 * which calls the view model constructor. Every get call therefore yields a new view model, while
 * the dependencies it receives are as shared or as fresh as their own bindings make them. create
 * and the public constructor build equivalent factories.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor;
import ru.ixberix.migrant.feature.elapdata.module_api.ElapWidgetInteractor;
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter;
import ru.obvera.analytics.AnalyticsManager;

public final class ElapWidgetViewModel_Factory implements Factory<ElapWidgetViewModel> {
  /**
   * Providers are kept as they are passed in; none is resolved until get runs.
   */
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PurposeOfTripRouter> routerProvider;

  private final Provider<SaveElapInteractor> saveElapInteractorProvider;

  private final Provider<ElapWidgetInteractor> elapWidgetInteractorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public ElapWidgetViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<ElapWidgetInteractor> elapWidgetInteractorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<AuthPrefs> authPrefsProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.saveElapInteractorProvider = saveElapInteractorProvider;
    this.elapWidgetInteractorProvider = elapWidgetInteractorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  /**
   * Resolves every provider anew on each call, in the constructor's parameter order, so repeated
   * calls never reuse an earlier view model.
   */
  @Override
  public ElapWidgetViewModel get() {
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), saveElapInteractorProvider.get(), elapWidgetInteractorProvider.get(), analyticsManagerProvider.get(), authPrefsProvider.get());
  }

  /**
   * Static shortcut equivalent to the constructor; it performs no resolution and no checks on the
   * providers it receives.
   */
  public static ElapWidgetViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PurposeOfTripRouter> routerProvider,
      Provider<SaveElapInteractor> saveElapInteractorProvider,
      Provider<ElapWidgetInteractor> elapWidgetInteractorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    return new ElapWidgetViewModel_Factory(baseDependenciesProvider, routerProvider, saveElapInteractorProvider, elapWidgetInteractorProvider, analyticsManagerProvider, authPrefsProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without providers;
   * the argument order must match the ElapWidgetViewModel constructor.
   */
  public static ElapWidgetViewModel newInstance(BaseDependencies baseDependencies,
      PurposeOfTripRouter router, SaveElapInteractor saveElapInteractor,
      ElapWidgetInteractor elapWidgetInteractor, AnalyticsManager analyticsManager,
      AuthPrefs authPrefs) {
    return new ElapWidgetViewModel(baseDependencies, router, saveElapInteractor, elapWidgetInteractor, analyticsManager, authPrefs);
  }
}
