/*
 * Builds StartBiometriaViewModel instances for Dagger from four dependencies: base dependencies,
 * the biometria router, a GetUserBiometriaUseCase and AuthPrefs. The providers are stored once at
 * construction. Each get() call reads a value from every provider and passes them to newInstance
 * in the constructor's parameter order.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter;
import ru.ixberix.migrant.feature.biometria.usecase.GetUserBiometriaUseCase;

public final class StartBiometriaViewModel_Factory implements Factory<StartBiometriaViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<BiometriaRouter> routerProvider;

  /**
   * Supplies the GetUserBiometriaUseCase that goes in as the third constructor argument.
   */
  private final Provider<GetUserBiometriaUseCase> verificationBioUseCaseProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public StartBiometriaViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<BiometriaRouter> routerProvider,
      Provider<GetUserBiometriaUseCase> verificationBioUseCaseProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.verificationBioUseCaseProvider = verificationBioUseCaseProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public StartBiometriaViewModel get() {
    // Every call reads all four providers again, so each new view model gets whatever the
    // providers return at that moment. The view model shares the use case or prefs with other code
    // only if those bindings are scoped.
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), verificationBioUseCaseProvider.get(), authPrefsProvider.get());
  }

  public static StartBiometriaViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<BiometriaRouter> routerProvider,
      Provider<GetUserBiometriaUseCase> verificationBioUseCaseProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    return new StartBiometriaViewModel_Factory(baseDependenciesProvider, routerProvider, verificationBioUseCaseProvider, authPrefsProvider);
  }

  /**
   * Calls the constructor directly, for code that already holds the four dependencies.
   */
  public static StartBiometriaViewModel newInstance(BaseDependencies baseDependencies,
      BiometriaRouter router, GetUserBiometriaUseCase verificationBioUseCase, AuthPrefs authPrefs) {
    return new StartBiometriaViewModel(baseDependencies, router, verificationBioUseCase, authPrefs);
  }
}
