/*
 * Fetches the current elap list from ElapDataRepository in one call with no paging; the
 * @IoDispatcher-qualified dispatcher goes to the NoParam UseCase base.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapListApiModel
import ru.ixberix.migrant.feature.elapdata.data.repository.ElapDataRepository
import ru.ixberix.migrant.utils.UseCase

class LoadRemoteElapsUseCase @Inject constructor(
    private val remoteElapRepository: ElapDataRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.NoParam<ElapListApiModel>(dispatcher) {

    /**
     * Unlike the archived variant, this takes no page arguments and returns ElapListApiModel, not
     * ArchivedElapsApiModel.
     */
    override suspend fun execute(): ElapListApiModel  {
        return remoteElapRepository.loadElap()
    }
}
