/*
 * Supplies AppEnvironmentInfo that the module derives from a Context. The factory holds the module
 * and a context provider set through create. On each get it resolves the context and calls
 * providesAppEnvironmentInfo, and it throws rather than returning null.
 */
package ru.ixberix.migrant.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.platform.AppEnvironmentInfo;

public final class ApplicationModule_ProvidesAppEnvironmentInfoFactory implements Factory<AppEnvironmentInfo> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesAppEnvironmentInfoFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppEnvironmentInfo get() {
    return providesAppEnvironmentInfo(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidesAppEnvironmentInfoFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesAppEnvironmentInfoFactory(module, contextProvider);
  }

  /**
   * A direct static route for callers that already have a context; the module method and the
   * non-null check are the same as for get.
   */
  public static AppEnvironmentInfo providesAppEnvironmentInfo(ApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppEnvironmentInfo(context));
  }
}
