/*
 * Reads the country entities for an id and a language from the local database, passing the
 * language as its code string, and returns them as storage entities without mapping them to a
 * domain model.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryEntity
import ru.ixberix.migrant.utils.UseCase

class GetCountryTitlesUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<GetCountryTitlesUseCase.Param, List<CountryEntity>>(dispatcher) {
    /**
     * Both fields are required; id is not nullable here, so unlike the trip lookups there is no
     * "NEW" fallback.
     */
    data class Param(val id: String, val langCode: LangCode)

    override suspend fun execute(param: Param): List<CountryEntity> =
        storage.countriesDao().countyTitles(param.id, param.langCode.code)
}
