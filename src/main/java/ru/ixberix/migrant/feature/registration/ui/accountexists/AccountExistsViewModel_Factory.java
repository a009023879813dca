/*
 * Creates AccountExistsViewModel instances for Dagger from five providers: base dependencies, the
 * registration router, a LanguageRepository, the registration interactor and a top app bar
 * delegate. The providers are stored at construction. get resolves each of them and forwards the
 * results to newInstance, which calls the view model constructor with the arguments in that same
 * order. The static create and newInstance let callers build a factory, or a view model, without
 * holding an existing factory instance.
 */
package ru.ixberix.migrant.feature.registration.ui.accountexists;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor;
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter;

public final class AccountExistsViewModel_Factory implements Factory<AccountExistsViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<RegistrationRouter> routerProvider;

  /**
   * Holds a LanguageRepository provider, and its value becomes the constructor's third argument.
   */
  private final Provider<LanguageRepository> languageInteractorProvider;

  private final Provider<RegistrationInteractor> registrationInteractorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public AccountExistsViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.registrationInteractorProvider = registrationInteractorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public AccountExistsViewModel get() {
    // Every call resolves the providers left to right in constructor order. Each view model
    // therefore gets fresh lookups, and a provider that throws stops the call before the view
    // model is built.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), languageInteractorProvider.get(), registrationInteractorProvider.get(), appBarDelegateProvider.get());
  }

  public static AccountExistsViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new AccountExistsViewModel_Factory(baseDependenciesProvider, routerProvider, languageInteractorProvider, registrationInteractorProvider, appBarDelegateProvider);
  }

  /**
   * Takes concrete dependencies rather than providers, so other code can build the view model
   * without going through the providers.
   */
  public static AccountExistsViewModel newInstance(BaseDependencies baseDependencies,
      RegistrationRouter router, LanguageRepository languageInteractor,
      RegistrationInteractor registrationInteractor, TopAppBarDelegate appBarDelegate) {
    return new AccountExistsViewModel(baseDependencies, router, languageInteractor, registrationInteractor, appBarDelegate);
  }
}
