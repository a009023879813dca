/*
 * Sends an ElapPostApiModel to the remote repository and returns the etaId from its save result as
 * this use case's String output.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapPostApiModel
import ru.ixberix.migrant.feature.elapdata.data.repository.ElapDataRepository
import ru.ixberix.migrant.utils.UseCase

class SaveRemoteElapUseCase @Inject constructor(
    private val remoteElapRepository: ElapDataRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<ElapPostApiModel, String>(dispatcher) {
    /**
     * Only etaId is taken from the value saveElap returns, and the rest of that response is not
     * passed on.
     */
    override suspend fun execute(data: ElapPostApiModel): String = remoteElapRepository.saveElap(data).etaId
}
