/*
 * Creates RequestLoginUrlUseCase objects for Dagger from four dependencies: an auth repository, an
 * analytics manager, a RawCryptoAuthHttpRequestApi and a coroutine dispatcher. The providers are
 * stored by the constructor or by create(). On every call, get() queries each of them in field
 * order and forwards the results to newInstance, which makes the single constructor call.
 */
package ru.ixberix.migrant.feature.auth.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.auth.repository.AuthRepository;
import ru.ixberix.migrant.trust_crypto_base.di.RawCryptoAuthHttpRequestApi;
import ru.obvera.analytics.AnalyticsManager;

public final class RequestLoginUrlUseCase_Factory implements Factory<RequestLoginUrlUseCase> {
  private final Provider<AuthRepository> repositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * This factory never calls the API itself; it only passes the provided instance on to the use
   * case.
   */
  private final Provider<RawCryptoAuthHttpRequestApi> rawCryptoAuthHttpRequestApiProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RequestLoginUrlUseCase_Factory(Provider<AuthRepository> repositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RawCryptoAuthHttpRequestApi> rawCryptoAuthHttpRequestApiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rawCryptoAuthHttpRequestApiProvider = rawCryptoAuthHttpRequestApiProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RequestLoginUrlUseCase get() {
    // Providers are queried left to right, so if the analytics provider throws, the crypto API and
    // dispatcher providers are never reached.
    return newInstance(repositoryProvider.get(), analyticsManagerProvider.get(), rawCryptoAuthHttpRequestApiProvider.get(), dispatcherProvider.get());
  }

  public static RequestLoginUrlUseCase_Factory create(Provider<AuthRepository> repositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RawCryptoAuthHttpRequestApi> rawCryptoAuthHttpRequestApiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RequestLoginUrlUseCase_Factory(repositoryProvider, analyticsManagerProvider, rawCryptoAuthHttpRequestApiProvider, dispatcherProvider);
  }

  public static RequestLoginUrlUseCase newInstance(AuthRepository repository,
      AnalyticsManager analyticsManager, RawCryptoAuthHttpRequestApi rawCryptoAuthHttpRequestApi,
      CoroutineDispatcher dispatcher) {
    return new RequestLoginUrlUseCase(repository, analyticsManager, rawCryptoAuthHttpRequestApi, dispatcher);
  }
}
