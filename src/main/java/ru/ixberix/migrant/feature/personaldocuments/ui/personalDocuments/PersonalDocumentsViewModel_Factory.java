/*
 * Builds PersonalDocumentsViewModel instances for Dagger from six dependencies: base dependencies,
 * a personal-documents router, an ElapInteractor, network and profile preferences, and a top app
 * bar delegate. Each get resolves every provider once and hands the values to newInstance in
 * constructor order. create only stores the providers, so nothing is resolved until get is called.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.PersonalDocumentsRouter;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor;

public final class PersonalDocumentsViewModel_Factory implements Factory<PersonalDocumentsViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PersonalDocumentsRouter> routerProvider;

  private final Provider<ElapInteractor> elapInteractorProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public PersonalDocumentsViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PersonalDocumentsRouter> routerProvider,
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<NetworkPrefs> networkPrefsProvider, Provider<ProfilePrefs> profilePrefsProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.elapInteractorProvider = elapInteractorProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public PersonalDocumentsViewModel get() {
    // Providers are resolved left to right in constructor-parameter order; if any of them throws,
    // no view model is built and the exception propagates to the caller.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), elapInteractorProvider.get(), networkPrefsProvider.get(), profilePrefsProvider.get(), appBarDelegateProvider.get());
  }

  public static PersonalDocumentsViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PersonalDocumentsRouter> routerProvider,
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<NetworkPrefs> networkPrefsProvider, Provider<ProfilePrefs> profilePrefsProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    // The six providers have distinct types, so passing them in the wrong order fails to compile
    // rather than silently swapping dependencies.
    return new PersonalDocumentsViewModel_Factory(baseDependenciesProvider, routerProvider, elapInteractorProvider, networkPrefsProvider, profilePrefsProvider, appBarDelegateProvider);
  }

  public static PersonalDocumentsViewModel newInstance(BaseDependencies baseDependencies,
      PersonalDocumentsRouter router, ElapInteractor elapInteractor, NetworkPrefs networkPrefs,
      ProfilePrefs profilePrefs, TopAppBarDelegate appBarDelegate) {
    // Callers that already hold resolved values can use this method directly and bypass the
    // providers entirely.
    return new PersonalDocumentsViewModel(baseDependencies, router, elapInteractor, networkPrefs, profilePrefs, appBarDelegate);
  }
}
