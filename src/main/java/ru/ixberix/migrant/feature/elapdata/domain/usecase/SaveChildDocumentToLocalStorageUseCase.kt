/*
 * Saves one child document to the local database, attached to a given child, and returns the Long
 * that the child-document DAO's addChildDocument call gives back.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.utils.UseCase

class SaveChildDocumentToLocalStorageUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) :
    UseCase<SaveChildDocumentToLocalStorageUseCase.Param, Long>(dispatcher) {

    /**
     * The document is first converted by the toEntity extension in this package, which picks the
     * stored type tag from the document's subtype.
     */
    override suspend fun execute(data: Param): Long =
        storage.childDocumentDao().addChildDocument(data.docItem.toEntity(data.childId))

    /**
     * childId is passed as the first constructor argument of the entity that toEntity builds.
     */
    data class Param(
        val docItem: ChildDocumentDomainModel,
        val childId: Long
    )
}
