/*
 * Builds CryptoAuthorizationViewModel objects from fourteen injected providers, one for each
 * constructor argument of the view model. The constructor and create only store the providers.
 * Each get() call asks every provider for a value, in constructor-parameter order, and hands them
 * to newInstance, which calls the view model constructor. Nothing is cached here, so every get()
 * gives a new view model, and whether its dependencies are shared with other objects depends only
 * on how each provider is bound.
 */
package ru.ixberix.migrant.feature.auth.screen.auth;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter;
import ru.ixberix.migrant.feature.auth.repository.AuthRepository;
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase;
import ru.obvera.analytics.AnalyticsManager;
import ru.obvera.trust.crypto.base.screens.domain.SendTcbEventHealthCheckUseCase;

/**
 * Dagger Factory for the authorization view model; one instance is held by the graph and reused
 * for every request of this view model.
 */
public final class CryptoAuthorizationViewModel_Factory implements Factory<CryptoAuthorizationViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  /**
   * Hilt supplies the SavedStateHandle belonging to the view model being built, so this provider
   * must be read inside that view model's creation and not cached across instances.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Typed to the concrete AuthInteractorImpl, not an interface, so the graph must be able to
   * supply that exact class, and replacing it with another implementation means changing this
   * type, create and newInstance together.
   */
  private final Provider<AuthInteractorImpl> authInteractorProvider;

  private final Provider<SendTcbEventHealthCheckUseCase> sendTcbEventHealthCheckUseCaseProvider;

  private final Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider;

  private final Provider<AuthRouter> authRouterProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  /**
   * Only stores the providers; no get() is called here, so no dependency is built until get()
   * runs. The parameter order must match the field list that create passes in.
   */
  public CryptoAuthorizationViewModel_Factory(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Application> applicationProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<AuthPrefs> authPrefsProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<ProfilePrefs> profilePrefsProvider, Provider<Session> sessionProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AuthInteractorImpl> authInteractorProvider,
      Provider<SendTcbEventHealthCheckUseCase> sendTcbEventHealthCheckUseCaseProvider,
      Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider,
      Provider<AuthRouter> authRouterProvider, Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.sessionProvider = sessionProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.sendTcbEventHealthCheckUseCaseProvider = sendTcbEventHealthCheckUseCaseProvider;
    this.loadPersonalDataUseCaseProvider = loadPersonalDataUseCaseProvider;
    this.authRouterProvider = authRouterProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  /**
   * Resolves all fourteen providers on each call. If any provider throws, the exception propagates
   * and no view model is built.
   */
  @Override
  public CryptoAuthorizationViewModel get() {
    // Argument order follows the CryptoAuthorizationViewModel constructor. Because all fourteen
    // parameter types differ, a reordering would fail to compile rather than silently swap values.
    return newInstance(baseDependenciesProvider.get(), savedStateHandleProvider.get(), applicationProvider.get(), authRepositoryProvider.get(), authPrefsProvider.get(), networkPrefsProvider.get(), profilePrefsProvider.get(), sessionProvider.get(), analyticsManagerProvider.get(), authInteractorProvider.get(), sendTcbEventHealthCheckUseCaseProvider.get(), loadPersonalDataUseCaseProvider.get(), authRouterProvider.get(), appBarDelegateProvider.get());
  }

  /**
   * Static entry point the graph uses to build this factory. It forwards its arguments unchanged
   * to the constructor.
   */
  public static CryptoAuthorizationViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Application> applicationProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<AuthPrefs> authPrefsProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<ProfilePrefs> profilePrefsProvider, Provider<Session> sessionProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<AuthInteractorImpl> authInteractorProvider,
      Provider<SendTcbEventHealthCheckUseCase> sendTcbEventHealthCheckUseCaseProvider,
      Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider,
      Provider<AuthRouter> authRouterProvider, Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new CryptoAuthorizationViewModel_Factory(baseDependenciesProvider, savedStateHandleProvider, applicationProvider, authRepositoryProvider, authPrefsProvider, networkPrefsProvider, profilePrefsProvider, sessionProvider, analyticsManagerProvider, authInteractorProvider, sendTcbEventHealthCheckUseCaseProvider, loadPersonalDataUseCaseProvider, authRouterProvider, appBarDelegateProvider);
  }

  /**
   * Builds the view model from ready-made objects without touching any provider, so callers that
   * already hold the dependencies can use it directly. Any change to the view model constructor
   * must be mirrored here, in get() and in the field list.
   */
  public static CryptoAuthorizationViewModel newInstance(BaseDependencies baseDependencies,
      SavedStateHandle savedStateHandle, Application application,
      AuthRepository authRepository, AuthPrefs authPrefs, NetworkPrefs networkPrefs,
      ProfilePrefs profilePrefs, Session session, AnalyticsManager analyticsManager,
      AuthInteractorImpl authInteractor,
      SendTcbEventHealthCheckUseCase sendTcbEventHealthCheckUseCase,
      LoadPersonalDataUseCase loadPersonalDataUseCase, AuthRouter authRouter,
      TopAppBarDelegate appBarDelegate) {
    return new CryptoAuthorizationViewModel(baseDependencies, savedStateHandle, application, authRepository, authPrefs, networkPrefs, profilePrefs, session, analyticsManager, authInteractor, sendTcbEventHealthCheckUseCase, loadPersonalDataUseCase, authRouter, appBarDelegate);
  }
}
