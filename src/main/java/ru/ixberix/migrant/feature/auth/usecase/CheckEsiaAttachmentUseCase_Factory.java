/*
 * Builds CheckEsiaAttachmentUseCase instances from two providers: the auth repository and a
 * coroutine dispatcher. The constructor and create only store the providers. Each get resolves
 * both and passes them through newInstance to the use case constructor, so every call yields a new
 * use case.
 */
package ru.ixberix.migrant.feature.auth.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.ixberix.migrant.feature.auth.repository.AuthRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CheckEsiaAttachmentUseCase_Factory implements Factory<CheckEsiaAttachmentUseCase> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public CheckEsiaAttachmentUseCase_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CheckEsiaAttachmentUseCase get() {
    // The repository is resolved before the dispatcher. No value is cached here, so repeated calls
    // ask each provider again.
    return newInstance(authRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static CheckEsiaAttachmentUseCase_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new CheckEsiaAttachmentUseCase_Factory(authRepositoryProvider, dispatcherProvider);
  }

  public static CheckEsiaAttachmentUseCase newInstance(AuthRepository authRepository,
      CoroutineDispatcher dispatcher) {
    return new CheckEsiaAttachmentUseCase(authRepository, dispatcher);
  }
}
