/*
 * Constructs LoadInitialLocalizationUseCase from a Context and a Resources object taken from two
 * providers; get() resolves both per call and delegates to newInstance, which returns a new use
 * case each time.
 */
package ru.ixberix.migrant.core.localization.domain.usecase;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadInitialLocalizationUseCase_Factory implements Factory<LoadInitialLocalizationUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  public LoadInitialLocalizationUseCase_Factory(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LoadInitialLocalizationUseCase get() {
    // Context is resolved before Resources, matching the constructor order; a provider that fails
    // stops construction before the use case exists.
    return newInstance(contextProvider.get(), resourcesProvider.get());
  }

  public static LoadInitialLocalizationUseCase_Factory create(Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider) {
    return new LoadInitialLocalizationUseCase_Factory(contextProvider, resourcesProvider);
  }

  public static LoadInitialLocalizationUseCase newInstance(Context context, Resources resources) {
    return new LoadInitialLocalizationUseCase(context, resources);
  }
}
