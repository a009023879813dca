/*
 * Dagger factory that keeps a dispatcher provider and a health check reporter provider and
 * combines their values into a use case on demand. The constructor and create() only store the two
 * providers, and neither provider is read until get() is called.
 */
package ru.obvera.trust.crypto.base.screens.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.obvera.healthcheck.HealthCheckReporter;

/**
 * Creates a SendTcbEventHealthCheckUseCase around the supplied CoroutineDispatcher and reporter. Each get()
 * yields a new use case, and nothing is reused here.
 */
public final class SendTcbEventHealthCheckUseCase_Factory implements Factory<SendTcbEventHealthCheckUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<HealthCheckReporter> healthCheckReporterProvider;

  public SendTcbEventHealthCheckUseCase_Factory(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<HealthCheckReporter> healthCheckReporterProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.healthCheckReporterProvider = healthCheckReporterProvider;
  }

  @Override
  public SendTcbEventHealthCheckUseCase get() {
    // Both providers are asked on every call, dispatcher first, so the use case receives whatever
    // each provider returns at that moment.
    return newInstance(dispatcherProvider.get(), healthCheckReporterProvider.get());
  }

  public static SendTcbEventHealthCheckUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<HealthCheckReporter> healthCheckReporterProvider) {
    return new SendTcbEventHealthCheckUseCase_Factory(dispatcherProvider, healthCheckReporterProvider);
  }

  /**
   * Static path that bypasses the providers, for callers that already hold both values. Its
   * arguments go to the constructor in dispatcher, then reporter, order.
   */
  public static SendTcbEventHealthCheckUseCase newInstance(CoroutineDispatcher dispatcher,
      HealthCheckReporter healthCheckReporter) {
    return new SendTcbEventHealthCheckUseCase(dispatcher, healthCheckReporter);
  }
}
