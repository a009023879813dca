/*
 * Deletes archived trips from the local ELAP database through the trips DAO; it takes no parameter
 * and produces no result.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class DeleteLocalArchivedTripsUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.NoParam.EmptyResult(dispatcher) {

    /**
     * This is the narrower counterpart of DeleteAllLocalTripsUseCase, which calls clearAllTripData
     * on the same DAO.
     */
    override suspend fun execute() {
        storage.tripsDao().deleteArchivedTrips()
    }

}
