/*
 * Deletes an ELAP entry through the repository by its String id, while the other delete use cases
 * work on the local database.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.repository.ElapDataRepository
import ru.ixberix.migrant.utils.UseCase

class DeleteRemoteElapUseCase @Inject constructor(
    private val remoteElapRepository: ElapDataRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.EmptyResult<String>(dispatcher) {

    /**
     * The id goes to deleteElap unchanged, and no local trip, child or document rows are touched
     * by this call.
     */
    override suspend fun execute(id: String) {
        remoteElapRepository.deleteElap(id)
    }

}
