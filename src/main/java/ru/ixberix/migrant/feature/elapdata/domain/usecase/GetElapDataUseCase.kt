/*
 * Loads one trip record by id from the local database and maps it to ElapDomainModel on the IO
 * dispatcher. A missing record throws instead of returning null. The two-argument invoke builds a
 * Param and hands it to the base invoke.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.mapping.toDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapDomainModel
import ru.ixberix.migrant.utils.UseCase

class GetElapDataUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<GetElapDataUseCase.Param, ElapDomainModel>(dispatcher) {
    data class Param(val langCode: LangCode, val elapId: String?)

    /**
     * A null elapId reads the "NEW" row, but the error message prints the raw elapId, so it shows
     * "null" rather than "NEW"; langCode travels in Param but this lookup does not use it.
     */
    override suspend fun execute(param: Param): ElapDomainModel =
        storage.elapsDao().getElap(param.elapId ?: "NEW")
            ?.toDomainModel()
            ?: throw Exception("Trip with id ${param.elapId} not found")

    suspend operator fun invoke(langCode: LangCode, elapId: String?): Result<ElapDomainModel> =
        invoke(Param(langCode, elapId))
}
