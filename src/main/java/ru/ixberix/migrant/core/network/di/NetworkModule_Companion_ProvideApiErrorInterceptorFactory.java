/*
 * Exposes NetworkModule.Companion.provideApiErrorInterceptor as a Factory of ApiErrorInterceptor.
 * get() resolves an HttpResponseLogger and a Session and passes them to the static
 * provideApiErrorInterceptor. That method calls the module method and rejects a null result. The
 * HTTP client builder factories in this package take ApiErrorInterceptor providers as input.
 */
package ru.ixberix.migrant.core.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.network.error.ApiErrorInterceptor;
import ru.ixberix.migrant.data.auth.Session;
import ru.obvera.healthcheck.api.HttpResponseLogger;

public final class NetworkModule_Companion_ProvideApiErrorInterceptorFactory implements Factory<ApiErrorInterceptor> {
  private final Provider<HttpResponseLogger> httpResponseLoggerProvider;

  private final Provider<Session> sessionProvider;

  public NetworkModule_Companion_ProvideApiErrorInterceptorFactory(
      Provider<HttpResponseLogger> httpResponseLoggerProvider, Provider<Session> sessionProvider) {
    this.httpResponseLoggerProvider = httpResponseLoggerProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ApiErrorInterceptor get() {
    return provideApiErrorInterceptor(httpResponseLoggerProvider.get(), sessionProvider.get());
  }

  public static NetworkModule_Companion_ProvideApiErrorInterceptorFactory create(
      Provider<HttpResponseLogger> httpResponseLoggerProvider, Provider<Session> sessionProvider) {
    return new NetworkModule_Companion_ProvideApiErrorInterceptorFactory(httpResponseLoggerProvider, sessionProvider);
  }

  public static ApiErrorInterceptor provideApiErrorInterceptor(HttpResponseLogger httpResponseLogger,
      Session session) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of get() never receive a null interceptor.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideApiErrorInterceptor(httpResponseLogger, session));
  }
}
