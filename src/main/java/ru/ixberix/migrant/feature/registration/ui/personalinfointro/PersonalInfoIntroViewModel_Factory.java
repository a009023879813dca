/*
 * Builds PersonalInfoIntroViewModel for the dependency graph from five providers: base
 * dependencies, registration router, language repository, profile prefs and top app bar router.
 * get() resolves each provider at call time and hands the results to newInstance, which invokes
 * the constructor. The static create() and newInstance() let callers build the factory or the view
 * model directly.
 */
package ru.ixberix.migrant.feature.registration.ui.personalinfointro;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter;

public final class PersonalInfoIntroViewModel_Factory implements Factory<PersonalInfoIntroViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<RegistrationRouter> routerProvider;

  private final Provider<LanguageRepository> languageInteractorProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<TopAppBarRouter> navBarRouterProvider;

  public PersonalInfoIntroViewModel_Factory(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<TopAppBarRouter> navBarRouterProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.navBarRouterProvider = navBarRouterProvider;
  }

  @Override
  public PersonalInfoIntroViewModel get() {
    // Nothing is cached, so each call resolves all five providers again and returns a new view
    // model. Java evaluates the arguments left to right, so the providers are read in constructor
    // order.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), languageInteractorProvider.get(), profilePrefsProvider.get(), navBarRouterProvider.get());
  }

  public static PersonalInfoIntroViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<TopAppBarRouter> navBarRouterProvider) {
    return new PersonalInfoIntroViewModel_Factory(baseDependenciesProvider, routerProvider, languageInteractorProvider, profilePrefsProvider, navBarRouterProvider);
  }

  /**
   * Arguments go to the constructor in the same positional order as the providers in get(). Each
   * of the five has a different type, so a mismatch would fail to compile rather than wire the
   * wrong object.
   */
  public static PersonalInfoIntroViewModel newInstance(BaseDependencies baseDependencies,
      RegistrationRouter router, LanguageRepository languageInteractor, ProfilePrefs profilePrefs,
      TopAppBarRouter navBarRouter) {
    return new PersonalInfoIntroViewModel(baseDependencies, router, languageInteractor, profilePrefs, navBarRouter);
  }
}
