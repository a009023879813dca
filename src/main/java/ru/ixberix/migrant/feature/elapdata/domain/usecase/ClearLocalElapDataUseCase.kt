/*
 * Wipes every table of ElapDatabase in one call, which reaches further than any single-DAO clear
 * use case.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class ClearLocalElapDataUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.NoParam.EmptyResult(dispatcher) {

    override suspend fun execute() {
        // This goes through the database object rather than a DAO, so it also covers the child,
        // region and select-items data that the narrower use cases clear one at a time.
        storage.clearAllTables()
    }

}
