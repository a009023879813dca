/*
 * Builds DisclaimersRouter objects for Dagger. get() asks the stored Navigator provider for a
 * value and passes it to newInstance, which calls the router constructor, so each call returns a
 * new router.
 */
package ru.ixberix.migrant.core.disclaimers.navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.navigation.Navigator;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DisclaimersRouter_Factory implements Factory<DisclaimersRouter> {
  private final Provider<Navigator> navigatorProvider;

  public DisclaimersRouter_Factory(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public DisclaimersRouter get() {
    // The Navigator is fetched on every call, so sharing depends on how that provider is scoped.
    return newInstance(navigatorProvider.get());
  }

  public static DisclaimersRouter_Factory create(Provider<Navigator> navigatorProvider) {
    return new DisclaimersRouter_Factory(navigatorProvider);
  }

  public static DisclaimersRouter newInstance(Navigator navigator) {
    return new DisclaimersRouter(navigator);
  }
}
