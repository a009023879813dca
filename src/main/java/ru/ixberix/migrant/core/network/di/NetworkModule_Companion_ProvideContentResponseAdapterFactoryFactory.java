/*
 * Exposes NetworkModule.Companion.provideContentResponseAdapterFactory as a Factory of
 * ContentResponseAdapterFactory. Its only input is an HttpResponseLogger, resolved from a provider
 * on each get(). The static provideContentResponseAdapterFactory calls the module method and
 * passes the result through checkNotNullFromProvides.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.network.classesFromAuth.ContentResponseAdapterFactory;
import ru.obvera.healthcheck.api.HttpResponseLogger;

public final class NetworkModule_Companion_ProvideContentResponseAdapterFactoryFactory implements Factory<ContentResponseAdapterFactory> {
  private final Provider<HttpResponseLogger> httpResponseLoggerProvider;

  public NetworkModule_Companion_ProvideContentResponseAdapterFactoryFactory(
      Provider<HttpResponseLogger> httpResponseLoggerProvider) {
    this.httpResponseLoggerProvider = httpResponseLoggerProvider;
  }

  @Override
  public ContentResponseAdapterFactory get() {
    return provideContentResponseAdapterFactory(httpResponseLoggerProvider.get());
  }

  public static NetworkModule_Companion_ProvideContentResponseAdapterFactoryFactory create(
      Provider<HttpResponseLogger> httpResponseLoggerProvider) {
    return new NetworkModule_Companion_ProvideContentResponseAdapterFactoryFactory(httpResponseLoggerProvider);
  }

  public static ContentResponseAdapterFactory provideContentResponseAdapterFactory(
      HttpResponseLogger httpResponseLogger) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a null
    // adapter factory never reaches callers of get().
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideContentResponseAdapterFactory(httpResponseLogger));
  }
}
