/*
 * Deletes all stored child document records through the child document DAO; it takes no parameter
 * and returns nothing.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class ClearChildDocsUseCase @Inject constructor(
    private val regionsStorage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.NoParam.EmptyResult(dispatcher) {

    override suspend fun execute() {
        // The clear is not limited to any trip or user, since no argument reaches the DAO call.
        regionsStorage.childDocumentDao().clear()
    }
}
