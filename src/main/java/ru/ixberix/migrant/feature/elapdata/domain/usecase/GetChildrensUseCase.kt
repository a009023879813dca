/*
 * Loads the children stored for one trip id from the local database and maps each row to
 * ChildDomainModel, running on the injected IO dispatcher.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toChildDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.utils.UseCase

class GetChildrensUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<String?, List<ChildDomainModel>>(dispatcher) {
    /**
     * A null id falls back to the key "NEW", so passing null and passing "NEW" query the same
     * rows.
     */
    override suspend fun execute(param: String?): List<ChildDomainModel> =
        storage.childDao().getChildrenList(param ?: "NEW").map { it.toChildDomainModel() }
}
