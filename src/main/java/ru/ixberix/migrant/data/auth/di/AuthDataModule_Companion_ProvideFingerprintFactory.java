/*
 * Supplies Fingerprint objects for Dagger by passing the Application from its provider to
 * AuthDataModule.Companion.provideFingerprint; create only wraps the provider.
 */
package ru.ixberix.migrant.data.auth.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.obvera.fingerprint.Fingerprint;

public final class AuthDataModule_Companion_ProvideFingerprintFactory implements Factory<Fingerprint> {
  private final Provider<Application> applicationProvider;

  public AuthDataModule_Companion_ProvideFingerprintFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Fingerprint get() {
    return provideFingerprint(applicationProvider.get());
  }

  public static AuthDataModule_Companion_ProvideFingerprintFactory create(
      Provider<Application> applicationProvider) {
    return new AuthDataModule_Companion_ProvideFingerprintFactory(applicationProvider);
  }

  public static Fingerprint provideFingerprint(Application application) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // null is never injected.
    return Preconditions.checkNotNullFromProvides(AuthDataModule.Companion.provideFingerprint(application));
  }
}
