/*
 * Provides a BiometriaCameraManager by passing an Android Context, a FaceRecognizerProvider and
 * AuthPrefs to BiometriaModule.Companion.provideSelfieCameraManager. The three inputs are stored
 * as providers and resolved only inside get, which then calls the static helper that enforces a
 * non-null result.
 */
package ru.ixberix.migrant.feature.biometria.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.AuthPrefs;
import ru.ixberix.migrant.feature.biometria.camera.selfie.BiometriaCameraManager;
import ru.ixberix.migrant.feature.biometria.camera.selfie.FaceRecognizerProvider;

public final class BiometriaModule_Companion_ProvideSelfieCameraManagerFactory implements Factory<BiometriaCameraManager> {
  private final Provider<Context> contextProvider;

  /**
   * Wraps a FaceRecognizerProvider in a Dagger Provider, so calling get on this field yields the
   * FaceRecognizerProvider object that the module method receives.
   */
  private final Provider<FaceRecognizerProvider> faceRecognizerProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public BiometriaModule_Companion_ProvideSelfieCameraManagerFactory(
      Provider<Context> contextProvider,
      Provider<FaceRecognizerProvider> faceRecognizerProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    this.contextProvider = contextProvider;
    this.faceRecognizerProvider = faceRecognizerProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public BiometriaCameraManager get() {
    // Resolves context, recognizer provider and prefs in that order on every call; repeated calls
    // give a new manager unless the bindings or module method return a shared one.
    return provideSelfieCameraManager(contextProvider.get(), faceRecognizerProvider.get(), authPrefsProvider.get());
  }

  public static BiometriaModule_Companion_ProvideSelfieCameraManagerFactory create(
      Provider<Context> contextProvider,
      Provider<FaceRecognizerProvider> faceRecognizerProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    return new BiometriaModule_Companion_ProvideSelfieCameraManagerFactory(contextProvider, faceRecognizerProvider, authPrefsProvider);
  }

  public static BiometriaCameraManager provideSelfieCameraManager(Context context,
      FaceRecognizerProvider faceRecognizerProvider, AuthPrefs authPrefs) {
    // A null manager from the module method triggers a NullPointerException instead of reaching
    // the injection site.
    return Preconditions.checkNotNullFromProvides(BiometriaModule.Companion.provideSelfieCameraManager(context, faceRecognizerProvider, authPrefs));
  }
}
