/*
 * Dagger Factory for HttpResponseLoggerImpl, which takes a HealthCheckReporter in its constructor.
 * get pulls the reporter from the stored provider and calls newInstance, which calls the
 * constructor directly. Unlike the NetworkModule factories there is no null check, since a
 * constructor cannot return null.
 */
package ru.ixberix.migrant.core.network.logger;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.obvera.healthcheck.HealthCheckReporter;

public final class HttpResponseLoggerImpl_Factory implements Factory<HttpResponseLoggerImpl> {
  private final Provider<HealthCheckReporter> healthCheckReporterProvider;

  public HttpResponseLoggerImpl_Factory(Provider<HealthCheckReporter> healthCheckReporterProvider) {
    this.healthCheckReporterProvider = healthCheckReporterProvider;
  }

  @Override
  public HttpResponseLoggerImpl get() {
    return newInstance(healthCheckReporterProvider.get());
  }

  public static HttpResponseLoggerImpl_Factory create(
      Provider<HealthCheckReporter> healthCheckReporterProvider) {
    return new HttpResponseLoggerImpl_Factory(healthCheckReporterProvider);
  }

  public static HttpResponseLoggerImpl newInstance(HealthCheckReporter healthCheckReporter) {
    return new HttpResponseLoggerImpl(healthCheckReporter);
  }
}
