/*
 * Builds BiometriaCameraManagerImpl objects for Dagger. create() only stores three providers and
 * resolves nothing. get() asks each provider for its value, in the constructor's order (Context,
 * FaceRecognizerProvider, AuthPrefs), and passes them to newInstance, which calls the constructor.
 * Each get() call returns a new manager.
 */
package ru.ixberix.migrant.feature.biometria.camera.selfie;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.data.prefs.AuthPrefs;

public final class BiometriaCameraManagerImpl_Factory implements Factory<BiometriaCameraManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<FaceRecognizerProvider> faceRecognizerProvider;

  private final Provider<AuthPrefs> authPrefsProvider;

  public BiometriaCameraManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<FaceRecognizerProvider> faceRecognizerProviderProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    this.contextProvider = contextProvider;
    // The constructor parameter is named faceRecognizerProviderProvider, but the field is
    // faceRecognizerProvider; both refer to the provider of FaceRecognizerProvider.
    this.faceRecognizerProvider = faceRecognizerProviderProvider;
    this.authPrefsProvider = authPrefsProvider;
  }

  @Override
  public BiometriaCameraManagerImpl get() {
    // Every call asks all three providers again, so whether the arguments are shared between
    // managers depends on the providers passed in.
    return newInstance(contextProvider.get(), faceRecognizerProvider.get(), authPrefsProvider.get());
  }

  public static BiometriaCameraManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<FaceRecognizerProvider> faceRecognizerProviderProvider,
      Provider<AuthPrefs> authPrefsProvider) {
    return new BiometriaCameraManagerImpl_Factory(contextProvider, faceRecognizerProviderProvider, authPrefsProvider);
  }

  public static BiometriaCameraManagerImpl newInstance(Context context,
      FaceRecognizerProvider faceRecognizerProvider, AuthPrefs authPrefs) {
    return new BiometriaCameraManagerImpl(context, faceRecognizerProvider, authPrefs);
  }
}
