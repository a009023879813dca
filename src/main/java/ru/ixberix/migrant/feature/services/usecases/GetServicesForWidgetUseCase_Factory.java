/*
 * Dagger factory that builds GetServicesForWidgetUseCase from a coroutine dispatcher and an
 * Android Context. The component keeps one factory made by create(). Each get() asks both
 * providers for a value and passes them, dispatcher first, to newInstance, which calls the
 * constructor. The factory holds no instance, so every get() yields a new use case.
 */
package ru.ixberix.migrant.feature.services.usecases;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetServicesForWidgetUseCase_Factory implements Factory<GetServicesForWidgetUseCase> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Context> contextProvider;

  public GetServicesForWidgetUseCase_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Context> contextProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GetServicesForWidgetUseCase get() {
    return newInstance(dispatcherProvider.get(), contextProvider.get());
  }

  public static GetServicesForWidgetUseCase_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Context> contextProvider) {
    return new GetServicesForWidgetUseCase_Factory(dispatcherProvider, contextProvider);
  }

  public static GetServicesForWidgetUseCase newInstance(CoroutineDispatcher dispatcher,
      Context context) {
    return new GetServicesForWidgetUseCase(dispatcher, context);
  }
}
