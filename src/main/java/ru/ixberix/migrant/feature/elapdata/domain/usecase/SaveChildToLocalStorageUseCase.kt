package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.network.mapping.toEntity
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.utils.UseCase

class SaveChildToLocalStorageUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<ChildDomainModel, Long>(dispatcher) {

    /**
     * This toEntity comes from the network mapping package, not the child-document one in this
     * package. An edited child keeps its id, so the row is replaced (addChild aborts on it).
     */
    override suspend fun execute(child: ChildDomainModel): Long {
        return storage.childDao().addChildren(listOf(child.toEntity())).first()
    }
}
