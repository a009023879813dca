/*
 * Creates SelfieInitialViewModel instances for Dagger from eight providers. They include a
 * Context, a permission manager, a self-registration use case, auth and profile preferences, and a
 * RootChecker. The constructor and create only store the providers. get resolves all eight in
 * constructor-parameter order on each call and passes them to newInstance, which invokes the view
 * model's constructor. Any change to that constructor needs matching changes to the fields, to
 * both parameter lists here and to newInstance.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieInitial;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.biometria.navigation.BiometriaRouter;
import ru.ixberix.migrant.feature.biometria.usecase.StartSelfRegistrationBiometriaUseCase;
import ru.ixberix.migrant.feature.biometria.utils.RootChecker;
import ru.obvera.permissions.api.PermissionManager;

public final class SelfieInitialViewModel_Factory implements Factory<SelfieInitialViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  /**
   * This Context is handed to the view model as is; which Context it is depends on the binding
   * behind this provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BiometriaRouter> routerProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  /**
   * Holds the use case passed as the view model constructor's fifth argument.
   */
  private final Provider<StartSelfRegistrationBiometriaUseCase> startSelfRegistrationProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<RootChecker> rootCheckerProvider;

  public SelfieInitialViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<Context> contextProvider, Provider<BiometriaRouter> routerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<StartSelfRegistrationBiometriaUseCase> startSelfRegistrationProvider,
      Provider<AuthPrefs> authPrefsProvider, Provider<ProfilePrefs> profilePrefsProvider,
      Provider<RootChecker> rootCheckerProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.contextProvider = contextProvider;
    this.routerProvider = routerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.startSelfRegistrationProvider = startSelfRegistrationProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.rootCheckerProvider = rootCheckerProvider;
  }

  @Override
  public SelfieInitialViewModel get() {
    // Each provider's get runs here in parameter order. A provider that throws stops construction
    // before the view model exists.
    return newInstance(baseDependenciesProvider.get(), contextProvider.get(), routerProvider.get(), permissionManagerProvider.get(), startSelfRegistrationProvider.get(), authPrefsProvider.get(), profilePrefsProvider.get(), rootCheckerProvider.get());
  }

  /**
   * Static entry point that wraps the providers in a new factory; nothing is resolved until get is
   * called.
   */
  public static SelfieInitialViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<Context> contextProvider,
      Provider<BiometriaRouter> routerProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<StartSelfRegistrationBiometriaUseCase> startSelfRegistrationProvider,
      Provider<AuthPrefs> authPrefsProvider, Provider<ProfilePrefs> profilePrefsProvider,
      Provider<RootChecker> rootCheckerProvider) {
    return new SelfieInitialViewModel_Factory(baseDependenciesProvider, contextProvider, routerProvider, permissionManagerProvider, startSelfRegistrationProvider, authPrefsProvider, profilePrefsProvider, rootCheckerProvider);
  }

  /**
   * Lets callers that already hold every dependency build the view model directly, bypassing the
   * providers.
   */
  public static SelfieInitialViewModel newInstance(BaseDependencies baseDependencies,
      Context context, BiometriaRouter router, PermissionManager permissionManager,
      StartSelfRegistrationBiometriaUseCase startSelfRegistrationBiometriaUseCase,
      AuthPrefs authPrefs, ProfilePrefs profilePrefs,
      RootChecker rootChecker) {
    return new SelfieInitialViewModel(baseDependencies, context, router, permissionManager, startSelfRegistrationBiometriaUseCase, authPrefs, profilePrefs, rootChecker);
  }
}
