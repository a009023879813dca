/*
 * Builds ScanningViewModel objects for Dagger: the factory keeps a Provider of BaseDependencies,
 * and each get asks it for a value and passes that to newInstance, which calls the constructor.
 */
package ru.ixberix.migrant.feature.scanning.scanning;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;

public final class ScanningViewModel_Factory implements Factory<ScanningViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  public ScanningViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
  }

  @Override
  public ScanningViewModel get() {
    // The provider is asked on every get rather than once at construction, so each view model gets
    // whatever the provider returns at that moment.
    return newInstance(baseDependenciesProvider.get());
  }

  public static ScanningViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider) {
    return new ScanningViewModel_Factory(baseDependenciesProvider);
  }

  public static ScanningViewModel newInstance(BaseDependencies baseDependencies) {
    return new ScanningViewModel(baseDependencies);
  }
}
