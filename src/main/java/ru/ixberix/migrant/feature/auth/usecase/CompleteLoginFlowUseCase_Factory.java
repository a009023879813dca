/*
 * Builds CompleteLoginFlowUseCase instances from four providers: the core auth repository,
 * analytics, a GetLoginDataUseCase and a coroutine dispatcher. The constructor and create only
 * store the providers. Each get resolves all four in that order and hands them to newInstance,
 * which calls the use case constructor, so the login-data use case is itself obtained through its
 * own provider at that moment.
 */
package ru.ixberix.migrant.feature.auth.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.auth.repository.AuthCoreRepository;
import ru.obvera.analytics.AnalyticsManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CompleteLoginFlowUseCase_Factory implements Factory<CompleteLoginFlowUseCase> {
  private final Provider<AuthCoreRepository> repositoryProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  // Holds a provider for another use case rather than an instance, so each
  // CompleteLoginFlowUseCase built here receives whatever GetLoginDataUseCase that provider
  // returns at the time get runs.
  private final Provider<GetLoginDataUseCase> getLoginDataUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CompleteLoginFlowUseCase_Factory(Provider<AuthCoreRepository> repositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GetLoginDataUseCase> getLoginDataUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.getLoginDataUseCaseProvider = getLoginDataUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CompleteLoginFlowUseCase get() {
    // Every call constructs a new use case and draws a fresh value from each provider, in the
    // order repository, analytics, login-data use case, dispatcher.
    return newInstance(repositoryProvider.get(), analyticsManagerProvider.get(), getLoginDataUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static CompleteLoginFlowUseCase_Factory create(
      Provider<AuthCoreRepository> repositoryProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<GetLoginDataUseCase> getLoginDataUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CompleteLoginFlowUseCase_Factory(repositoryProvider, analyticsManagerProvider, getLoginDataUseCaseProvider, dispatcherProvider);
  }

  // Builds the use case straight from resolved values. The argument order must match the
  // CompleteLoginFlowUseCase constructor.
  public static CompleteLoginFlowUseCase newInstance(AuthCoreRepository repository,
      AnalyticsManager analyticsManager, GetLoginDataUseCase getLoginDataUseCase,
      CoroutineDispatcher dispatcher) {
    return new CompleteLoginFlowUseCase(repository, analyticsManager, getLoginDataUseCase, dispatcher);
  }
}
