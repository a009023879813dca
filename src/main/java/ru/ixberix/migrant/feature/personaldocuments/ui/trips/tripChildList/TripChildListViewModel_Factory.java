/*
 * Builds TripChildListViewModel instances from six providers. The constructor only stores the
 * providers. Each get() resolves every provider once, in parameter order, and passes the results
 * to newInstance, which calls the view model constructor. create is the static way to obtain the
 * factory, and newInstance builds a view model from values the caller has already resolved.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.feature.PersonalDocumentsRouter;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TripChildListViewModel_Factory implements Factory<TripChildListViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<LanguageRepository> languageInteractorProvider;

  private final Provider<ElapInteractor> interactorProvider;

  private final Provider<ChildFlowInteractor> childFlowInteractorProvider;

  private final Provider<PersonalDocumentsRouter> routerProvider;

  private final Provider<TopAppBarRouter> navBarRouterProvider;

  public TripChildListViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<ElapInteractor> interactorProvider,
      Provider<ChildFlowInteractor> childFlowInteractorProvider,
      Provider<PersonalDocumentsRouter> routerProvider,
      Provider<TopAppBarRouter> navBarRouterProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.interactorProvider = interactorProvider;
    this.childFlowInteractorProvider = childFlowInteractorProvider;
    this.routerProvider = routerProvider;
    this.navBarRouterProvider = navBarRouterProvider;
  }

  @Override
  public TripChildListViewModel get() {
    // Nothing is cached, so two get() calls produce two separate view models, each built from what
    // the providers return at that moment. The argument order here must match newInstance's
    // parameter list, or dependencies would land in the wrong constructor slots.
    return newInstance(baseDependenciesProvider.get(), languageInteractorProvider.get(), interactorProvider.get(), childFlowInteractorProvider.get(), routerProvider.get(), navBarRouterProvider.get());
  }

  // Does the same as the constructor and adds nothing to it; wiring code can obtain the factory
  // through this static method instead of calling new.
  public static TripChildListViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<LanguageRepository> languageInteractorProvider,
      Provider<ElapInteractor> interactorProvider,
      Provider<ChildFlowInteractor> childFlowInteractorProvider,
      Provider<PersonalDocumentsRouter> routerProvider,
      Provider<TopAppBarRouter> navBarRouterProvider) {
    return new TripChildListViewModel_Factory(baseDependenciesProvider, languageInteractorProvider, interactorProvider, childFlowInteractorProvider, routerProvider, navBarRouterProvider);
  }

  // Skips the providers entirely, so the six dependencies must already be resolved; it simply
  // forwards them, unchanged and in the same order, to the view model constructor.
  public static TripChildListViewModel newInstance(BaseDependencies baseDependencies,
      LanguageRepository languageInteractor, ElapInteractor interactor,
      ChildFlowInteractor childFlowInteractor, PersonalDocumentsRouter router,
      TopAppBarRouter navBarRouter) {
    return new TripChildListViewModel(baseDependencies, languageInteractor, interactor, childFlowInteractor, router, navBarRouter);
  }
}
