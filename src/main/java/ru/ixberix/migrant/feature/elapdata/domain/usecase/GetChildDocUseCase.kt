/*
 * Loads one child document from the local ELAP database by its Long id and converts the stored row
 * into a ChildDocumentDomainModel for the domain layer.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.utils.UseCase

class GetChildDocUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Long, ChildDocumentDomainModel>(dispatcher) {

    /**
     * The DAO read and the mapping run in one expression: for id 5, getChildDocument(5) fetches
     * the row, toChildDocumentDomainModel converts it, and that model is returned.
     */
    override suspend fun execute(id: Long): ChildDocumentDomainModel {
        // No safe call is made on the DAO result: the document row must exist.

        return storage.childDocumentDao().getChildDocument(id).toChildDocumentDomainModel()
    }

}
