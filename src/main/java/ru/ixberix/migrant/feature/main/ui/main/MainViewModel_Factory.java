/*
 * Builds MainViewModel from thirteen providers. create and the constructor only store the
 * providers. get() resolves twelve of them and hands the values to newInstance, which calls the
 * MainViewModel constructor with the same argument order. The feed-counters use case is the
 * exception: its Provider itself is passed through, so MainViewModel receives a way to fetch the
 * use case and decides when, and how often, to call it. The SavedStateHandle provider is resolved
 * like the others, so each get() takes whatever handle that provider returns at that moment.
 */
package ru.ixberix.migrant.feature.main.ui.main;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter;
import ru.ixberix.migrant.core.disclaimers.domain.interactors.DisclaimerInteractor;
import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor;
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor;
import ru.ixberix.migrant.feature.main.MainRouter;
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.ixberix.migrant.feature.feeddomain.usecases.GetFeedsCountersUseCase;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  // Field order follows the MainViewModel constructor; get() and newInstance match arguments by
  // position, so keep all of them in step when adding a dependency.
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<MainRouter> routerProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<LanguageInteractor> languageInteractorProvider;

  private final Provider<ElapInteractor> elapInteractorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<TopAppBarRouter> navBarRouterProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<RegistrationInteractor> registrationInteractorProvider;

  private final Provider<DisclaimerInteractor> disclaimerInteractorProvider;

  // Kept as a Provider all the way to the view model, unlike every other dependency here.
  private final Provider<GetFeedsCountersUseCase> getFeedsCountersUseCaseProvider;

  // Resolved once per get() call like the others; the handle comes from whatever this provider is
  // bound to.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // Only stores references; no provider is called here.
  public MainViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<MainRouter> routerProvider, Provider<LanguageRepository> languageRepositoryProvider,
      Provider<LanguageInteractor> languageInteractorProvider,
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ProfilePrefs> profilePrefsProvider, Provider<TopAppBarRouter> navBarRouterProvider,
      Provider<AuthPrefs> authPrefsProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<DisclaimerInteractor> disclaimerInteractorProvider,
      Provider<GetFeedsCountersUseCase> getFeedsCountersUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.languageInteractorProvider = languageInteractorProvider;
    this.elapInteractorProvider = elapInteractorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.navBarRouterProvider = navBarRouterProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.registrationInteractorProvider = registrationInteractorProvider;
    this.disclaimerInteractorProvider = disclaimerInteractorProvider;
    this.getFeedsCountersUseCaseProvider = getFeedsCountersUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  // Creates a new view model on every call. Twelve provider get() calls happen here, left to right
  // as written; the feed-counters provider is not called, only passed on.
  @Override
  public MainViewModel get() {
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), languageRepositoryProvider.get(), languageInteractorProvider.get(), elapInteractorProvider.get(), analyticsManagerProvider.get(), profilePrefsProvider.get(), navBarRouterProvider.get(), authPrefsProvider.get(), registrationInteractorProvider.get(), disclaimerInteractorProvider.get(), getFeedsCountersUseCaseProvider, savedStateHandleProvider.get());
  }

  // Static counterpart of the constructor, with identical argument order.
  public static MainViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<MainRouter> routerProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<LanguageInteractor> languageInteractorProvider,
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ProfilePrefs> profilePrefsProvider, Provider<TopAppBarRouter> navBarRouterProvider,
      Provider<AuthPrefs> authPrefsProvider,
      Provider<RegistrationInteractor> registrationInteractorProvider,
      Provider<DisclaimerInteractor> disclaimerInteractorProvider,
      Provider<GetFeedsCountersUseCase> getFeedsCountersUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MainViewModel_Factory(baseDependenciesProvider, routerProvider, languageRepositoryProvider, languageInteractorProvider, elapInteractorProvider, analyticsManagerProvider, profilePrefsProvider, navBarRouterProvider, authPrefsProvider, registrationInteractorProvider, disclaimerInteractorProvider, getFeedsCountersUseCaseProvider, savedStateHandleProvider);
  }

  // Takes resolved values except getFeedsCountersUseCaseProvider, which stays a Provider; callers
  // that already hold the dependencies can build the view model here without a factory.
  public static MainViewModel newInstance(BaseDependencies baseDependencies, MainRouter router,
      LanguageRepository languageRepository, LanguageInteractor languageInteractor,
      ElapInteractor elapInteractor, AnalyticsManager analyticsManager, ProfilePrefs profilePrefs,
      TopAppBarRouter navBarRouter, AuthPrefs authPrefs,
      RegistrationInteractor registrationInteractor, DisclaimerInteractor disclaimerInteractor,
      Provider<GetFeedsCountersUseCase> getFeedsCountersUseCaseProvider,
      SavedStateHandle savedStateHandle) {
    return new MainViewModel(baseDependencies, router, languageRepository, languageInteractor, elapInteractor, analyticsManager, profilePrefs, navBarRouter, authPrefs, registrationInteractor, disclaimerInteractor, getFeedsCountersUseCaseProvider, savedStateHandle);
  }
}
