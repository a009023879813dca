/*
 * Removes only the ExpressEntry items from the ElapDatabase select-items DAO. It runs with the
 * injected IoDispatcher dispatcher and needs no parameter.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.utils.UseCase

class ClearExpressEntryUseCase : UseCase.NoParam.EmptyResult {
    private val storage: ElapDatabase

    @Inject
    constructor(storage: ElapDatabase, @IoDispatcher dispatcher: CoroutineDispatcher) : super(dispatcher) {
        this.storage = storage
    }


    override suspend fun execute() {
        // ExpressEntry is passed as the item to clear. ClearSelectedElapItemsUseCase calls clear()
        // with no argument on this same DAO, so this call is narrower.
        storage.selectItemsDao().clear(ElapItem.ExpressEntry)
    }
}
