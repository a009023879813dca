/*
 * Loads the children saved for one trip from the local database, where each joined row holds a
 * child record and its document. Both parts are mapped to domain models and returned as pairs, and
 * the work runs on the injected IO dispatcher.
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

class LoadDictionariesValuesUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String?, List<Pair<ChildDomainModel, ChildDocumentDomainModel>>>(dispatcher) {

    /**
     * The result keeps the order and count of the rows from getFullChildrenList, with the child
     * first and its document second in each pair.
     */
    override suspend fun execute(tripId: String?): List<Pair<ChildDomainModel, ChildDocumentDomainModel>> {
        // A trip without an id is stored under "NEW"
        return storage.childDao().getFullChildrenList(tripId ?: "NEW")
                .map { it.child.toChildDomainModel() to it.doc.toChildDocumentDomainModel() }
    }
}
