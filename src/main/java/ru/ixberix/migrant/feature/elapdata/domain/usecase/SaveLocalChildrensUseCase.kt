/*
 * Saves the children of every entry to the local database, skipping entries whose id is null. Each
 * child becomes a child row plus a document row, and the document row is written only when its
 * type is set.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.network.mapping.toChildDocumentEntity
import ru.ixberix.migrant.feature.elapdata.data.network.mapping.toChildEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ELapInfoDTO
import ru.ixberix.migrant.utils.UseCase

class SaveLocalChildrensUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<List<ELapInfoDTO>>(dispatcher) {

    override suspend fun execute(data: List<ELapInfoDTO>) {
        // mapNotNull drops entries with a null id. An entry with id 7 and two children yields two
        // pairs keyed to 7, and an entry with no children adds nothing after flatten.
        data.mapNotNull { elap ->
                elap.id?.let { id ->
                    elap.childrenInfo.map { childApiModel ->
                        childApiModel.toChildEntity(id) to childApiModel.toChildDocumentEntity(0)
                    }

                }
            }
            .flatten()
            .forEach {
                // The document is linked to the id the child row received on insert
                val childId = storage.childDao().addChild(it.first)
                // A child without a document type still keeps its own row; only the document
                // insert is skipped.
                if (it.second.documentType != null) {
                    storage.childDocumentDao().addChildDocument(it.second.copy(childId = childId))
                }
            }
    }
}
