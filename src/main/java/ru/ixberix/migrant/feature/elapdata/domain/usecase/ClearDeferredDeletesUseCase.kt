/*
 * Clears the deferred entries held by the ElapDatabase select-items DAO, taking no parameter and
 * returning nothing. It uses the same explicit-constructor pattern as the other no-parameter clear
 * use cases.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class ClearDeferredDeletesUseCase :UseCase.NoParam.EmptyResult{

    private val regionsStorage: ElapDatabase

    @Inject
    constructor(regionsStorage: ElapDatabase, @IoDispatcher dispatcher: CoroutineDispatcher) : super(dispatcher) {
        this.regionsStorage = regionsStorage
    }


    override suspend fun execute() {
        // clearDeferred is a separate call from clear and clear(ElapItem), so the deferred entries
        // are removed on their own.
        regionsStorage.selectItemsDao().clearDeferred()
    }
}
