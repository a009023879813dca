/*
 * Exposes NetworkModule.Companion.provideBiometriaBaseHttpClientBuilder as a Factory of
 * OkHttpClient.Builder. It uses the same five inputs as the base HTTP client builder factory: a
 * UserAgentInterceptor, two ApiErrorInterceptor sources, a CertificatePinner and an
 * HttpLoggingInterceptor. The two factories differ only in which module method they call, so both
 * builders are assembled from the same kinds of parts. get() resolves the providers per call and
 * routes them through the static method, which rejects a null builder.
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

public final class NetworkModule_Companion_ProvideBiometriaBaseHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<ApiErrorInterceptor> apiErrorInterceptorProvider;

  /**
   * Has the same type as apiErrorInterceptorProvider; only position tells them apart, so field,
   * constructor and create() order must stay aligned.
   */
  private final Provider<ApiErrorInterceptor> apiErrorInterceptorWithoutLogProvider;

  private final Provider<CertificatePinner> certificatePinnerProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public NetworkModule_Companion_ProvideBiometriaBaseHttpClientBuilderFactory(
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
    // Argument order mirrors the module method's parameters; the two ApiErrorInterceptor values
    // are second and third, and exchanging them compiles without error.
    return provideBiometriaBaseHttpClientBuilder(userAgentInterceptorProvider.get(), apiErrorInterceptorProvider.get(), apiErrorInterceptorWithoutLogProvider.get(), certificatePinnerProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static NetworkModule_Companion_ProvideBiometriaBaseHttpClientBuilderFactory create(
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ApiErrorInterceptor> apiErrorInterceptorProvider,
      Provider<ApiErrorInterceptor> apiErrorInterceptorWithoutLogProvider,
      Provider<CertificatePinner> certificatePinnerProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new NetworkModule_Companion_ProvideBiometriaBaseHttpClientBuilderFactory(userAgentInterceptorProvider, apiErrorInterceptorProvider, apiErrorInterceptorWithoutLogProvider, certificatePinnerProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient.Builder provideBiometriaBaseHttpClientBuilder(
      UserAgentInterceptor userAgentInterceptor, ApiErrorInterceptor apiErrorInterceptor,
      ApiErrorInterceptor apiErrorInterceptorWithoutLog, CertificatePinner certificatePinner,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    // A null return from the module method becomes a NullPointerException here, before any caller
    // can use the builder.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideBiometriaBaseHttpClientBuilder(userAgentInterceptor, apiErrorInterceptor, apiErrorInterceptorWithoutLog, certificatePinner, httpLoggingInterceptor));
  }
}
