/*
 * Builds DocumentsMainViewModel from five providers. create and the constructor only store the
 * providers, so no dependency is resolved until get() runs. get() then pulls one value from each
 * provider and hands them to newInstance, which calls the view model's constructor with arguments
 * in the same order as the fields.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.data.prefs.ProfilePrefs;
import ru.ixberix.migrant.feature.main.MainRouter;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DocumentsMainViewModel_Factory implements Factory<DocumentsMainViewModel> {
  // Field order mirrors the constructor arguments of the view model.
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<MainRouter> routerProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  private final Provider<ProfilePrefs> profilePrefsProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  public DocumentsMainViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<MainRouter> routerProvider, Provider<AuthPrefs> authPrefsProvider,
      Provider<ProfilePrefs> profilePrefsProvider, Provider<NetworkPrefs> networkPrefsProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.routerProvider = routerProvider;
    this.authPrefsProvider = authPrefsProvider;
    this.profilePrefsProvider = profilePrefsProvider;
    this.networkPrefsProvider = networkPrefsProvider;
  }

  // Every call asks each provider again and returns a new view model; whether dependencies are
  // shared between view models depends on how each provider is scoped.
  @Override
  public DocumentsMainViewModel get() {
    return newInstance(baseDependenciesProvider.get(), routerProvider.get(), authPrefsProvider.get(), profilePrefsProvider.get(), networkPrefsProvider.get());
  }

  public static DocumentsMainViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider, Provider<MainRouter> routerProvider,
      Provider<AuthPrefs> authPrefsProvider, Provider<ProfilePrefs> profilePrefsProvider,
      Provider<NetworkPrefs> networkPrefsProvider) {
    return new DocumentsMainViewModel_Factory(baseDependenciesProvider, routerProvider, authPrefsProvider, profilePrefsProvider, networkPrefsProvider);
  }

  // Takes already resolved values, so it can build the view model without any providers; argument
  // order must match the DocumentsMainViewModel constructor.
  public static DocumentsMainViewModel newInstance(BaseDependencies baseDependencies,
      MainRouter router, AuthPrefs authPrefs, ProfilePrefs profilePrefs,
      NetworkPrefs networkPrefs) {
    return new DocumentsMainViewModel(baseDependencies, router, authPrefs, profilePrefs, networkPrefs);
  }
}
