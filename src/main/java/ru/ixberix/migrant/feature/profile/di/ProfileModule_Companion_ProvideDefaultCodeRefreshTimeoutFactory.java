/*
 * Provides the default code refresh Duration from the ProfileModule companion through one shared
 * factory instance.
 */
package ru.ixberix.migrant.feature.profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.time.Duration;

public final class ProfileModule_Companion_ProvideDefaultCodeRefreshTimeoutFactory implements Factory<Duration> {
  @Override
  public Duration get() {
    return provideDefaultCodeRefreshTimeout();
  }

  public static ProfileModule_Companion_ProvideDefaultCodeRefreshTimeoutFactory create() {
    // The factory has no fields, so every caller shares the single holder instance.
    return InstanceHolder.INSTANCE;
  }

  public static Duration provideDefaultCodeRefreshTimeout() {
    return Preconditions.checkNotNullFromProvides(ProfileModule.Companion.provideDefaultCodeRefreshTimeout());
  }

  /**
   * Holder idiom: INSTANCE is created on first access to this nested class. JVM class
   * initialization makes that happen once, even across threads.
   */
  private static final class InstanceHolder {
    private static final ProfileModule_Companion_ProvideDefaultCodeRefreshTimeoutFactory INSTANCE = new ProfileModule_Companion_ProvideDefaultCodeRefreshTimeoutFactory();
  }
}
