/*
 * Creates UserInfoViewModel objects for Dagger from eight providers. They cover base dependencies,
 * the profile router, personal-data loading, network preferences, contact loading, the session,
 * analytics and the top app bar. The providers are stored once in final fields. get() asks each
 * one for a value when called and passes all eight to newInstance in constructor order.
 * newInstance calls the view model constructor, so each get() returns a new view model. The static
 * create() and newInstance() let callers build the factory or the view model without an existing
 * factory instance.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase;
import ru.ixberix.migrant.feature.profile.ProfileRouter;
import ru.ixberix.migrant.feature.profile.domain.LoadContactsInteractor;
import ru.obvera.analytics.AnalyticsManager;

/** Фабрика зависимостей {@link UserInfoViewModel}, сгенерированная Dagger. */
@SuppressWarnings("all")
public final class UserInfoViewModel_Factory implements Factory<UserInfoViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ProfileRouter> routerProvider;

  private final Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<LoadContactsInteractor> loadContactsInteractorProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<AnalyticsManager> analyticManagerProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  /**
   * The parameter order is the same as in create() and newInstance(). The providers are kept as
   * given, without null checks.
   */
  public UserInfoViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ProfileRouter> routerProvider,
      Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider,
      Provider<NetworkPrefs> networkPrefsProvider,
      Provider<LoadContactsInteractor> loadContactsInteractorProvider,
      Provider<Session> sessionProvider, Provider<AnalyticsManager> analyticManagerProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.loadPersonalDataUseCaseProvider = loadPersonalDataUseCaseProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.loadContactsInteractorProvider = loadContactsInteractorProvider;
    this.sessionProvider = sessionProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public UserInfoViewModel get() {
    // Java evaluates arguments left to right, so the providers are queried in the order written.
    // If one of them throws, the later ones are not queried and no view model is created.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), loadPersonalDataUseCaseProvider.get(), networkPrefsProvider.get(), loadContactsInteractorProvider.get(), sessionProvider.get(), analyticManagerProvider.get(), appBarDelegateProvider.get());
  }

  /**
   * Only stores the providers. None of them is called until get() runs.
   */
  public static UserInfoViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<ProfileRouter> routerProvider,
      Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider,
      Provider<NetworkPrefs> networkPrefsProvider,
      Provider<LoadContactsInteractor> loadContactsInteractorProvider,
      Provider<Session> sessionProvider, Provider<AnalyticsManager> analyticManagerProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new UserInfoViewModel_Factory(baseDependenciesProvider, routerProvider, loadPersonalDataUseCaseProvider, networkPrefsProvider, loadContactsInteractorProvider, sessionProvider, analyticManagerProvider, appBarDelegateProvider);
  }

  /**
   * The parameter order mirrors the constructor call below. Adding a dependency means updating the
   * fields, the constructor, create(), get() and this method together, keeping the same position
   * in each.
   */
  public static UserInfoViewModel newInstance(BaseDependencies baseDependencies,
      ProfileRouter router, LoadPersonalDataUseCase loadPersonalDataUseCase,
      NetworkPrefs networkPrefs, LoadContactsInteractor loadContactsInteractor, Session session,
      AnalyticsManager analyticManager, TopAppBarDelegate appBarDelegate) {
    return new UserInfoViewModel(baseDependencies, router, loadPersonalDataUseCase, networkPrefs, loadContactsInteractor, session, analyticManager, appBarDelegate);
  }
}
