/*
 * Supplies a DebugDetector that the module builds from a Context, and refuses a null result. The
 * module and the context provider are fixed at construction through create. Each get call asks the
 * provider for the context and the module for a detector again, so the factory itself keeps no
 * detector between calls.
 */
package ru.ixberix.migrant.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obvera.safety.debugger.DebugDetector;

public final class ApplicationModule_ProvideDebugDetectorFactory implements Factory<DebugDetector> {
  private final ApplicationModule module;

  private final Provider<Context> applicationContextProvider;

  public ApplicationModule_ProvideDebugDetectorFactory(ApplicationModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public DebugDetector get() {
    return provideDebugDetector(module, applicationContextProvider.get());
  }

  public static ApplicationModule_ProvideDebugDetectorFactory create(ApplicationModule module,
      Provider<Context> applicationContextProvider) {
    return new ApplicationModule_ProvideDebugDetectorFactory(module, applicationContextProvider);
  }

  /**
   * Callers that hold an existing context can use this static entry directly, bypassing the
   * provider, and still get the same non-null check.
   */
  public static DebugDetector provideDebugDetector(ApplicationModule instance,
      Context applicationContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideDebugDetector(applicationContext));
  }
}
