/*
 * Builds EmailChangeFirstStageViewModel instances for dependency injection from seven providers.
 * The constructor or create only stores them. Each get call resolves every provider once and
 * passes the values to newInstance in the order of the view model constructor's parameters: base
 * dependencies, busy-email check, email save, router, network prefs, profile prefs and app bar
 * delegate. newInstance then calls that constructor.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.firststage;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.profile.ProfileRouter;
import ru.ixberix.migrant.feature.profile.domain.usecase.CheckBusyEmailUseCase;
import ru.ixberix.migrant.feature.profile.domain.usecase.SaveEmailUseCase;

public final class EmailChangeFirstStageViewModel_Factory implements Factory<EmailChangeFirstStageViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<CheckBusyEmailUseCase> checkBusyEmailUseCaseProvider;

  private final Provider<SaveEmailUseCase> saveEmailUseCaseProvider;

  private final Provider<ProfileRouter> routerProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<TopAppBarDelegate> appBarDelegateProvider;

  public EmailChangeFirstStageViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<CheckBusyEmailUseCase> checkBusyEmailUseCaseProvider,
      Provider<SaveEmailUseCase> saveEmailUseCaseProvider,
      Provider<ProfileRouter> routerProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.checkBusyEmailUseCaseProvider = checkBusyEmailUseCaseProvider;
    this.saveEmailUseCaseProvider = saveEmailUseCaseProvider;
    this.routerProvider = routerProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.appBarDelegateProvider = appBarDelegateProvider;
  }

  @Override
  public EmailChangeFirstStageViewModel get() {
    // Each call builds a new view model. Whether the resolved dependencies are shared across view
    // models depends on the scope behind each provider, not on this factory.
    return newInstance(baseDependenciesProvider.get(), checkBusyEmailUseCaseProvider.get(), saveEmailUseCaseProvider.get(), routerProvider.get(), networkPrefsProvider.get(), profilePrefsProvider.get(), appBarDelegateProvider.get());
  }

  public static EmailChangeFirstStageViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<CheckBusyEmailUseCase> checkBusyEmailUseCaseProvider,
      Provider<SaveEmailUseCase> saveEmailUseCaseProvider,
      Provider<ProfileRouter> routerProvider, Provider<NetworkPrefs> networkPrefsProvider,
      Provider<ProfilePrefs> profilePrefsProvider,
      Provider<TopAppBarDelegate> appBarDelegateProvider) {
    // Same result as the public constructor; this is the static entry point for obtaining the
    // factory.
    return new EmailChangeFirstStageViewModel_Factory(baseDependenciesProvider, checkBusyEmailUseCaseProvider, saveEmailUseCaseProvider, routerProvider, networkPrefsProvider, profilePrefsProvider, appBarDelegateProvider);
  }

  /**
   * Static, so a caller holding all seven values can build the view model without providers; the
   * argument order mirrors the constructor.
   */
  public static EmailChangeFirstStageViewModel newInstance(BaseDependencies baseDependencies,
      CheckBusyEmailUseCase checkBusyEmailUseCase, SaveEmailUseCase saveEmailUseCase,
      ProfileRouter router, NetworkPrefs networkPrefs, ProfilePrefs profilePrefs,
      TopAppBarDelegate appBarDelegate) {
    return new EmailChangeFirstStageViewModel(baseDependencies, checkBusyEmailUseCase, saveEmailUseCase, router, networkPrefs, profilePrefs, appBarDelegate);
  }
}
