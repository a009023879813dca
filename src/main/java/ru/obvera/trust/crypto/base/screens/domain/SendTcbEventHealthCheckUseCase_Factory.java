package ru.obvera.trust.crypto.base.screens.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Creates a SendTcbEventHealthCheckUseCase around the supplied CoroutineDispatcher. Each get()
 * yields a new use case, and nothing is reused here.
 */
public final class SendTcbEventHealthCheckUseCase_Factory implements Factory<SendTcbEventHealthCheckUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SendTcbEventHealthCheckUseCase_Factory(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SendTcbEventHealthCheckUseCase get() {
    // The dispatcher is taken from its provider at each call, so whatever that provider returns is
    // what every new use case receives.
    return newInstance(dispatcherProvider.get());
  }

  public static SendTcbEventHealthCheckUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SendTcbEventHealthCheckUseCase_Factory(dispatcherProvider);
  }

  public static SendTcbEventHealthCheckUseCase newInstance(CoroutineDispatcher dispatcher) {
    return new SendTcbEventHealthCheckUseCase(dispatcher);
  }
}
