/*
 * Loads the children of one trip together with each child's document from the local database,
 * mapping both parts of each row to domain models and pairing them, on the IO dispatcher.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toChildDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.utils.UseCase

class GetFullChildrensUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<String?, List<Pair<ChildDomainModel, ChildDocumentDomainModel>>>(dispatcher) {
    /**
     * Each row from getFullChildrenList carries a child and a doc, and mapping them one to one
     * gives one pair per row in the DAO's order; a null tripId queries "NEW".
     */
    override suspend fun execute(tripId: String?): List<Pair<ChildDomainModel, ChildDocumentDomainModel>> =
        storage.childDao().getFullChildrenList((tripId ?: "NEW")).map { elapModel ->
            elapModel.child.toChildDomainModel() to elapModel.doc.toChildDocumentDomainModel()
        }
}
