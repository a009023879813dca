/*
 * Loads the first-screen regions for a language and trip from the local database and maps each row
 * to a region domain model. It runs on the injected IO dispatcher through the use-case base.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toRegionDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.RegionDomainModel
import ru.ixberix.migrant.utils.UseCase

class LoadLocalRegionsUseCase @Inject constructor(
    private val regionsStorage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadLocalRegionsUseCase.Param, List<RegionDomainModel>>(dispatcher) {

    data class Param(val langCode: LangCode, val tripId: String?)

    override suspend fun execute(param: Param): List<RegionDomainModel> {
        /**
         * A null trip id is queried as "NEW". When no rows match, the result is an empty list
         * rather than an error, unlike the goals loader.
         */
        return regionsStorage.regionsDao()
            .getFirstScreenData(param.langCode.code, param.tripId ?: "NEW")
            .map { item -> item.toRegionDomainModel() }.ifEmpty { emptyList() }
    }

    /**
     * Wraps the two arguments in a Param so callers can pass them directly and get back a Result.
     */
    suspend operator fun invoke(langCode: LangCode, tripId: String?): Result<List<RegionDomainModel>> =
        invoke(Param(langCode, tripId))
}
