/*
 * Builds FaceRecognizerProviderImpl objects for Dagger from a Context provider and an
 * AppEnvironmentInfo provider. create() just keeps the providers. get() resolves both and hands
 * them to newInstance, which calls the constructor.
 */
package ru.ixberix.migrant.feature.biometria.camera.selfie;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.platform.AppEnvironmentInfo;

public final class FaceRecognizerProviderImpl_Factory implements Factory<FaceRecognizerProviderImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AppEnvironmentInfo> appEnvironmentInfoProvider;

  public FaceRecognizerProviderImpl_Factory(Provider<Context> contextProvider,
      Provider<AppEnvironmentInfo> appEnvironmentInfoProvider) {
    this.contextProvider = contextProvider;
    this.appEnvironmentInfoProvider = appEnvironmentInfoProvider;
  }

  @Override
  public FaceRecognizerProviderImpl get() {
    // Context is resolved before AppEnvironmentInfo to match the constructor's parameter order,
    // and each call returns a new instance.
    return newInstance(contextProvider.get(), appEnvironmentInfoProvider.get());
  }

  public static FaceRecognizerProviderImpl_Factory create(Provider<Context> contextProvider,
      Provider<AppEnvironmentInfo> appEnvironmentInfoProvider) {
    return new FaceRecognizerProviderImpl_Factory(contextProvider, appEnvironmentInfoProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the object without any providers.
   */
  public static FaceRecognizerProviderImpl newInstance(Context context,
      AppEnvironmentInfo appEnvironmentInfo) {
    return new FaceRecognizerProviderImpl(context, appEnvironmentInfo);
  }
}
