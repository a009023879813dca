/*
 * Removes a child's document from the local ELAP database through the child-document DAO, keyed by
 * the Long child id it receives.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class DeleteChildDocUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.EmptyResult<Long>(dispatcher) {

    /**
     * The key is the child's id, not a separate document id, and it goes to deleteChildDocument
     * without any check.
     */
    override suspend fun execute(childId: Long) {
        storage.childDocumentDao().deleteChildDocument(childId)
    }

}
