/*
 * Dagger factory that assembles an ElapEditInteractor from eighteen dependencies: a
 * LanguageRepository, the ElapDatabase, a DictionariesInteractor, the auth feature's
 * LoadPersonalDataUseCase and fourteen use cases from the elapdata domain package. The constructor
 * and create() only store providers, and nothing is resolved until get() pulls one value from each
 * provider and hands them to the static provideElapEditInteractor. That method forwards to
 * PurposeOfTripRepositoryModule.Companion and rejects a null result. The same eighteen-slot order
 * runs through the fields, the constructor, create(), get() and the static method, so adding or
 * removing a dependency means editing all five lists together.
 */
package ru.ixberix.migrant.feature.elapdata.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository;
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase;
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase;
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.ClearDeferredDeletesUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.ClearExpressEntryUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetChildDocUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetChildUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetCountryTitlesUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalBirthCountriesUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCountriesUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalGoalsUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalRegionsUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalTripDatesUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.RegionSelectUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SearchItemsUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SelectItemUseCase;
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SelectItemsUseCase;
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor;

public final class PurposeOfTripRepositoryModule_Companion_ProvideElapEditInteractorFactory implements Factory<ElapEditInteractor> {
  /**
   * One Provider per interactor dependency, in the same order as every parameter list below; each
   * is final, set once in the constructor and first read in get().
   */
  private final Provider<LanguageRepository> langRepositoryProvider;

  /**
   * The next five providers feed the LoadLocal use cases in the order regions, countries, birth
   * countries, trip dates, goals, matching slots two to six.
   */
  private final Provider<LoadLocalRegionsUseCase> loadLocalRegionsProvider;

  private final Provider<LoadLocalCountriesUseCase> loadLocalCountriesProvider;

  private final Provider<LoadLocalBirthCountriesUseCase> loadLocalBirthCountriesProvider;

  private final Provider<LoadLocalTripDatesUseCase> loadLocalTripDatesProvider;

  private final Provider<LoadLocalGoalsUseCase> loadLocalGoalsProvider;

  /**
   * Slots seven to twelve hold the RegionSelect, SelectItems, ClearExpressEntry, SelectItem,
   * SearchItems and ClearDeferredDeletes use cases; SelectItemsUseCase and SelectItemUseCase are
   * different types with near-identical names.
   */
  private final Provider<RegionSelectUseCase> regionSelectUseCaseProvider;

  private final Provider<SelectItemsUseCase> selectItemsUseCaseProvider;

  private final Provider<ClearExpressEntryUseCase> clearExpressEntryProvider;

  private final Provider<SelectItemUseCase> selectItemUseCaseProvider;

  private final Provider<SearchItemsUseCase> searchItemsProvider;

  private final Provider<ClearDeferredDeletesUseCase> clearDeferredDeletesUseCaseProvider;

  private final Provider<GetChildUseCase> getChildProvider;

  private final Provider<GetChildDocUseCase> getChildDocumentProvider;

  private final Provider<GetCountryTitlesUseCase> getCountryTitlesProvider;

  /**
   * This type comes from the auth feature rather than elapdata; the widget interactor factory in
   * this package takes the same provider type.
   */
  private final Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider;

  /**
   * Supplies an ElapDatabase, the type ProvideElapDatabaseFactory in this package builds; it is
   * passed on as the regionsStorage argument.
   */
  private final Provider<ElapDatabase> regionsStorageProvider;

  /**
   * The only dependency drawn from the elapdata domain interactor package; the other fourteen
   * elapdata types come from the use case package.
   */
  private final Provider<DictionariesInteractor> dictionariesInteractorProvider;

  /**
   * Stores the providers without calling any of them, so building the factory triggers no
   * dependency work and any failure inside a dependency surfaces only when get() runs.
   */
  public PurposeOfTripRepositoryModule_Companion_ProvideElapEditInteractorFactory(
      Provider<LanguageRepository> langRepositoryProvider,
      Provider<LoadLocalRegionsUseCase> loadLocalRegionsProvider,
      Provider<LoadLocalCountriesUseCase> loadLocalCountriesProvider,
      Provider<LoadLocalBirthCountriesUseCase> loadLocalBirthCountriesProvider,
      Provider<LoadLocalTripDatesUseCase> loadLocalTripDatesProvider,
      Provider<LoadLocalGoalsUseCase> loadLocalGoalsProvider,
      Provider<RegionSelectUseCase> regionSelectUseCaseProvider,
      Provider<SelectItemsUseCase> selectItemsUseCaseProvider,
      Provider<ClearExpressEntryUseCase> clearExpressEntryProvider,
      Provider<SelectItemUseCase> selectItemUseCaseProvider,
      Provider<SearchItemsUseCase> searchItemsProvider,
      Provider<ClearDeferredDeletesUseCase> clearDeferredDeletesUseCaseProvider,
      Provider<GetChildUseCase> getChildProvider, Provider<GetChildDocUseCase> getChildDocumentProvider,
      Provider<GetCountryTitlesUseCase> getCountryTitlesProvider,
      Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider,
      Provider<ElapDatabase> regionsStorageProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider) {
    // The assignments mirror the parameter list one to one; because each field is a Provider of a
    // distinct type, a crossed assignment is a compile error.
    this.langRepositoryProvider = langRepositoryProvider;
    this.loadLocalRegionsProvider = loadLocalRegionsProvider;
    this.loadLocalCountriesProvider = loadLocalCountriesProvider;
    this.loadLocalBirthCountriesProvider = loadLocalBirthCountriesProvider;
    this.loadLocalTripDatesProvider = loadLocalTripDatesProvider;
    this.loadLocalGoalsProvider = loadLocalGoalsProvider;
    this.regionSelectUseCaseProvider = regionSelectUseCaseProvider;
    this.selectItemsUseCaseProvider = selectItemsUseCaseProvider;
    this.clearExpressEntryProvider = clearExpressEntryProvider;
    this.selectItemUseCaseProvider = selectItemUseCaseProvider;
    this.searchItemsProvider = searchItemsProvider;
    this.clearDeferredDeletesUseCaseProvider = clearDeferredDeletesUseCaseProvider;
    this.getChildProvider = getChildProvider;
    this.getChildDocumentProvider = getChildDocumentProvider;
    this.getCountryTitlesProvider = getCountryTitlesProvider;
    this.loadPersonalDataUseCaseProvider = loadPersonalDataUseCaseProvider;
    this.regionsStorageProvider = regionsStorageProvider;
    this.dictionariesInteractorProvider = dictionariesInteractorProvider;
  }

  @Override
  public ElapEditInteractor get() {
    // Java evaluates these arguments left to right, so providers are asked in parameter order,
    // language repository first and dictionaries interactor last; if one throws, the rest are
    // skipped and no interactor is built. Nothing is cached here, so every call repeats all
    // eighteen lookups and the module call.
    return provideElapEditInteractor(langRepositoryProvider.get(), loadLocalRegionsProvider.get(), loadLocalCountriesProvider.get(), loadLocalBirthCountriesProvider.get(), loadLocalTripDatesProvider.get(), loadLocalGoalsProvider.get(), regionSelectUseCaseProvider.get(), selectItemsUseCaseProvider.get(), clearExpressEntryProvider.get(), selectItemUseCaseProvider.get(), searchItemsProvider.get(), clearDeferredDeletesUseCaseProvider.get(), getChildProvider.get(), getChildDocumentProvider.get(), getCountryTitlesProvider.get(), loadPersonalDataUseCaseProvider.get(), regionsStorageProvider.get(), dictionariesInteractorProvider.get());
  }

  /**
   * Takes the same eighteen providers in the same order as the constructor and, like it, performs
   * no lookups.
   */
  public static PurposeOfTripRepositoryModule_Companion_ProvideElapEditInteractorFactory create(
      Provider<LanguageRepository> langRepositoryProvider,
      Provider<LoadLocalRegionsUseCase> loadLocalRegionsProvider,
      Provider<LoadLocalCountriesUseCase> loadLocalCountriesProvider,
      Provider<LoadLocalBirthCountriesUseCase> loadLocalBirthCountriesProvider,
      Provider<LoadLocalTripDatesUseCase> loadLocalTripDatesProvider,
      Provider<LoadLocalGoalsUseCase> loadLocalGoalsProvider,
      Provider<RegionSelectUseCase> regionSelectUseCaseProvider,
      Provider<SelectItemsUseCase> selectItemsUseCaseProvider,
      Provider<ClearExpressEntryUseCase> clearExpressEntryProvider,
      Provider<SelectItemUseCase> selectItemUseCaseProvider,
      Provider<SearchItemsUseCase> searchItemsProvider,
      Provider<ClearDeferredDeletesUseCase> clearDeferredDeletesUseCaseProvider,
      Provider<GetChildUseCase> getChildProvider, Provider<GetChildDocUseCase> getChildDocumentProvider,
      Provider<GetCountryTitlesUseCase> getCountryTitlesProvider,
      Provider<LoadPersonalDataUseCase> loadPersonalDataUseCaseProvider,
      Provider<ElapDatabase> regionsStorageProvider,
      Provider<DictionariesInteractor> dictionariesInteractorProvider) {
    // Delegates straight to the constructor; keeping both argument lists in the same order is what
    // keeps each provider tied to its field.
    return new PurposeOfTripRepositoryModule_Companion_ProvideElapEditInteractorFactory(langRepositoryProvider, loadLocalRegionsProvider, loadLocalCountriesProvider, loadLocalBirthCountriesProvider, loadLocalTripDatesProvider, loadLocalGoalsProvider, regionSelectUseCaseProvider, selectItemsUseCaseProvider, clearExpressEntryProvider, selectItemUseCaseProvider, searchItemsProvider, clearDeferredDeletesUseCaseProvider, getChildProvider, getChildDocumentProvider, getCountryTitlesProvider, loadPersonalDataUseCaseProvider, regionsStorageProvider, dictionariesInteractorProvider);
  }

  /**
   * For callers that already hold all eighteen instances; get() routes through this method too, so
   * provided and direct construction share one path and one null check.
   */
  public static ElapEditInteractor provideElapEditInteractor(
      LanguageRepository langRepository, LoadLocalRegionsUseCase loadLocalRegions,
      LoadLocalCountriesUseCase loadLocalCountries,
      LoadLocalBirthCountriesUseCase loadLocalBirthCountries,
      LoadLocalTripDatesUseCase loadLocalTripDates, LoadLocalGoalsUseCase loadLocalGoals,
      RegionSelectUseCase regionSelectUseCase, SelectItemsUseCase selectItemsUseCase,
      ClearExpressEntryUseCase clearExpressEntry, SelectItemUseCase selectItemUseCase,
      SearchItemsUseCase searchItems, ClearDeferredDeletesUseCase clearDeferredDeletesUseCase,
      GetChildUseCase getChild, GetChildDocUseCase getChildDocument,
      GetCountryTitlesUseCase getCountryTitles, LoadPersonalDataUseCase loadPersonalDataUseCase,
      ElapDatabase regionsStorage, DictionariesInteractor dictionariesInteractor) {
    // Every parameter has its own declared type, so swapping two unrelated arguments here or in
    // get() fails to compile rather than miswiring; checkNotNullFromProvides turns a null module
    // result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(PurposeOfTripRepositoryModule.Companion.provideElapEditInteractor(langRepository, loadLocalRegions, loadLocalCountries, loadLocalBirthCountries, loadLocalTripDates, loadLocalGoals, regionSelectUseCase, selectItemsUseCase, clearExpressEntry, selectItemUseCase, searchItems, clearDeferredDeletesUseCase, getChild, getChildDocument, getCountryTitles, loadPersonalDataUseCase, regionsStorage, dictionariesInteractor));
  }
}
