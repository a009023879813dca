/*
 * Clears trip data in the local ELAP database through its trips DAO, taking no input and returning
 * nothing.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class DeleteAllLocalTripsUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.NoParam.EmptyResult(dispatcher) {

    /**
     * This calls clearAllTripData, not deleteArchivedTrips, which is the call
     * DeleteLocalArchivedTripsUseCase makes.
     */
    override suspend fun execute() {
        storage.tripsDao().clearAllTripData()
    }

}
