/*
 * Reads the first page of goals for a language and trip from the local database and maps each row
 * to a goal domain model. It runs on the injected IO dispatcher through the shared use-case base.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toGoalDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.GoalDomainModel
import ru.ixberix.migrant.utils.UseCase

class LoadLocalGoalsUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadLocalGoalsUseCase.Param, List<GoalDomainModel>>(dispatcher) {

    data class Param(val langCode: LangCode, val tripId: String?)

    override suspend fun execute(param: Param): List<GoalDomainModel> {
        /**
         * A null trip id falls back to the "NEW" key. An empty query result throws instead of
         * returning an empty list.
         */
        return storage.goalsDao().firstPageGoals(param.langCode.code, param.tripId ?: "NEW")
            .map { item -> item.toGoalDomainModel() }.ifEmpty { throw Exception("items not found") }
    }

    suspend operator fun invoke(langCode: LangCode, tripId: String?): Result<List<GoalDomainModel>> =
        invoke(Param(langCode, tripId))
}
