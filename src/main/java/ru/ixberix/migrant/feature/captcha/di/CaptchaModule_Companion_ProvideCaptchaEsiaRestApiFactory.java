/*
 * Supplies a CaptchaEpguRestApi to Dagger by taking a Retrofit from the stored provider and
 * passing it to the module companion's provideCaptchaEsiaRestApi method. A null result is rejected
 * at once.
 */
package ru.ixberix.migrant.feature.captcha.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.feature.captcha.network.CaptchaEpguRestApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CaptchaModule_Companion_ProvideCaptchaEsiaRestApiFactory implements Factory<CaptchaEpguRestApi> {
  // This provider is asked again on every get() call; the factory caches nothing, so whether
  // Retrofit is shared depends on how it is bound.
  private final Provider<Retrofit> retrofitProvider;

  public CaptchaModule_Companion_ProvideCaptchaEsiaRestApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CaptchaEpguRestApi get() {
    return provideCaptchaEsiaRestApi(retrofitProvider.get());
  }

  public static CaptchaModule_Companion_ProvideCaptchaEsiaRestApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new CaptchaModule_Companion_ProvideCaptchaEsiaRestApiFactory(retrofitProvider);
  }

  // Callers that already hold a Retrofit can use this directly; checkNotNullFromProvides throws
  // NullPointerException if the module method returns null.
  public static CaptchaEpguRestApi provideCaptchaEsiaRestApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(CaptchaModule.Companion.provideCaptchaEsiaRestApi(retrofit));
  }
}
