/*
 * Builds RestrictionsInfoViewModel instances from four providers held since construction. Each
 * get() call asks every provider for a value, in constructor argument order, and passes them to
 * newInstance. newInstance is the only place the constructor is called. create() is a static
 * alternative to the constructor. Whether dependencies are shared between view models depends on
 * the bindings behind the providers, not on this factory.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.restrictBottomsheet;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor;
import ru.ixberix.migrant.feature.PersonalDocumentsRouter;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RestrictionsInfoViewModel_Factory implements Factory<RestrictionsInfoViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<PersonalDocumentsRouter> routerProvider;

  private final Provider<ElapInteractor> elapInteractorProvider;

  private final Provider<LanguageInteractor> languageInteractorProvider;

  public RestrictionsInfoViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PersonalDocumentsRouter> routerProvider,
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<LanguageInteractor> languageInteractorProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.elapInteractorProvider = elapInteractorProvider;
    this.languageInteractorProvider = languageInteractorProvider;
  }

  @Override
  public RestrictionsInfoViewModel get() {
    // Each call yields a new view model. The four get() calls run left to right, so base
    // dependencies are obtained first and the language interactor last.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), elapInteractorProvider.get(), languageInteractorProvider.get());
  }

  public static RestrictionsInfoViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<PersonalDocumentsRouter> routerProvider,
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<LanguageInteractor> languageInteractorProvider) {
    return new RestrictionsInfoViewModel_Factory(baseDependenciesProvider, routerProvider, elapInteractorProvider, languageInteractorProvider);
  }

  // Lets callers that already hold the four values build the view model without going through
  // providers.
  public static RestrictionsInfoViewModel newInstance(BaseDependencies baseDependencies,
      PersonalDocumentsRouter router, ElapInteractor elapInteractor,
      LanguageInteractor languageInteractor) {
    return new RestrictionsInfoViewModel(baseDependencies, router, elapInteractor, languageInteractor);
  }
}
