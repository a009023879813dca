/*
 * Builds SituationBeforeTripViewModel instances for Dagger from nine providers, one per
 * constructor dependency. The constructor and create only store the providers. Each get() call
 * resolves all nine and hands them to newInstance in the constructor's parameter order, and
 * newInstance calls the constructor directly. Callers that already hold the dependencies can use
 * newInstance and skip the providers.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.situationbeforetrip;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter;
import ru.obvera.analytics.AnalyticsManager;

public final class SituationBeforeTripViewModel_Factory implements Factory<SituationBeforeTripViewModel> {
  /**
   * Supplies the shared BaseDependencies passed as the view model's first argument.
   */
  private final Provider<BaseDependencies> baseDependenciesProvider;

  /**
   * Supplies the TopAppBarRouter that the view model receives as its globalNavigation argument.
   */
  private final Provider<TopAppBarRouter> globalNavigationProvider;

  /**
   * This is a separate router from globalNavigationProvider. It supplies the PurposeOfTripRouter,
   * the view model's third argument.
   */
  private final Provider<PurposeOfTripRouter> routerProvider;

  /**
   * Profile preferences, passed fourth. Like every provider here, it is resolved again on each
   * get() call.
   */
  private final Provider<ProfilePrefs> profilePrefsProvider;

  /**
   * Auth preferences, passed right after the profile preferences.
   */
  private final Provider<AuthPrefs> authPrefsProvider;

  /**
   * The language repository and the language interactor below are two separate dependencies,
   * passed sixth and seventh.
   */
  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<LanguageInteractor> languageInteractorProvider;

  /**
   * Analytics manager, passed eighth.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Top app bar delegate, always passed last.
   */
  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  /**
   * Only stores the providers. Nothing is resolved until get() runs, so building the factory has
   * no side effects on the dependencies.
   */
  public SituationBeforeTripViewModel_Factory(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<TopAppBarRouter> globalNavigationProvider,
      Provider<PurposeOfTripRouter> routerProvider, Provider<ProfilePrefs> profilePrefsProvider,
      Provider<AuthPrefs> authPrefsProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<LanguageInteractor> languageInteractorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.globalNavigationProvider = globalNavigationProvider;
    this.routerProvider = routerProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public SituationBeforeTripViewModel get() {
    // Providers are read left to right in the constructor's parameter order, one get() each. If
    // any of them throws, the view model is never constructed, although providers earlier in the
    // list have already been asked. Each call returns a new instance, because nothing is cached
    // here.
    return newInstance(baseDependenciesProvider.get(), globalNavigationProvider.get(), routerProvider.get(), profilePrefsProvider.get(), authPrefsProvider.get(), languageRepositoryProvider.get(), languageInteractorProvider.get(), analyticsManagerProvider.get(), appBarDelegateProvider.get());
  }

  /**
   * Static entry point that wraps the constructor. The nine providers must be given in the same
   * order as the constructor's parameters.
   */
  public static SituationBeforeTripViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<TopAppBarRouter> globalNavigationProvider,
      Provider<PurposeOfTripRouter> routerProvider, Provider<ProfilePrefs> profilePrefsProvider,
      Provider<AuthPrefs> authPrefsProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<LanguageInteractor> languageInteractorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new SituationBeforeTripViewModel_Factory(baseDependenciesProvider, globalNavigationProvider, routerProvider, profilePrefsProvider, authPrefsProvider, languageRepositoryProvider, languageInteractorProvider, analyticsManagerProvider, appBarDelegateProvider);
  }

  /**
   * Takes already resolved values. The parameter order here mirrors the view model's constructor,
   * so the two must change together.
   */
  public static SituationBeforeTripViewModel newInstance(BaseDependencies baseDependencies,
      TopAppBarRouter globalNavigation, PurposeOfTripRouter router, ProfilePrefs profilePrefs,
      AuthPrefs authPrefs, LanguageRepository languageRepository,
      LanguageInteractor languageInteractor, AnalyticsManager analyticsManager,
      TopAppBarDelegate appBarDelegate) {
    return new SituationBeforeTripViewModel(baseDependencies, globalNavigation, router, profilePrefs, authPrefs, languageRepository, languageInteractor, analyticsManager, appBarDelegate);
  }
}
