/*
 * Creates BiometriaRouter objects from a Navigator and a BiometriaExternalNavigation, each drawn
 * from its provider whenever get runs. create wraps the providers once, and newInstance calls the
 * router constructor directly.
 */
package ru.ixberix.migrant.feature.biometria.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;

public final class BiometriaRouter_Factory implements Factory<BiometriaRouter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<BiometriaExternalNavigation> externalNavigationProvider;

  public BiometriaRouter_Factory(Provider<Navigator> navigatorProvider,
      Provider<BiometriaExternalNavigation> externalNavigationProvider) {
    this.navigatorProvider = navigatorProvider;
    this.externalNavigationProvider = externalNavigationProvider;
  }

  @Override
  public BiometriaRouter get() {
    // Both providers are queried on every call, so each get returns a separate router built from
    // whatever they supply at that moment.
    return newInstance(navigatorProvider.get(), externalNavigationProvider.get());
  }

  public static BiometriaRouter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<BiometriaExternalNavigation> externalNavigationProvider) {
    return new BiometriaRouter_Factory(navigatorProvider, externalNavigationProvider);
  }

  public static BiometriaRouter newInstance(Navigator navigator,
      BiometriaExternalNavigation externalNavigation) {
    return new BiometriaRouter(navigator, externalNavigation);
  }
}
