/*
 * Exposes delegated auth session creation as a parameterless use case, handing the injected IO
 * dispatcher to the base class.
 */
package ru.ixberix.migrant.feature.auth.screen.login.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.auth.repository.AuthRepository
import ru.ixberix.migrant.feature.auth.screen.login.data.DelegatedAuthSession
import ru.ixberix.migrant.utils.UseCase

class CreateDelegatedAuthSessionUseCase @Inject constructor(
    private val authRepository: AuthRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.NoParam<DelegatedAuthSession>(dispatcher) {

    /**
     * Returns the repository's session unchanged, and any exception the repository throws passes
     * straight through.
     */
    override suspend fun execute(): DelegatedAuthSession {
        return authRepository.createDelegatedAuthSession()
    }
}
