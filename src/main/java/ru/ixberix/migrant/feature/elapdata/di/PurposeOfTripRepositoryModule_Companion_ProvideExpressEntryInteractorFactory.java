/*
 * Dagger factory that builds an ExpressEntryInteractor from a single LoadLocalExpressEntryUseCase
 * by delegating to PurposeOfTripRepositoryModule.Companion.
 */
package ru.ixberix.migrant.feature.elapdata.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalExpressEntryUseCase;
import ru.ixberix.migrant.feature.elapdata.module_api.ExpressEntryInteractor;

public final class PurposeOfTripRepositoryModule_Companion_ProvideExpressEntryInteractorFactory implements Factory<ExpressEntryInteractor> {
  /**
   * Only read inside get(), never at construction.
   */
  private final Provider<LoadLocalExpressEntryUseCase> loadLocalExpressEntryProvider;

  public PurposeOfTripRepositoryModule_Companion_ProvideExpressEntryInteractorFactory(
      Provider<LoadLocalExpressEntryUseCase> loadLocalExpressEntryProvider) {
    this.loadLocalExpressEntryProvider = loadLocalExpressEntryProvider;
  }

  /**
   * Resolves the use case on each call and keeps no interactor, so each get() runs the module
   * method again.
   */
  @Override
  public ExpressEntryInteractor get() {
    return provideExpressEntryInteractor(loadLocalExpressEntryProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the provider without resolving it.
   */
  public static PurposeOfTripRepositoryModule_Companion_ProvideExpressEntryInteractorFactory create(
      Provider<LoadLocalExpressEntryUseCase> loadLocalExpressEntryProvider) {
    return new PurposeOfTripRepositoryModule_Companion_ProvideExpressEntryInteractorFactory(loadLocalExpressEntryProvider);
  }

  public static ExpressEntryInteractor provideExpressEntryInteractor(
      LoadLocalExpressEntryUseCase loadLocalExpressEntry) {
    // Shared by get() and direct callers; checkNotNullFromProvides throws a NullPointerException
    // if the module method returns null.
    return Preconditions.checkNotNullFromProvides(PurposeOfTripRepositoryModule.Companion.provideExpressEntryInteractor(loadLocalExpressEntry));
  }
}
