/*
 * Builds CaptchaRepositoryImpl objects from two network API dependencies, CaptchaRestApi and
 * CaptchaEpguRestApi. Each dependency arrives as a Provider stored in a final field. Each get()
 * call pulls one value from both providers and hands them to newInstance(), so every call
 * constructs a new repository. create() is how a component wires in the providers, and
 * newInstance() serves callers that already hold both APIs.
 */
package ru.ixberix.migrant.feature.captcha.domain.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.captcha.network.CaptchaEpguRestApi;
import ru.ixberix.migrant.feature.captcha.network.CaptchaRestApi;

public final class CaptchaRepositoryImpl_Factory implements Factory<CaptchaRepositoryImpl> {
  private final Provider<CaptchaRestApi> captchaRestApiProvider;

  private final Provider<CaptchaEpguRestApi> captchaEpguRestApiProvider;

  public CaptchaRepositoryImpl_Factory(Provider<CaptchaRestApi> captchaRestApiProvider,
      Provider<CaptchaEpguRestApi> captchaEpguRestApiProvider) {
    this.captchaRestApiProvider = captchaRestApiProvider;
    this.captchaEpguRestApiProvider = captchaEpguRestApiProvider;
  }

  @Override
  public CaptchaRepositoryImpl get() {
    // The argument order must match the constructor: CaptchaRestApi first, then
    // CaptchaEpguRestApi.
    return newInstance(captchaRestApiProvider.get(), captchaEpguRestApiProvider.get());
  }

  public static CaptchaRepositoryImpl_Factory create(
      Provider<CaptchaRestApi> captchaRestApiProvider,
      Provider<CaptchaEpguRestApi> captchaEpguRestApiProvider) {
    return new CaptchaRepositoryImpl_Factory(captchaRestApiProvider, captchaEpguRestApiProvider);
  }

  public static CaptchaRepositoryImpl newInstance(CaptchaRestApi captchaRestApi,
      CaptchaEpguRestApi captchaEpguRestApi) {
    return new CaptchaRepositoryImpl(captchaRestApi, captchaEpguRestApi);
  }
}
