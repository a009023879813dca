/*
 * Supplies an OkHttpClient.Builder by pulling five dependencies from javax.inject providers and
 * handing them to NetworkModule.Companion.provideDisclaimersBaseHttpClientBuilder. The providers
 * are stored at construction and resolved only when get() runs, so building the factory itself
 * touches none of them. The static provide method is the one place the module is called, and it
 * rejects a null result through Dagger's Preconditions check.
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

public final class NetworkModule_Companion_ProvideDisclaimersBaseHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<ApiErrorInterceptor> apiErrorInterceptorProvider;

  /**
   * A second provider of the same ApiErrorInterceptor type as the field above. Because the types
   * match, swapping the two anywhere in this class would still compile but pass each interceptor
   * into the other's parameter.
   */
  private final Provider<ApiErrorInterceptor> apiErrorInterceptorWithoutLogProvider;

  private final Provider<CertificatePinner> certificatePinnerProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public NetworkModule_Companion_ProvideDisclaimersBaseHttpClientBuilderFactory(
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
    // Resolves every provider anew on each call, left to right in argument order, and keeps
    // nothing between calls; if one provider throws, the ones after it are not queried.
    return provideDisclaimersBaseHttpClientBuilder(userAgentInterceptorProvider.get(), apiErrorInterceptorProvider.get(), apiErrorInterceptorWithoutLogProvider.get(), certificatePinnerProvider.get(), httpLoggingInterceptorProvider.get());
  }

  public static NetworkModule_Companion_ProvideDisclaimersBaseHttpClientBuilderFactory create(
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ApiErrorInterceptor> apiErrorInterceptorProvider,
      Provider<ApiErrorInterceptor> apiErrorInterceptorWithoutLogProvider,
      Provider<CertificatePinner> certificatePinnerProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new NetworkModule_Companion_ProvideDisclaimersBaseHttpClientBuilderFactory(userAgentInterceptorProvider, apiErrorInterceptorProvider, apiErrorInterceptorWithoutLogProvider, certificatePinnerProvider, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient.Builder provideDisclaimersBaseHttpClientBuilder(
      UserAgentInterceptor userAgentInterceptor, ApiErrorInterceptor apiErrorInterceptor,
      ApiErrorInterceptor apiErrorInterceptorWithoutLog, CertificatePinner certificatePinner,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers of this method never receive null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideDisclaimersBaseHttpClientBuilder(userAgentInterceptor, apiErrorInterceptor, apiErrorInterceptorWithoutLog, certificatePinner, httpLoggingInterceptor));
  }
}
