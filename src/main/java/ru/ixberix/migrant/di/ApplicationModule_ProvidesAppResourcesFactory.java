/*
 * Supplies the app's Resources by passing a Context from the provider to the module's
 * providesAppResources. The module and provider are set once through create. Every get repeats the
 * lookup, and a null result is refused with an exception.
 */
package ru.ixberix.migrant.di;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesAppResourcesFactory implements Factory<Resources> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesAppResourcesFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return providesAppResources(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidesAppResourcesFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesAppResourcesFactory(module, contextProvider);
  }

  /**
   * Any change in how Resources are obtained belongs in the module method; this wrapper only
   * forwards the context and checks for null.
   */
  public static Resources providesAppResources(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppResources(context));
  }
}
