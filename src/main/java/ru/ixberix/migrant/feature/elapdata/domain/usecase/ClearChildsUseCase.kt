/*
 * Empties the ElapDatabase child table through its DAO. The constructor hands the
 * IoDispatcher-qualified dispatcher to the UseCase base.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class ClearChildsUseCase :UseCase.NoParam.EmptyResult{

    private val regionsStorage: ElapDatabase

    @Inject
    constructor(regionsStorage: ElapDatabase, @IoDispatcher dispatcher: CoroutineDispatcher) : super(dispatcher) {
        this.regionsStorage = regionsStorage
    }


    override suspend fun execute() {
        regionsStorage.childDao().clear()
    }
}
