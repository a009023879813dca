/*
 * Reads a single child from the local ELAP database by its Long id and returns it as a
 * ChildDomainModel, using the storage mapping extension.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toChildDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.utils.UseCase

class GetChildUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Long, ChildDomainModel>(dispatcher) {

    /**
     * For id 7, getChild(7) fetches the stored child, toChildDomainModel turns it into the domain
     * type, and that value is returned with no further change.
     */
    override suspend fun execute(id: Long): ChildDomainModel {
        // The mapper is called without a safe call: the child row must exist.

        return storage.childDao().getChild(id).toChildDomainModel()
    }

}
