/*
 * Exposes NetworkModule.Companion.provideBaseHttpClientBuilder as a Factory of
 * OkHttpClient.Builder. The factory holds five providers: a UserAgentInterceptor, two
 * ApiErrorInterceptor sources, a CertificatePinner and an HttpLoggingInterceptor. get() resolves
 * all five at call time and hands them to the static provideBaseHttpClientBuilder, which calls the
 * module method and rejects a null result. Code that already holds the five values can call the
 * static method directly and skip the providers.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.ixberix.migrant.core.network.error.ApiErrorInterceptor;
import ru.ixberix.migrant.core.network.interceptor.UserAgentInterceptor;

public final class NetworkModule_Companion_ProvideBaseHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<ApiErrorInterceptor> apiErrorInterceptorProvider;

  /**
   * Shares its type with apiErrorInterceptorProvider, so the compiler cannot catch the two being
   * swapped; the constructor, create() and get() all keep apiErrorInterceptorProvider first and
   * this one second.
   */
  private final Provider<ApiErrorInterceptor> apiErrorInterceptorWithoutLogProvider;

  private final Provider<CertificatePinner> certificatePinnerProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public NetworkModule_Companion_ProvideBaseHttpClientBuilderFactory(
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ApiErrorInterceptor> apiErrorInterceptorProvider,
      Provider<ApiErrorInterceptor> apiErrorInterceptorWithoutLogProvider,
      Provider<CertificatePinner> certificatePinnerProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.apiErrorInterceptorProvider = apiErrorInterceptorProvider;
    this.apiErrorInterceptorWithoutLogProvider = apiErrorInterceptorWithoutLogProvider;
    this.certificatePinnerProvider = certificatePinnerProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // The two ApiErrorInterceptor values go second and third, in the same order as the fields;
    // swapping them would still compile but hand the module the wrong interceptor in each slot.
    return provideBaseHttpClientBuilder(userAgentInterceptorProvider.get(), apiErrorInterceptorProvider.get(), apiErrorInterceptorWithoutLogProvider.get(), certificatePinnerProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static NetworkModule_Companion_ProvideBaseHttpClientBuilderFactory create(
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ApiErrorInterceptor> apiErrorInterceptorProvider,
      Provider<ApiErrorInterceptor> apiErrorInterceptorWithoutLogProvider,
      Provider<CertificatePinner> certificatePinnerProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new NetworkModule_Companion_ProvideBaseHttpClientBuilderFactory(userAgentInterceptorProvider, apiErrorInterceptorProvider, apiErrorInterceptorWithoutLogProvider, certificatePinnerProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient.Builder provideBaseHttpClientBuilder(
      UserAgentInterceptor userAgentInterceptor, ApiErrorInterceptor apiErrorInterceptor,
      ApiErrorInterceptor apiErrorInterceptorWithoutLog,
      CertificatePinner certificatePinnerProvider,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    // A null builder from the module raises NullPointerException here instead of reaching the
    // caller of get().
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideBaseHttpClientBuilder(userAgentInterceptor, apiErrorInterceptor, apiErrorInterceptorWithoutLog, certificatePinnerProvider, httpLoggingInterceptor));
  }
}
