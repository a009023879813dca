/*
 * Dagger module that tells the graph how to build the elap data feature's interactors, its two
 * Retrofit service interfaces and its Room database. The interactors are assembled from use cases
 * the graph supplies. Both REST APIs come from the Retrofit instance qualified with EpguRetrofit.
 * The database is built once per component from the application context and is also handed
 * directly to ElapEditInteractorImpl.
 */
package ru.ixberix.migrant.feature.elapdata.di

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import retrofit2.Retrofit

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.network.di.EpguRetrofit
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase
import ru.ixberix.migrant.feature.elapdata.data.network.ElapDataRestApi
import ru.ixberix.migrant.feature.elapdata.data.network.ElapDictionariesRestApi
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapEditInteractorImpl
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapWidgetInteractorImpl
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ExpressEntryInteractorImpl
import ru.ixberix.migrant.feature.elapdata.domain.usecase.ClearDeferredDeletesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.ClearExpressEntryUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.DeleteAllLocalTripsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetChildDocUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetChildUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetCountryTitlesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalBirthCountriesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCountriesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalElapWidgetItemsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalExpressEntryUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalGoalsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalRegionsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalTripDatesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.RegionSelectUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SearchItemsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SelectItemUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SelectItemsUseCase
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor
import ru.ixberix.migrant.feature.elapdata.module_api.ElapWidgetInteractor
import ru.ixberix.migrant.feature.elapdata.module_api.ExpressEntryInteractor
import ru.obvera.analytics.AnalyticsManager

/**
 * The class is abstract and its providers sit in the companion object, so Dagger calls them as
 * static factories and never needs a module instance.
 */
@Module
abstract class PurposeOfTripRepositoryModule {

  companion object {

    /**
     * This provider is unscoped, so each injection of ElapEditInteractor gets a new
     * ElapEditInteractorImpl. Its dependencies keep their own scopes.
     */
    @Provides
    fun provideElapEditInteractor(
      langRepository: LanguageRepository,
      loadLocalRegions: LoadLocalRegionsUseCase,
      loadLocalCountries: LoadLocalCountriesUseCase,
      loadLocalBirthCountries: LoadLocalBirthCountriesUseCase,
      loadLocalTripDates: LoadLocalTripDatesUseCase,
      loadLocalGoals: LoadLocalGoalsUseCase,
      regionSelectUseCase: RegionSelectUseCase,
      selectItemsUseCase: SelectItemsUseCase,
      clearExpressEntry: ClearExpressEntryUseCase,
      selectItemUseCase: SelectItemUseCase,
      searchItems: SearchItemsUseCase,
      clearDeferredDeletesUseCase: ClearDeferredDeletesUseCase,
      getChild: GetChildUseCase,
      getChildDocument: GetChildDocUseCase,
      getCountryTitles: GetCountryTitlesUseCase,
      loadPersonalDataUseCase: LoadPersonalDataUseCase,
      regionsStorage: ElapDatabase,
      dictionariesInteractor: DictionariesInteractor,
    ): ElapEditInteractor {
      // The arguments are passed by position, so their order must match the ElapEditInteractorImpl
      // constructor. Swapping two parameters of the same type would still compile but wire them
      // wrongly. The ElapDatabase goes in as regionsStorage.
      return ElapEditInteractorImpl(
        langRepository,
        loadLocalRegions,
        loadLocalCountries,
        loadLocalBirthCountries,
        loadLocalTripDates,
        loadLocalGoals,
        regionSelectUseCase,
        selectItemsUseCase,
        clearExpressEntry,
        selectItemUseCase,
        searchItems,
        clearDeferredDeletesUseCase,
        getChild,
        getChildDocument,
        getCountryTitles,
        loadPersonalDataUseCase,
        regionsStorage,
        dictionariesInteractor
      )
    }

    /**
     * Binds the ExpressEntryInteractor API to its implementation, which needs only the use case
     * that loads the locally stored express entry.
     */
    @Provides
    fun provideExpressEntryInteractor(
      loadLocalExpressEntry: LoadLocalExpressEntryUseCase,
    ): ExpressEntryInteractor {
      return ExpressEntryInteractorImpl(
        loadLocalExpressEntry,
      )
    }

    /**
     * Builds the widget interactor on top of ElapInteractor, which comes from the graph rather
     * than being created here. It adds trip deletion, widget item loading, personal data loading
     * and analytics.
     */
    @Provides
    fun provideElapWidgetInteractor(
      elapInteractor: ElapInteractor,
      deleteAllLocalTrips: DeleteAllLocalTripsUseCase,
      loadLocalWidgetElapsList: LoadLocalElapWidgetItemsUseCase,
      loadPersonalDataUseCase: LoadPersonalDataUseCase,
      analyticsManager: AnalyticsManager,
    ): ElapWidgetInteractor {
      return ElapWidgetInteractorImpl(
        elapInteractor,
        deleteAllLocalTrips,
        loadLocalWidgetElapsList,
        loadPersonalDataUseCase,
        analyticsManager
      )
    }

    /**
     * Retrofit.create returns a generated proxy that turns the interface's annotated methods into
     * HTTP calls. Reusable lets Dagger cache and share that proxy but does not promise a single
     * instance.
     */
    @Provides
    @Reusable
    fun providePurposesFlowRestApi(@EpguRetrofit retrofit: Retrofit): ElapDictionariesRestApi =
      retrofit.create(ElapDictionariesRestApi::class.java)

    /**
     * Built the same way as the dictionaries API, on the same EpguRetrofit instance, so both
     * services share its base URL, client and converters.
     */
    @Provides
    @Reusable
    fun provideElapDataRestApi(@EpguRetrofit retrofit: Retrofit): ElapDataRestApi =
      retrofit.create(ElapDataRestApi::class.java)

    /**
     * Singleton keeps one database per component, so every user of ElapDatabase sees the same Room
     * instance instead of opening its own.
     */
    @Provides
    @Singleton
    fun provideElapDatabase(
      @ApplicationContext appContext: Context
    ): ElapDatabase {
      // The name given here is the database file name on the device. Changing it makes the app
      // open a new, empty database and leaves the existing data in the old file.
      return Room.databaseBuilder(
        appContext,
        ElapDatabase::class.java,
        "elap"
      ).build()
    }

  }

}
