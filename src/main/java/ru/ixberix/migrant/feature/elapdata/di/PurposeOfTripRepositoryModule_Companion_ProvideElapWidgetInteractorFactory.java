/*
 * Dagger factory that assembles an ElapWidgetInteractor from five dependencies: an ElapInteractor,
 * two elapdata use cases, the auth feature's LoadPersonalDataUseCase and an AnalyticsManager from
 * a separate analytics package. Providers are only stored at construction and resolved on each
 * get(), which passes them to the static provideElapWidgetInteractor; that method forwards to
 * PurposeOfTripRepositoryModule.Companion and rejects a null result.
 */
package ru.ixberix.migrant.feature.elapdata.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.DeleteAllLocalTripsUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalElapWidgetItemsUseCase;
import ru.ixberix.migrant.feature.elapdata.module_api.ElapWidgetInteractor;
import ru.obvera.analytics.AnalyticsManager;

public final class PurposeOfTripRepositoryModule_Companion_ProvideElapWidgetInteractorFactory implements Factory<ElapWidgetInteractor> {
  /**
   * Final providers held in the same order as every parameter list below; none is read before
   * get().
   */
  private final Provider<ElapInteractor> elapInteractorProvider;

  private final Provider<DeleteAllLocalTripsUseCase> deleteAllLocalTripsProvider;

  private final Provider<LoadLocalElapWidgetItemsUseCase> loadLocalWidgetElapsListProvider;

  private final Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Stores the providers without resolving them, so no dependency is created while the factory
   * itself is built.
   */
  public PurposeOfTripRepositoryModule_Companion_ProvideElapWidgetInteractorFactory(
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<DeleteAllLocalTripsUseCase> deleteAllLocalTripsProvider,
      Provider<LoadLocalElapWidgetItemsUseCase> loadLocalWidgetElapsListProvider,
      Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.elapInteractorProvider = elapInteractorProvider;
    this.deleteAllLocalTripsProvider = deleteAllLocalTripsProvider;
    this.loadLocalWidgetElapsListProvider = loadLocalWidgetElapsListProvider;
    this.loadPersonalDataUseCaseProvider = loadPersonalDataUseCaseProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ElapWidgetInteractor get() {
    // Arguments are evaluated left to right, so the ElapInteractor provider runs first and the
    // analytics one last; if any throws, no widget interactor is built, and nothing is cached
    // between calls.
    return provideElapWidgetInteractor(elapInteractorProvider.get(), deleteAllLocalTripsProvider.get(), loadLocalWidgetElapsListProvider.get(), loadPersonalDataUseCaseProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Same five providers in the same order as the constructor; no lookups happen here either.
   */
  public static PurposeOfTripRepositoryModule_Companion_ProvideElapWidgetInteractorFactory create(
      Provider<ElapInteractor> elapInteractorProvider,
      Provider<DeleteAllLocalTripsUseCase> deleteAllLocalTripsProvider,
      Provider<LoadLocalElapWidgetItemsUseCase> loadLocalWidgetElapsListProvider,
      Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PurposeOfTripRepositoryModule_Companion_ProvideElapWidgetInteractorFactory(elapInteractorProvider, deleteAllLocalTripsProvider, loadLocalWidgetElapsListProvider, loadPersonalDataUseCaseProvider, analyticsManagerProvider);
  }

  public static ElapWidgetInteractor provideElapWidgetInteractor(
      ElapInteractor elapInteractor, DeleteAllLocalTripsUseCase deleteAllLocalTrips,
      LoadLocalElapWidgetItemsUseCase loadLocalWidgetElapsList,
      LoadPersonalDataUseCase loadPersonalDataUseCase, AnalyticsManager analyticsManager) {
    // Shared by get() and direct callers; the five declared types all differ, so an argument swap
    // fails to compile, and a null module result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PurposeOfTripRepositoryModule.Companion.provideElapWidgetInteractor(elapInteractor, deleteAllLocalTrips, loadLocalWidgetElapsList, loadPersonalDataUseCase, analyticsManager));
  }
}
