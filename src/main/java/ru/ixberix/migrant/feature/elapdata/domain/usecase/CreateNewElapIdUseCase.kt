/*
 * Gets a new identifier by calling createNewId on the injected repository and returns only the
 * etaId field of the result.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.repository.ElapDataRepository
import ru.ixberix.migrant.utils.UseCase

class CreateNewElapIdUseCase @Inject constructor(
    private val remoteElapRepository: ElapDataRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.NoParam<String>(dispatcher) {

    /**
     * Callers get a plain String, and any other fields of the repository reply are dropped here.
     */
    override suspend fun execute(): String {
        return remoteElapRepository.createNewId().etaId
    }

}
