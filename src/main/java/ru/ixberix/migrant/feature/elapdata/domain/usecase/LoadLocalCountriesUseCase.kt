/*
 * Reads the first page of countries for a language, trip and item type from the local database on
 * the dispatcher handed to UseCase, and maps each row to a CountryDomainModel.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toCountryDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.utils.UseCase
import javax.inject.Inject

class LoadLocalCountriesUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadLocalCountriesUseCase.Param, List<CountryDomainModel>>(dispatcher) {

    override suspend fun execute(param: Param): List<CountryDomainModel> {
        // Trips that are not saved yet are stored under the "NEW" id
        val tripId = (param.tripId ?: "NEW")
        return storage.countriesDao()
            .firstPageCountries(
                langCode = param.langCode.code,
                tripId = tripId,
                itemType = param.elapItem
            )
            .map { it.toCountryDomainModel() }
            .ifEmpty { throw Exception("items not found") }
    }

    companion object {
        val logger = logging("LoadLocalCountriesUseCase")
    }

    /**
     * tripId may be null; execute then queries under the fallback id instead.
     */
    data class Param(
        val langCode: LangCode,
        val tripId: String?,
        val elapItem: ElapItem
    )
}
