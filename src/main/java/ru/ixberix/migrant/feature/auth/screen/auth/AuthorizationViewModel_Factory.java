/*
 * Supplies AuthorizationViewModel to Dagger from fourteen providers. They cover base dependencies,
 * the Application, the auth repository, saved state, network and profile preferences, the Session,
 * several login use cases, a router, a cookie helper and a top app bar delegate. create stores the
 * providers. get resolves thirteen of them and passes the CookiesForWebFormHelper provider on
 * unresolved, and newInstance forwards all fourteen to the view model constructor in the same
 * order. Each get call builds a new view model, and which instances it receives depends on the
 * providers given to create.
 */
package ru.ixberix.migrant.feature.auth.screen.auth;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.core.cookieshelper.CookiesForWebFormHelper;
import ru.ixberix.migrant.data.auth.Session;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter;
import ru.ixberix.migrant.feature.auth.repository.AuthRepository;
import ru.ixberix.migrant.feature.auth.screen.login.usecase.CreateDelegatedAuthSessionUseCase;
import ru.ixberix.migrant.feature.auth.usecase.CompleteLoginFlowUseCase;
import ru.ixberix.migrant.feature.auth.usecase.RequestLoginUrlBySessionCookieUseCase;
import ru.ixberix.migrant.feature.auth.usecase.RequestLoginUrlUseCase;

public final class AuthorizationViewModel_Factory implements Factory<AuthorizationViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  /**
   * Resolved on every get call, so the view model receives whatever SavedStateHandle this provider
   * returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<Session> sessionProvider;

  private final Provider<RequestLoginUrlUseCase> requestLoginUrlUseCaseProvider;

  /**
   * Feeds the constructor parameter named loginByCookieUseCase, whose type is
   * RequestLoginUrlBySessionCookieUseCase.
   */
  private final Provider<RequestLoginUrlBySessionCookieUseCase> loginByCookieUseCaseProvider;

  private final Provider<CompleteLoginFlowUseCase> completeLoginFlowUseCaseProvider;

  private final Provider<AuthRouter> authRouterProvider;

  private final Provider<CreateDelegatedAuthSessionUseCase> createDelegatedAuthSessionUseCaseProvider;

  /**
   * This is the only provider passed to the view model as is. The cookie helper is therefore
   * requested only when the view model calls it, and it can be requested again on later calls.
   */
  private final Provider<CookiesForWebFormHelper> cookiesForWebFormHelperProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public AuthorizationViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<Application> applicationProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkPrefs> networkPrefsProvider, Provider<ProfilePrefs> profilePrefsProvider,
      Provider<Session> sessionProvider,
      Provider<RequestLoginUrlUseCase> requestLoginUrlUseCaseProvider,
      Provider<RequestLoginUrlBySessionCookieUseCase> loginByCookieUseCaseProvider,
      Provider<CompleteLoginFlowUseCase> completeLoginFlowUseCaseProvider,
      Provider<AuthRouter> authRouterProvider,
      Provider<CreateDelegatedAuthSessionUseCase> createDelegatedAuthSessionUseCaseProvider,
      Provider<CookiesForWebFormHelper> cookiesForWebFormHelperProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.applicationProvider = applicationProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.sessionProvider = sessionProvider;
    this.requestLoginUrlUseCaseProvider = requestLoginUrlUseCaseProvider;
    this.loginByCookieUseCaseProvider = loginByCookieUseCaseProvider;
    this.completeLoginFlowUseCaseProvider = completeLoginFlowUseCaseProvider;
    this.authRouterProvider = authRouterProvider;
    this.createDelegatedAuthSessionUseCaseProvider = createDelegatedAuthSessionUseCaseProvider;
    this.cookiesForWebFormHelperProvider = cookiesForWebFormHelperProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public AuthorizationViewModel get() {
    // Arguments are evaluated left to right, so the providers are asked in declaration order, and
    // a provider that throws stops construction before any later one is asked. The thirteenth slot
    // passes cookiesForWebFormHelperProvider without get().
    return newInstance(baseDependenciesProvider.get(), applicationProvider.get(), authRepositoryProvider.get(), savedStateHandleProvider.get(), networkPrefsProvider.get(), profilePrefsProvider.get(), sessionProvider.get(), requestLoginUrlUseCaseProvider.get(), loginByCookieUseCaseProvider.get(), completeLoginFlowUseCaseProvider.get(), authRouterProvider.get(), createDelegatedAuthSessionUseCaseProvider.get(), cookiesForWebFormHelperProvider, appBarDelegateProvider.get());
  }

  /**
   * Only stores the providers and resolves none of them, so building the factory asks nothing of
   * the dependencies.
   */
  public static AuthorizationViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<Application> applicationProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NetworkPrefs> networkPrefsProvider, Provider<ProfilePrefs> profilePrefsProvider,
      Provider<Session> sessionProvider,
      Provider<RequestLoginUrlUseCase> requestLoginUrlUseCaseProvider,
      Provider<RequestLoginUrlBySessionCookieUseCase> loginByCookieUseCaseProvider,
      Provider<CompleteLoginFlowUseCase> completeLoginFlowUseCaseProvider,
      Provider<AuthRouter> authRouterProvider,
      Provider<CreateDelegatedAuthSessionUseCase> createDelegatedAuthSessionUseCaseProvider,
      Provider<CookiesForWebFormHelper> cookiesForWebFormHelperProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    return new AuthorizationViewModel_Factory(baseDependenciesProvider, applicationProvider, authRepositoryProvider, savedStateHandleProvider, networkPrefsProvider, profilePrefsProvider, sessionProvider, requestLoginUrlUseCaseProvider, loginByCookieUseCaseProvider, completeLoginFlowUseCaseProvider, authRouterProvider, createDelegatedAuthSessionUseCaseProvider, cookiesForWebFormHelperProvider, appBarDelegateProvider);
  }

  /**
   * The Provider<CookiesForWebFormHelper> parameter must stay Provider-typed to match the view
   * model constructor. A plain value here would change when the helper is obtained.
   */
  public static AuthorizationViewModel newInstance(BaseDependencies baseDependencies,
      Application application, AuthRepository authRepository, SavedStateHandle savedStateHandle,
      NetworkPrefs networkPrefs, ProfilePrefs profilePrefs, Session session,
      RequestLoginUrlUseCase requestLoginUrlUseCase,
      RequestLoginUrlBySessionCookieUseCase loginByCookieUseCase,
      CompleteLoginFlowUseCase completeLoginFlowUseCase, AuthRouter authRouter,
      CreateDelegatedAuthSessionUseCase createDelegatedAuthSessionUseCase,
      Provider<CookiesForWebFormHelper> cookiesForWebFormHelperProvider,
      TopAppBarDelegate appBarDelegate) {
    return new AuthorizationViewModel(baseDependencies, application, authRepository, savedStateHandle, networkPrefs, profilePrefs, session, requestLoginUrlUseCase, loginByCookieUseCase, completeLoginFlowUseCase, authRouter, createDelegatedAuthSessionUseCase, cookiesForWebFormHelperProvider, appBarDelegate);
  }
}
