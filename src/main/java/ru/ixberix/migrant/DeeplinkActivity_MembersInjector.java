/*
 * Sets the deeplink manager and pending-navigation manager fields on an existing DeeplinkActivity.
 * Two providers are kept from the constructor or the static create method. injectMembers takes one
 * value from each via get() and passes it to a static helper that assigns the field directly, so
 * those fields must not be private. The helpers can also be called on their own with a prepared
 * value.
 */
package ru.ixberix.migrant;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.core.deeplink.DeeplinkManager;
import ru.ixberix.migrant.core.navigation.PendingNavigationManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeeplinkActivity_MembersInjector implements MembersInjector<DeeplinkActivity> {
  private final Provider<DeeplinkManager> deeplinkManagerProvider;

  private final Provider<PendingNavigationManager> pendingNavigationManagerProvider;

  public DeeplinkActivity_MembersInjector(Provider<DeeplinkManager> deeplinkManagerProvider,
      Provider<PendingNavigationManager> pendingNavigationManagerProvider) {
    this.deeplinkManagerProvider = deeplinkManagerProvider;
    this.pendingNavigationManagerProvider = pendingNavigationManagerProvider;
  }

  public static MembersInjector<DeeplinkActivity> create(
      Provider<DeeplinkManager> deeplinkManagerProvider,
      Provider<PendingNavigationManager> pendingNavigationManagerProvider) {
    return new DeeplinkActivity_MembersInjector(deeplinkManagerProvider, pendingNavigationManagerProvider);
  }

  @Override
  public void injectMembers(DeeplinkActivity instance) {
    // The deeplink manager is set first, so if its provider throws, the navigation manager field
    // is left untouched.
    injectDeeplinkManager(instance, deeplinkManagerProvider.get());
    injectPendingNavigationManager(instance, pendingNavigationManagerProvider.get());
  }

  public static void injectDeeplinkManager(DeeplinkActivity instance,
      DeeplinkManager deeplinkManager) {
    instance.deeplinkManager = deeplinkManager;
  }

  public static void injectPendingNavigationManager(DeeplinkActivity instance,
      PendingNavigationManager pendingNavigationManager) {
    instance.pendingNavigationManager = pendingNavigationManager;
  }
}
