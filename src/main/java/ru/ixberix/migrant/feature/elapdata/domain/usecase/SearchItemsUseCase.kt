/*
 * Searches one of six dictionary tables in the local database for entries that match a text query,
 * limited to a land code and a trip, and turns each row into a common SearchItemDomainModel. The
 * caller fills a Param and calls execute. Execute builds a match pattern and a trip key, picks the
 * DAO by the dictionary type, and maps each row first to its domain model and then to the search
 * item.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toCountryDomainModel
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toGoalDomainModel
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toRegionDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.elapdata.domain.models.SearchItemDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.toSearchItemDomainModel
import ru.ixberix.migrant.utils.UseCase

/**
 * Use-case for search in elap items.
 */
class SearchItemsUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<SearchItemsUseCase.Param, List<SearchItemDomainModel>>(dispatcher) {

    override suspend fun execute(data: Param): List<SearchItemDomainModel> {
        // The query is wrapped in % wildcards, so "mos" becomes "%mos%" and matches anywhere in a
        // value. A blank query becomes "%" alone, which matches every entry. The query is not
        // trimmed, so " mos" is kept with its leading space.
        val query = if (data.query.isNotBlank()) "%${data.query}%" else "%"
        // A null or blank trip id is searched under the "NEW" key, the same key SelectItemUseCase uses when
        // it has no trip id.
        val tripId = data.tripId?.takeIf { it.isNotBlank() } ?: "NEW"
        // The when has no else branch, so adding a value to DictionariesType breaks compilation
        // until a branch is added here.
        return when (data.itemType) {
            DictionariesType.Purpose -> {
                storage.goalsDao().searchGoals(data.landCode, query, tripId).map { goal ->
                    goal.toGoalDomainModel().toSearchItemDomainModel()
                }
            }
            DictionariesType.Regions -> {
                storage.regionsDao().searchRegions(data.landCode, query, tripId).map { region ->
                    region.toRegionDomainModel().toSearchItemDomainModel()
                }
            }
            // Country, BirthCountry, IssuedCountry and Citizenship each query their own DAO but
            // share toCountryDomainModel.
            DictionariesType.Country -> {
                storage.countriesDao().searchCountries(data.landCode, query, tripId).map { country ->
                    country.toCountryDomainModel().toSearchItemDomainModel()
                }
            }
            DictionariesType.BirthCountry -> {
                storage.birthCountryDao().searchBirthCountries(data.landCode, query, tripId).map { country ->
                    country.toCountryDomainModel().toSearchItemDomainModel()
                }
            }
            DictionariesType.IssuedCountry -> {
                storage.issuedCountriesDao().searchIssuedCountries(data.landCode, query, tripId).map { country ->
                    country.toCountryDomainModel().toSearchItemDomainModel()
                }
            }
            DictionariesType.Citizenship -> {
                storage.citizenshipDao().searchCitizenshipCountries(data.landCode, query, tripId).map { country ->
                    country.toCountryDomainModel().toSearchItemDomainModel()
                }
            }
        }
    }

    /**
     * A null tripId, which is the default, is searched under "NEW" like a blank one.
     */
    data class Param(
        val itemType: DictionariesType,
        val landCode: String,
        val query: String,
        val tripId: String? = null,
    )
}
