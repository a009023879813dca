/*
 * Implements ElapEditInteractor by handing each edit or query to a use case, to a DAO of
 * ElapDatabase, or to DictionariesInteractor. The country, birth-country, goal, region and search
 * getters first ask DictionariesInteractor to load the matching dictionary if it is empty, then
 * read local data localized to the current language. Most edits go through SelectItemUseCase,
 * keyed by an ElapItem and an optional trip id. updateTripDates also re-reads the stored entry
 * date and may clear the express-entry choice. The flow methods read straight from DAOs, map
 * entities to domain models and use "NEW" when the trip id is null.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlin.Pair
import kotlin.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.toKotlinLocalDate
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toCountryDomainModel
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toGoalDomainModel
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toRegionDomainModel

import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType
import ru.ixberix.migrant.feature.elapdata.domain.models.GoalDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.RegionDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.SearchItemDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.SelectedItemDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.usecase.ClearDeferredDeletesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.ClearExpressEntryUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetChildDocUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetChildUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.GetCountryTitlesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalBirthCountriesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCountriesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalGoalsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalRegionsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalTripDatesUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.RegionSelectUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SearchItemsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SelectItemUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SelectItemsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.utils.ElapDateUtils
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor
import ru.ixberix.migrant.utils.asSuccess
import ru.ixberix.migrant.utils.bind
import ru.ixberix.migrant.utils.extensions.mapFlow

/**
 * Most members take a nullable tripId. The flow methods and selectItems replace null with "NEW"
 * here, while the other methods pass null on to their use cases unchanged.
 */
class ElapEditInteractorImpl(
    private val langRepository: LanguageRepository,
    private val loadLocalRegions: LoadLocalRegionsUseCase,
    private val loadLocalCountries: LoadLocalCountriesUseCase,
    private val loadLocalBirthCountries: LoadLocalBirthCountriesUseCase,
    private val loadLocalTripDates: LoadLocalTripDatesUseCase,
    private val loadLocalGoals: LoadLocalGoalsUseCase,
    private val regionSelectUseCase: RegionSelectUseCase,
    private val selectItemsUseCase: SelectItemsUseCase,
    private val clearExpressEntry: ClearExpressEntryUseCase,
    private val selectItemUseCase: SelectItemUseCase,
    private val searchItems: SearchItemsUseCase,
    private val clearDeferredDeletesUseCase: ClearDeferredDeletesUseCase,
    private val getChild: GetChildUseCase,
    private val getChildDocument: GetChildDocUseCase,
    private val getCountryTitles: GetCountryTitlesUseCase,
    private val loadPersonalDataUseCase: LoadPersonalDataUseCase,

    private val regionsStorage: ElapDatabase,

    private val dictionariesInteractor: DictionariesInteractor

) : ElapEditInteractor {
    /**
     * Read again on every access, so a language switch between calls affects the next query
     * without rebuilding this object.
     */
    private val currentLangCode: LangCode
        get() = langRepository.currentLanguage().langCode

    override suspend fun updateTripDates(
        inDate: String,
        outDate: String,
        tripId: String?,
    ): Result<Unit> {
        // The bare true sits in the isSelected position of Param, as the named argument in
        // changeElapItemSelection shows. The in date is saved before the out date, and both are
        // saved before the check below.
        return selectItemUseCase.invoke(
            SelectItemUseCase.Param(
                ElapItem.InDate,
                itemId = inDate,
                true,
                deferredDelete = false,
                tripId = tripId,
            )
        ).bind {
            selectItemUseCase.invoke(
                SelectItemUseCase.Param(
                    ElapItem.OutDate,
                    itemId = outDate,
                    true,
                    deferredDelete = false,
                    tripId = tripId,
                )
            )
        }.bind {
            // checkExpressEntry reads the trip dates back from local storage, so it must run after
            // both dates are saved or it would test the old in date.
            checkExpressEntry(tripId)
        }.map {
            // The express entry selection is reset only for the EARLY entry date result
            when (it) {
                // Traced: an in date that yields EARLY maps to true, and the final step calls
                // clearExpressEntry. Every other result maps to false and returns Unit as success.
                ElapDateUtils.DiffResult.EARLY -> true
                ElapDateUtils.DiffResult.EARLY72,
                ElapDateUtils.DiffResult.EARLY4 -> false
                ElapDateUtils.DiffResult.ERROR -> false
            }
        }.bind { shouldClear ->
            if (shouldClear) clearExpressEntry() else Unit.asSuccess()
        }
    }

    override suspend fun updateDeferredId(
        deferredId: String,
        tripId: String?,
    ): Result<Unit> {
        return selectItemUseCase.invoke(
            SelectItemUseCase.Param(
                ElapItem.DeferredId,
                deferredId,
                true,
                deferredDelete = false,
                tripId = tripId,
            )
        ).bind {
            // The selection's own value is passed on as the result of this step.
            clearDeferredDeletes()
            it.asSuccess()
        }
    }

    override suspend fun updateExpressEntryType(
        type: ExpressEntryType,
        tripId: String?,
    ): Result<Unit> {
        // The enum constant's name is stored as the item id, so renaming an ExpressEntryType
        // constant changes the value written for new selections.
        return selectItemUseCase.invoke(
            SelectItemUseCase.Param(
                ElapItem.ExpressEntry,
                itemId = type.name,
                true,
                deferredDelete = false,
                tripId = tripId,
            )
        )
    }

    override suspend fun getCountries(tripId: String?): Result<List<CountryDomainModel>> {
        // Each getter below follows the same pattern: make sure the dictionary is loaded, then
        // query local data for the current language code and trip.
        return dictionariesInteractor.loadCountriesForDictionaryIfEmpty(DictionariesType.Country).bind {
            loadLocalCountries.invoke(
                LoadLocalCountriesUseCase.Param(
                    langCode = currentLangCode,
                    tripId = tripId,
                    elapItem = ElapItem.Country,
                )
            )
        }
    }

    override suspend fun getBirthCountries(tripId: String?): Result<List<CountryDomainModel>> {
        // Same as getCountries, but it preloads and reads the BirthCountry dictionary and
        // ElapItem.
        return dictionariesInteractor.loadCountriesForDictionaryIfEmpty(DictionariesType.BirthCountry)
            .bind {
                loadLocalBirthCountries.invoke(
                    LoadLocalBirthCountriesUseCase.Param(
                        langCode = currentLangCode,
                        tripId = tripId,
                        elapItem = ElapItem.BirthCountry,
                        )
                )
            }
    }

    override suspend fun getGoals(tripId: String?): Result<List<GoalDomainModel>> {
        return dictionariesInteractor.loadGoalsDictionaryIfEmpty().bind {
            loadLocalGoals.invoke(currentLangCode, tripId)
        }
    }

    override suspend fun getRegions(tripId: String?): Result<List<RegionDomainModel>> {
        return dictionariesInteractor.loadRegionsDictionaryIfEmpty().bind {
            loadLocalRegions.invoke(currentLangCode, tripId)
        }
    }

    /**
     * Unlike the other getters, no dictionary is preloaded, because trip dates are read from the
     * trip's local selections only.
     */
    override suspend fun getTripDates(tripId: String?): Result<List<SelectedItemDomainModel>> =
        loadLocalTripDates.invoke(tripId)

    override suspend fun searchItems(
        itemType: DictionariesType,
        searchQuery: String,
        tripId: String?,
    ): Result<List<SearchItemDomainModel>> {
        // The requested itemType is used both for the dictionary preload and for the search.
        // Param's landCode field receives the string code of the current language.
        return dictionariesInteractor.loadCountriesForDictionaryIfEmpty(itemType).bind {
            searchItems.invoke(
                SearchItemsUseCase.Param(
                    itemType = itemType,
                    landCode = currentLangCode.code,
                    query = searchQuery,
                    tripId = tripId,
                )
            )
        }
    }

    /**
     * Unlike the other selection methods, this goes through RegionSelectUseCase rather than
     * SelectItemUseCase.
     */
    @Deprecated("use changeElapItemSelection")
    override suspend fun changeRegionSelection(
        regionId: String,
        isSelected: Boolean,
        deferredDelete: Boolean,
        tripId: String?,
    ): Result<Unit> {
        return regionSelectUseCase.invoke(
            RegionSelectUseCase.Param(
                regionId = regionId,
                selected = isSelected,
                deferredDelete = deferredDelete,
                tripId = tripId,
            )
        )
    }

    /**
     * countryId is used as the item id for any ElapItem, not only countries.
     */
    override suspend fun changeElapItemSelection(
        elapItem: ElapItem,
        countryId: String,
        isSelected: Boolean,
        deferredDelete: Boolean,
        tripId: String?,
    ): Result<Unit> {
        return selectItemUseCase.invoke(
            SelectItemUseCase.Param(
                elapItem,
                itemId = countryId,
                isSelected = isSelected,
                deferredDelete = deferredDelete,
                tripId = tripId,
            )
        )
    }

    /**
     * Equivalent to changeElapItemSelection with ElapItem.Country.
     */
    @Deprecated("use changeElapItemSelection")
    override suspend fun changeCountrySelection(
        countryId: String,
        isSelected: Boolean,
        deferredDelete: Boolean,
        tripId: String?,
    ): Result<Unit> {
        return selectItemUseCase.invoke(
            SelectItemUseCase.Param(
                ElapItem.Country,
                countryId,
                isSelected = isSelected,
                deferredDelete = deferredDelete,
                tripId
            )
        )
    }

    /**
     * Equivalent to changeElapItemSelection with ElapItem.Purpose, using goadId as the item id.
     */
    @Deprecated("use changeElapItemSelection")
    override suspend fun changeGoalSelection(
        goadId: String,
        isSelected: Boolean,
        deferredDelete: Boolean,
        tripId: String?,
    ): Result<Unit> {
        return selectItemUseCase.invoke(
            SelectItemUseCase.Param(
                ElapItem.Purpose,
                goadId,
                isSelected = isSelected,
                deferredDelete = deferredDelete,
                tripId
            )
        )
    }

    override suspend fun clearDeferredDeletes(): Result<Unit> {
        return clearDeferredDeletesUseCase.invoke()

    }

    /**
     * A cold DAO flow, so the language code is captured when this method is called, not again when
     * the language changes later.
     */
    override fun firstScreenItemsFlow(tripId: String?): kotlinx.coroutines.flow.Flow<List<RegionDomainModel>> {
        return regionsStorage.regionsDao().getFirstScreenDataFlow(
            langCode = currentLangCode.code,
            tripId = tripId ?: "NEW",
        ).mapFlow { regions -> regions.map { it.toRegionDomainModel() } }
    }

    override fun elapItemsFirstScreenFlow(
        tripId: String?,
        elapItem: ElapItem,
    ): kotlinx.coroutines.flow.Flow<List<CountryDomainModel>>? {
        // Only Country and BirthCountry yield a flow, and the two branches differ only in the
        // ElapItem passed to the DAO. Any other item returns null, so callers must handle a null
        // flow.
        return when (elapItem) {
            ElapItem.Country -> regionsStorage.countriesDao().getFirstScreenDataFlow(
                langCode = currentLangCode.code,
                tripId = tripId ?: "NEW",
                elapItem
            ).mapFlow { countries -> countries.map { it.toCountryDomainModel() } }
            ElapItem.BirthCountry -> regionsStorage.countriesDao().getFirstScreenDataFlow(
                langCode = currentLangCode.code,
                tripId = tripId ?: "NEW",
                elapItem
            ).mapFlow { countries -> countries.map { it.toCountryDomainModel() } }
            else -> null
        }
    }

    /**
     * Follows the same pattern as firstScreenItemsFlow, using the goals DAO.
     */
    override fun goalsFirstScreenItemsFlow(tripId: String?): kotlinx.coroutines.flow.Flow<List<GoalDomainModel>> {
        return regionsStorage.goalsDao().getFirstScreenDataFlow(
            langCode = currentLangCode.code,
            tripId = tripId ?: "NEW",
        ).mapFlow { goals -> goals.map { it.toGoalDomainModel() } }
    }

    /**
     * Replaces several selections of one item type in one call, with a null trip id sent as "NEW".
     */
    override suspend fun selectItems(
        itemType: ElapItem,
        items: List<String>,
        tripId: String?,
    ): Result<Unit> {
        return selectItemsUseCase.invoke(
            SelectItemsUseCase.Param(
                itemType,
                items,
                tripId ?: "NEW",
            )
        )
    }

    /**
     * The Language is fetched directly here instead of through currentLangCode, which gives the
     * same langCode.
     */
    override suspend fun getCountryText(id: String): Result<String> {
        val language = langRepository.currentLanguage()
        return getCountryTitles.invoke(
            GetCountryTitlesUseCase.Param(
                id = id,
                langCode = language.langCode
            )
        ).map {
            // Traced: a single title "A" gives "A/A", two titles "A" and "B" give "A/B", and an
            // empty list gives an empty string.
            if (it.size == 1) {
                it.first().title + "/" + it.first().title
            } else it.joinToString("/") { country -> country.title }
        }
    }

    /**
     * The child document is loaded by the loaded child's id, so the child must carry a non-null
     * id; a null id throws NullPointerException.
     */
    override suspend fun getChildData(childId: Long): Result<Pair<ChildDomainModel, ChildDocumentDomainModel>> {
        return getChild.invoke(childId).bind { child ->
            getChildDocument.invoke(child.id!!).map { child to it }
        }
    }

    override suspend fun checkUserSnilsPresent(): Result<Boolean> {
        // The check succeeds with true only when the loaded personal data has a non-empty snils
        // string.
        return loadPersonalDataUseCase.invoke(false).map {
            it.snils.isNotEmpty()
        }
    }

    /**
     * Reads the InDate entry among the trip dates, parses it as dd.MM.yyyy and classifies it with
     * ElapDateUtils.checkEntryDate.
     */
    override suspend fun checkExpressEntry(tripId: String?): Result<ElapDateUtils.DiffResult> {
        // Result.map does not catch exceptions from its block, so if no InDate entry is stored,
        // first throws NoSuchElementException out of this method.
        return getTripDates(tripId).map { tripDates ->
            val date =
                tripDates.first { it.type == ElapItem.InDate }.value.parseDDMMYYYYWithDots()?.toKotlinLocalDate()
            // Both an unparseable date and a null result from checkEntryDate become ERROR, which
            // updateTripDates treats as no reset.
            if (date != null) ElapDateUtils.checkEntryDate(date) ?: ElapDateUtils.DiffResult.ERROR
            else ElapDateUtils.DiffResult.ERROR
        }
    }
}
