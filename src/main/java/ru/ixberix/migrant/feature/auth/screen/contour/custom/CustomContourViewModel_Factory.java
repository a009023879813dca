/*
 * Builds CustomContourViewModel instances from five providers kept since construction. Each get()
 * resolves four of them on the spot and passes those values, along with the Resources provider
 * itself, to the static newInstance, which runs the view model constructor. The static create
 * wraps a given set of providers in a new factory. newInstance lets a caller that already holds
 * the values build the view model without this factory.
 */
package ru.ixberix.migrant.feature.auth.screen.contour.custom;

import android.content.res.Resources;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;
import ru.ixberix.migrant.data.prefs.NetworkPrefs;
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter;

public final class CustomContourViewModel_Factory implements Factory<CustomContourViewModel> {
  /**
   * Passed on unresolved, so the view model decides when Resources is fetched, and whether it is
   * fetched at all.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<BaseDependencies> baseDependenciesProvider;

  private final Provider<NetworkPrefs> networkPrefsProvider;

  private final Provider<AuthRouter> routerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public CustomContourViewModel_Factory(Provider<Resources> resourcesProvider,
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<NetworkPrefs> networkPrefsProvider, Provider<AuthRouter> routerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.resourcesProvider = resourcesProvider;
    this.baseDependenciesProvider = baseDependenciesProvider;
    this.networkPrefsProvider = networkPrefsProvider;
    this.routerProvider = routerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public CustomContourViewModel get() {
    // Builds a new view model on every call and queries the other four providers each time, so how
    // those providers are scoped decides whether values are shared.
    return newInstance(resourcesProvider, baseDependenciesProvider.get(), networkPrefsProvider.get(), routerProvider.get(), savedStateHandleProvider.get());
  }

  public static CustomContourViewModel_Factory create(Provider<Resources> resourcesProvider,
      Provider<BaseDependencies> baseDependenciesProvider,
      Provider<NetworkPrefs> networkPrefsProvider, Provider<AuthRouter> routerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CustomContourViewModel_Factory(resourcesProvider, baseDependenciesProvider, networkPrefsProvider, routerProvider, savedStateHandleProvider);
  }

  public static CustomContourViewModel newInstance(Provider<Resources> resourcesProvider,
      BaseDependencies baseDependencies, NetworkPrefs networkPrefs, AuthRouter router,
      SavedStateHandle savedStateHandle) {
    return new CustomContourViewModel(resourcesProvider, baseDependencies, networkPrefs, router, savedStateHandle);
  }
}
