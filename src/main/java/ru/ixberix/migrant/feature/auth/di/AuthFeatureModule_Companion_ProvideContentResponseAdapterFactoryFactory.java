/*
 * Supplies the ContentResponseAdapterFactory by passing an HttpResponseLogger from its provider to
 * AuthFeatureModule.Companion.provideContentResponseAdapterFactory. The static
 * provideContentResponseAdapterFactory does the same for a caller that already holds a logger, and
 * it rejects a null result.
 */
package ru.ixberix.migrant.feature.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.auth.network.ContentResponseAdapterFactory;
import ru.obvera.healthcheck.api.HttpResponseLogger;

public final class AuthFeatureModule_Companion_ProvideContentResponseAdapterFactoryFactory implements Factory<ContentResponseAdapterFactory> {
  private final Provider<HttpResponseLogger> httpResponseLoggerProvider;

  public AuthFeatureModule_Companion_ProvideContentResponseAdapterFactoryFactory(
      Provider<HttpResponseLogger> httpResponseLoggerProvider) {
    this.httpResponseLoggerProvider = httpResponseLoggerProvider;
  }

  @Override
  public ContentResponseAdapterFactory get() {
    // The logger is fetched again on each call and nothing is kept, so repeated calls invoke the
    // module method again.
    return provideContentResponseAdapterFactory(httpResponseLoggerProvider.get());
  }

  public static AuthFeatureModule_Companion_ProvideContentResponseAdapterFactoryFactory create(
      Provider<HttpResponseLogger> httpResponseLoggerProvider) {
    return new AuthFeatureModule_Companion_ProvideContentResponseAdapterFactoryFactory(httpResponseLoggerProvider);
  }

  public static ContentResponseAdapterFactory provideContentResponseAdapterFactory(
      HttpResponseLogger httpResponseLogger) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AuthFeatureModule.Companion.provideContentResponseAdapterFactory(httpResponseLogger));
  }
}
