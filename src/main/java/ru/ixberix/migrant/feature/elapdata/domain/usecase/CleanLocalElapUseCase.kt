/*
 * Wipes the stored selected items and the data kept for one trip from the local database.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class CleanLocalElapUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<String?>(dispatcher) {

    override suspend fun execute(tripId: String?) {
        // Selected items are cleared in full, whatever tripId is passed.
        storage.selectItemsDao().clear()
        // A null tripId falls back to the key "NEW", so a call without an id clears the data
        // stored under that key.
        storage.tripsDao().clearTripData(tripId ?: "NEW")
    }
}
