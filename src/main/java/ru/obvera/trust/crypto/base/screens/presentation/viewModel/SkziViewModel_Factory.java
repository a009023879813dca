/*
 * Builds SkziViewModel instances for Dagger and Hilt from four held providers. On each get(), the
 * providers for base dependencies, container lifecycle manager, router and dev prefs are queried
 * in that order. Their results go to newInstance, which calls the view model's constructor with
 * the same argument order. create wraps given providers in a new factory, and newInstance lets
 * code that already holds all four dependencies skip providers.
 */
package ru.obvera.trust.crypto.base.screens.presentation.viewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.DevPrefs;
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleManager;
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensRouter;

public final class SkziViewModel_Factory implements Factory<SkziViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<ContainerLifecycleManager> containerLifecycleManagerProvider;

  private final Provider<TcbScreensRouter> routerProvider;

  private final Provider<DevPrefs> devPrefsProvider;

  public SkziViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ContainerLifecycleManager> containerLifecycleManagerProvider,
      Provider<TcbScreensRouter> routerProvider, Provider<DevPrefs> devPrefsProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.containerLifecycleManagerProvider = containerLifecycleManagerProvider;
    this.routerProvider = routerProvider;
    this.devPrefsProvider = devPrefsProvider;
  }

  @Override
  public SkziViewModel get() {
    // A new value is requested from every provider on each call; reuse of instances is decided by
    // each dependency's own binding scope, not here.
    return newInstance(baseDependenciesProvider.get(), containerLifecycleManagerProvider.get(), routerProvider.get(), devPrefsProvider.get());
  }

  public static SkziViewModel_Factory create(Provider<BaseDependencies> baseDependenciesProvider,
      Provider<ContainerLifecycleManager> containerLifecycleManagerProvider,
      Provider<TcbScreensRouter> routerProvider, Provider<DevPrefs> devPrefsProvider) {
    return new SkziViewModel_Factory(baseDependenciesProvider, containerLifecycleManagerProvider, routerProvider, devPrefsProvider);
  }

  public static SkziViewModel newInstance(BaseDependencies baseDependencies,
      ContainerLifecycleManager containerLifecycleManager, TcbScreensRouter router,
      DevPrefs devPrefs) {
    return new SkziViewModel(baseDependencies, containerLifecycleManager, router, devPrefs);
  }
}
