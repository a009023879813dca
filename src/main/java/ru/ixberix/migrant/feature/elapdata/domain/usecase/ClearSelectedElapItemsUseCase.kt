/*
 * Clears the ElapDatabase select-items DAO through its no-argument clear. It runs with the
 * injected IoDispatcher dispatcher.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class ClearSelectedElapItemsUseCase @Inject constructor(
    private val regionsStorage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.NoParam.EmptyResult(dispatcher) {

    override suspend fun execute() {
        // Unlike ClearExpressEntryUseCase, this calls clear with no ElapItem filter.
        regionsStorage.selectItemsDao().clear()
    }
}
