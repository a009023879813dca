/*
 * Builds GetLoginDataUseCase instances from three providers: analytics, a raw crypto auth HTTP
 * request API and a coroutine dispatcher. The constructor and create only store the providers.
 * Each get resolves all three in that order and passes them through newInstance to the use case
 * constructor, creating a new use case each time.
 */
package ru.ixberix.migrant.feature.auth.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.trust_crypto_base.di.RawCryptoAuthHttpRequestApi;
import ru.obvera.analytics.AnalyticsManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class GetLoginDataUseCase_Factory implements Factory<GetLoginDataUseCase> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<RawCryptoAuthHttpRequestApi> rawCryptoAuthHttpRequestApiProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public GetLoginDataUseCase_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RawCryptoAuthHttpRequestApi> rawCryptoAuthHttpRequestApiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.rawCryptoAuthHttpRequestApiProvider = rawCryptoAuthHttpRequestApiProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetLoginDataUseCase get() {
    // Each provider is asked again on every call, and the factory keeps no result between calls.
    return newInstance(analyticsManagerProvider.get(), rawCryptoAuthHttpRequestApiProvider.get(), dispatcherProvider.get());
  }

  public static GetLoginDataUseCase_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<RawCryptoAuthHttpRequestApi> rawCryptoAuthHttpRequestApiProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GetLoginDataUseCase_Factory(analyticsManagerProvider, rawCryptoAuthHttpRequestApiProvider, dispatcherProvider);
  }

  // Builds the use case from values the caller already holds. No provider is touched and no
  // argument is checked.
  public static GetLoginDataUseCase newInstance(AnalyticsManager analyticsManager,
      RawCryptoAuthHttpRequestApi rawCryptoAuthHttpRequestApi, CoroutineDispatcher dispatcher) {
    return new GetLoginDataUseCase(analyticsManager, rawCryptoAuthHttpRequestApi, dispatcher);
  }
}
