/*
 * Supplies an EmulatorDetector produced by the module's provideEmulatorDetector from an
 * application Context. create fixes the module and the context provider, and get joins them on
 * demand. A null returned by the module is turned into an exception at this point, so dependents
 * never receive a missing detector.
 */
package ru.ixberix.migrant.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obvera.safety.emulator.EmulatorDetector;

public final class ApplicationModule_ProvideEmulatorDetectorFactory implements Factory<EmulatorDetector> {
  private final ApplicationModule module;

  private final Provider<Context> applicationContextProvider;

  public ApplicationModule_ProvideEmulatorDetectorFactory(ApplicationModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public EmulatorDetector get() {
    // The factory does not hold the context; it fetches it from the provider on every call and
    // then builds through the static path below.
    return provideEmulatorDetector(module, applicationContextProvider.get());
  }

  public static ApplicationModule_ProvideEmulatorDetectorFactory create(
      ApplicationModule module, Provider<Context> applicationContextProvider) {
    return new ApplicationModule_ProvideEmulatorDetectorFactory(module, applicationContextProvider);
  }

  public static EmulatorDetector provideEmulatorDetector(ApplicationModule instance,
      Context applicationContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideEmulatorDetector(applicationContext));
  }
}
