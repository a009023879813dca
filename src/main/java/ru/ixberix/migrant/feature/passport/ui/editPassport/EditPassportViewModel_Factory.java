/*
 * Creates EditPassportViewModel instances from six providers that are kept from construction. get
 * asks every provider for a value on each call and passes the results to newInstance, which calls
 * the EditPassportViewModel constructor. create is a static twin of the public constructor.
 * newInstance can also be called directly with ready-made dependencies, which skips the providers
 * entirely.
 */
package ru.ixberix.migrant.feature.passport.ui.editPassport;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor;
import ru.ixberix.migrant.feature.passport.data.interactor.PassportInteractor;
import ru.ixberix.migrant.feature.passport.data.usecase.SavePassportDataUseCase;
import ru.ixberix.migrant.feature.passport.navigation.PassportRouter;

public final class EditPassportViewModel_Factory implements Factory<EditPassportViewModel> {
  /**
   * All six provider fields are final and are set once in the constructor, so one factory always
   * draws from the same providers.
   */
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  private final Provider<PassportRouter> routerProvider;

  private final Provider<PassportInteractor> passportInteractorProvider;

  private final Provider<SavePassportDataUseCase> savePassportDataUseCaseProvider;

  private final Provider<DictionariesInteractor> dictionariesInteractorProvider;

  public EditPassportViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider, Provider<PassportRouter> routerProvider,
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<SavePassportDataUseCase> savePassportDataUseCaseProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
    this.routerProvider = routerProvider;
    this.passportInteractorProvider = passportInteractorProvider;
    this.savePassportDataUseCaseProvider = savePassportDataUseCaseProvider;
    this.dictionariesInteractorProvider = dictionariesInteractorProvider;
  }

  @Override
  public EditPassportViewModel get() {
    // Java evaluates the arguments left to right, so baseDependencies is resolved first and
    // dictionariesInteractor last. Whether each call yields a fresh or a shared object depends on
    // how that provider is scoped, not on this factory.
    return newInstance(baseDependenciesProvider.get(), appBarDelegateProvider.get(), routerProvider.get(), passportInteractorProvider.get(), savePassportDataUseCaseProvider.get(), dictionariesInteractorProvider.get());
  }

  /**
   * Same argument order as the constructor, with no null checks, so a null provider only throws a
   * NullPointerException later, when get calls it.
   */
  public static EditPassportViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider, Provider<PassportRouter> routerProvider,
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<SavePassportDataUseCase> savePassportDataUseCaseProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider) {
    return new EditPassportViewModel_Factory(baseDependenciesProvider, appBarDelegateProvider, routerProvider, passportInteractorProvider, savePassportDataUseCaseProvider, dictionariesInteractorProvider);
  }

  /**
   * The parameter order matches get and the constructor: base dependencies, app bar delegate,
   * router, interactor, save use case, then dictionaries.
   */
  public static EditPassportViewModel newInstance(BaseDependencies baseDependencies,
      TopAppBarDelegate appBarDelegate, PassportRouter router,
      PassportInteractor passportInteractor, SavePassportDataUseCase savePassportDataUseCase,
      DictionariesInteractor dictionariesInteractor) {
    return new EditPassportViewModel(baseDependencies, appBarDelegate, router, passportInteractor, savePassportDataUseCase, dictionariesInteractor);
  }
}
