/*
 * Supplies LanguagesViewModel instances for Dagger from six providers: base dependencies, the
 * languages router, the language interactor and repository, analytics, and auth preferences.
 * create only records the providers. get resolves all six and forwards them to newInstance in the
 * constructor's parameter order.
 */
package ru.ixberix.migrant.feature.language.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.feature.language.LanguagesRouter;
import ru.obvera.analytics.AnalyticsManager;

public final class LanguagesViewModel_Factory implements Factory<LanguagesViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<LanguagesRouter> routerProvider;

  private final Provider<LanguageInteractor> interactorProvider;

  private final Provider<LanguageRepository> repositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public LanguagesViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<LanguagesRouter> routerProvider, Provider<LanguageInteractor> interactorProvider,
      Provider<LanguageRepository> repositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<AuthPrefs> authPrefsProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.interactorProvider = interactorProvider;
    this.repositoryProvider = repositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  /**
   * Every call queries all six providers and constructs a new view model. Whether the dependencies
   * themselves are shared between view models depends on how each provider is scoped.
   */
  @Override
  public LanguagesViewModel get() {
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), interactorProvider.get(), repositoryProvider.get(), analyticsManagerProvider.get(), authPrefsProvider.get());
  }

  /**
   * Nothing is resolved here; a provider that would fail only fails later, when get is called.
   */
  public static LanguagesViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<LanguagesRouter> routerProvider,
      Provider<LanguageInteractor> interactorProvider,
      Provider<LanguageRepository> repositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<AuthPrefs> authPrefsProvider) {
    return new LanguagesViewModel_Factory(baseDependenciesProvider, routerProvider, interactorProvider, repositoryProvider, analyticsManagerProvider, authPrefsProvider);
  }

  /**
   * Builds the view model from concrete values without touching any provider. The parameter list
   * mirrors LanguagesViewModel's constructor, so a change to that constructor needs the same
   * change here, in get and in the fields above.
   */
  public static LanguagesViewModel newInstance(BaseDependencies baseDependencies,
      LanguagesRouter router, LanguageInteractor interactor, LanguageRepository repository,
      AnalyticsManager analyticsManager, AuthPrefs authPrefs) {
    return new LanguagesViewModel(baseDependencies, router, interactor, repository, analyticsManager, authPrefs);
  }
}
