/*
 * Injects a MainActivityCoordinator into an existing StartupFragment. The provider is kept from
 * construction and is asked again on each injectMembers call, so injecting again assigns whatever
 * the provider returns at that moment.
 */
package ru.ixberix.migrant.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.ixberix.migrant.MainActivityCoordinator;

public final class StartupFragment_MembersInjector implements MembersInjector<StartupFragment> {
  private final Provider<MainActivityCoordinator> mainActivityCoordinatorProvider;

  public StartupFragment_MembersInjector(
      Provider<MainActivityCoordinator> mainActivityCoordinatorProvider) {
    this.mainActivityCoordinatorProvider = mainActivityCoordinatorProvider;
  }

  public static MembersInjector<StartupFragment> create(
      Provider<MainActivityCoordinator> mainActivityCoordinatorProvider) {
    return new StartupFragment_MembersInjector(mainActivityCoordinatorProvider);
  }

  @Override
  public void injectMembers(StartupFragment instance) {
    injectMainActivityCoordinator(instance, mainActivityCoordinatorProvider.get());
  }

  public static void injectMainActivityCoordinator(StartupFragment instance,
      MainActivityCoordinator mainActivityCoordinator) {
    // This is a direct assignment with no null check; the field must be reachable from this
    // package and not final.
    instance.mainActivityCoordinator = mainActivityCoordinator;
  }
}
