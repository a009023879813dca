/*
 * Supplies a CaptchaRestApi to Dagger by resolving a Retrofit from the stored provider and passing
 * it to the module companion's provideCaptchaRestApi method. A null result is rejected rather than
 * injected.
 */
package ru.ixberix.migrant.feature.captcha.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.ixberix.migrant.feature.captcha.network.CaptchaRestApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CaptchaModule_Companion_ProvideCaptchaRestApiFactory implements Factory<CaptchaRestApi> {
  // This provider is queried on each get(); the factory keeps no instance, so reuse of Retrofit
  // depends on its binding.
  private final Provider<Retrofit> retrofitProvider;

  public CaptchaModule_Companion_ProvideCaptchaRestApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CaptchaRestApi get() {
    return provideCaptchaRestApi(retrofitProvider.get());
  }

  public static CaptchaModule_Companion_ProvideCaptchaRestApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new CaptchaModule_Companion_ProvideCaptchaRestApiFactory(retrofitProvider);
  }

  // Callers can use this static form without a Provider; checkNotNullFromProvides throws
  // NullPointerException if the module method yields null.
  public static CaptchaRestApi provideCaptchaRestApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(CaptchaModule.Companion.provideCaptchaRestApi(retrofit));
  }
}
