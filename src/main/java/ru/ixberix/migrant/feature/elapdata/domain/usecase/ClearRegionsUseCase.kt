/*
 * Empties the region data in ElapDatabase through its regions DAO. The use case has no parameter,
 * returns nothing and is built with the IoDispatcher dispatcher.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class ClearRegionsUseCase @Inject constructor(
    private val regionsStorage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.NoParam.EmptyResult(dispatcher) {

    override suspend fun execute() {
        // Only the regions DAO is touched here, so child and select-items data stay in place.
        regionsStorage.regionsDao().clear()
    }

}
