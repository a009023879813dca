/*
 * Builds LoginViewModel instances from six providers kept since construction: base dependencies,
 * saved state, the auth router, network preferences, a use case that creates a delegated auth
 * session, and the Application. get() resolves all six and passes them in order to the static
 * newInstance, which runs the view model constructor. create wraps a given set of providers in a
 * new factory.
 */
package ru.ixberix.migrant.feature.auth.screen.login;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter;
import ru.ixberix.migrant.feature.auth.screen.login.usecase.CreateDelegatedAuthSessionUseCase;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  /**
   * Resolved before construction like the other providers here; unlike the Resources provider in
   * CustomContourViewModel_Factory, it is never passed on as a provider.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthRouter> routerProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<CreateDelegatedAuthSessionUseCase> createDelegatedAuthSessionUseCaseProvider;

  private final Provider<Application> applicationProvider;

  public LoginViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<AuthRouter> routerProvider,
      Provider<NetworkPrefs> networkPrefsProvider,
      Provider<CreateDelegatedAuthSessionUseCase> createDelegatedAuthSessionUseCaseProvider,
      Provider<Application> applicationProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.routerProvider = routerProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.createDelegatedAuthSessionUseCaseProvider = createDelegatedAuthSessionUseCaseProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each call resolves all six providers from left to right and returns a new view model. A
    // provider that throws ends the call before the constructor runs.
    return newInstance(baseDependenciesProvider.get(), savedStateHandleProvider.get(), routerProvider.get(), networkPrefsProvider.get(), createDelegatedAuthSessionUseCaseProvider.get(), applicationProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<AuthRouter> routerProvider,
      Provider<NetworkPrefs> networkPrefsProvider,
      Provider<CreateDelegatedAuthSessionUseCase> createDelegatedAuthSessionUseCaseProvider,
      Provider<Application> applicationProvider) {
    return new LoginViewModel_Factory(baseDependenciesProvider, savedStateHandleProvider, routerProvider, networkPrefsProvider, createDelegatedAuthSessionUseCaseProvider, applicationProvider);
  }

  /**
   * Takes values that are already resolved, so a caller holding them can build the view model
   * without any provider.
   */
  public static LoginViewModel newInstance(BaseDependencies baseDependencies,
      SavedStateHandle savedStateHandle, AuthRouter router, NetworkPrefs networkPrefs,
      CreateDelegatedAuthSessionUseCase createDelegatedAuthSessionUseCase,
      Application application) {
    return new LoginViewModel(baseDependencies, savedStateHandle, router, networkPrefs, createDelegatedAuthSessionUseCase, application);
  }
}
