/*
 * Creates PassportViewModel instances from six providers that are kept from construction. get asks
 * each provider for a value on every call and passes the results to newInstance, which calls the
 * PassportViewModel constructor. create is a static twin of the public constructor. newInstance
 * accepts ready-made dependencies, which skips the providers.
 */
package ru.ixberix.migrant.feature.passport.ui.passport;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor;
import ru.ixberix.migrant.feature.passport.data.interactor.PassportInteractor;
import ru.ixberix.migrant.feature.passport.navigation.PassportRouter;

public final class PassportViewModel_Factory implements Factory<PassportViewModel> {
  /**
   * All six provider fields are final and set once, so a factory always draws from the same
   * providers.
   */
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PassportInteractor> passportInteractorProvider;

  private final Provider<PassportRouter> passportRouterProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<DictionariesInteractor> dictionariesInteractorProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public PassportViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<PassportRouter> passportRouterProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.passportInteractorProvider = passportInteractorProvider;
    this.passportRouterProvider = passportRouterProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.dictionariesInteractorProvider = dictionariesInteractorProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public PassportViewModel get() {
    // Arguments are resolved left to right, from baseDependencies through appBarDelegate. Whether
    // each is new or shared depends on the provider's scope, not on this factory.
    return newInstance(baseDependenciesProvider.get(), passportInteractorProvider.get(), passportRouterProvider.get(), profilePrefsProvider.get(), dictionariesInteractorProvider.get(), appBarDelegateProvider.get());
  }

  /**
   * Same argument order as the constructor, with no null checks, so a null provider throws only
   * when get later calls it.
   */
  public static PassportViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PassportInteractor> passportInteractorProvider,
      Provider<PassportRouter> passportRouterProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new PassportViewModel_Factory(baseDependenciesProvider, passportInteractorProvider, passportRouterProvider, profilePrefsProvider, dictionariesInteractorProvider, appBarDelegateProvider);
  }

  /**
   * The order differs from EditPassportViewModel_Factory: the interactor comes before the router,
   * and the app bar delegate comes last.
   */
  public static PassportViewModel newInstance(BaseDependencies baseDependencies,
      PassportInteractor passportInteractor, PassportRouter passportRouter,
      ProfilePrefs profilePrefs, DictionariesInteractor dictionariesInteractor,
      TopAppBarDelegate appBarDelegate) {
    return new PassportViewModel(baseDependencies, passportInteractor, passportRouter, profilePrefs, dictionariesInteractor, appBarDelegate);
  }
}
