/*
 * Supplies a RootDetector by handing an application Context to the module's provideRootDetector.
 * The module and the context provider are fixed through create. Each get resolves the context and
 * delegates to the static method, which fails on a null result instead of returning it.
 */
package ru.ixberix.migrant.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obvera.safety.root.RootDetector;

public final class ApplicationModule_ProvideRootDetectorFactory implements Factory<RootDetector> {
  private final ApplicationModule module;

  private final Provider<Context> applicationContextProvider;

  public ApplicationModule_ProvideRootDetectorFactory(ApplicationModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public RootDetector get() {
    return provideRootDetector(module, applicationContextProvider.get());
  }

  public static ApplicationModule_ProvideRootDetectorFactory create(ApplicationModule module,
      Provider<Context> applicationContextProvider) {
    return new ApplicationModule_ProvideRootDetectorFactory(module, applicationContextProvider);
  }

  /**
   * This is the single place where the module method is called, so both get and direct callers go
   * through the same null check.
   */
  public static RootDetector provideRootDetector(ApplicationModule instance,
      Context applicationContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideRootDetector(applicationContext));
  }
}
