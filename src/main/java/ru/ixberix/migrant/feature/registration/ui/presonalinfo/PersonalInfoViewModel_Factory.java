/*
 * Creates PersonalInfoViewModel instances for the dependency graph from five providers: base
 * dependencies, registration router, registration interactor, dictionaries interactor and a top
 * app bar delegate. Control runs from get() through newInstance to the constructor, and every
 * dependency is resolved only when get() is called. The static create() and newInstance() entry
 * points let callers build the factory or the view model directly.
 */
package ru.ixberix.migrant.feature.registration.ui.presonalinfo;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor;
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor;
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter;

public final class PersonalInfoViewModel_Factory implements Factory<PersonalInfoViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<RegistrationRouter> routerProvider;

  private final Provider<RegistrationInteractor> registrationInteractorProvider;

  private final Provider<DictionariesInteractor> dictionariesInteractorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public PersonalInfoViewModel_Factory(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.registrationInteractorProvider = registrationInteractorProvider;
    this.dictionariesInteractorProvider = dictionariesInteractorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public PersonalInfoViewModel get() {
    // Nothing is cached, so each call resolves the five providers afresh and yields a distinct
    // view model. The providers are read in constructor parameter order.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), registrationInteractorProvider.get(), dictionariesInteractorProvider.get(), appBarDelegateProvider.get());
  }

  /**
   * Returns a new factory on each call. The providers are stored but not resolved, so no
   * dependency is looked up until get() runs.
   */
  public static PersonalInfoViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<RegistrationRouter> routerProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new PersonalInfoViewModel_Factory(baseDependenciesProvider, routerProvider, registrationInteractorProvider, dictionariesInteractorProvider, appBarDelegateProvider);
  }

  /**
   * Passes arguments positionally to the constructor. The five parameter types all differ, so a
   * reordering would fail to compile instead of wiring the wrong object.
   */
  public static PersonalInfoViewModel newInstance(BaseDependencies baseDependencies,
      RegistrationRouter router, RegistrationInteractor registrationInteractor,
      DictionariesInteractor dictionariesInteractor, TopAppBarDelegate appBarDelegate) {
    return new PersonalInfoViewModel(baseDependencies, router, registrationInteractor, dictionariesInteractor, appBarDelegate);
  }
}
