/*
 * Deletes, through the ElapDatabase child DAO, the child whose id is passed in, along with the
 * documents that call names as unbinded; no value is returned.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class ClearChildFlowDataUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<Long?>(dispatcher) {

    /**
     * The id is nullable and reaches the DAO unchanged, so deleteChildAndUnbindedDocuments decides
     * what a null id does.
     */
    override suspend fun execute(childItemId: Long?) {
        storage.childDao().deleteChildAndUnbindedDocuments(childItemId)
    }

}
