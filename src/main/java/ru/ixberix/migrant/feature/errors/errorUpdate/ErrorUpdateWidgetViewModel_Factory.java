/*
 * Creates ErrorUpdateWidgetViewModel instances from a BaseDependencies provider. get resolves the
 * provider on every call and delegates to newInstance, so each call yields a new view model rather
 * than a cached one.
 */
package ru.ixberix.migrant.feature.errors.errorUpdate;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.core.common.BaseDependencies;

public final class ErrorUpdateWidgetViewModel_Factory implements Factory<ErrorUpdateWidgetViewModel> {
  private final Provider<BaseDependencies> baseDependenciesProvider;

  public ErrorUpdateWidgetViewModel_Factory(Provider<BaseDependencies> baseDependenciesProvider) {
    this.baseDependenciesProvider = baseDependenciesProvider;
  }

  @Override
  public ErrorUpdateWidgetViewModel get() {
    return newInstance(baseDependenciesProvider.get());
  }

  public static ErrorUpdateWidgetViewModel_Factory create(
      Provider<BaseDependencies> baseDependenciesProvider) {
    return new ErrorUpdateWidgetViewModel_Factory(baseDependenciesProvider);
  }

  /**
   * Serves callers that already hold the dependency and need no provider.
   */
  public static ErrorUpdateWidgetViewModel newInstance(BaseDependencies baseDependencies) {
    return new ErrorUpdateWidgetViewModel(baseDependencies);
  }
}
