/*
 * Writes a list of goal entities to the local database in a single saveAllGoals call on the goals
 * DAO and returns no value.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.GoalEntity
import ru.ixberix.migrant.utils.UseCase

class SaveGoalsToLocalStorageUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<List<GoalEntity>>(dispatcher) {

    /**
     * The list is passed on unchanged, so any handling of empty input or existing rows is left to
     * saveAllGoals.
     */
    override suspend fun execute(list: List<GoalEntity>) {
        storage.goalsDao().saveAllGoals(list)
    }
}
