/*
 * Asks the auth repository whether the ESIA attachment still holds and turns the answer into an
 * Outcome: a normal return becomes Success, two HTTP error codes become the two revoke outcomes,
 * and every other failure is rethrown.
 */
package ru.ixberix.migrant.feature.auth.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.network.error.isHttpError
import ru.ixberix.migrant.feature.auth.repository.AuthRepository
import ru.ixberix.migrant.utils.UseCase

class CheckEsiaAttachmentUseCase @Inject constructor(
    private val authRepository: AuthRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.NoParam<CheckEsiaAttachmentUseCase.Outcome>(dispatcher) {

    sealed interface Outcome {
        data object Success : Outcome
        data object RevokeBySecurity : Outcome
        data object RevokeBySystem : Outcome
    }

    override suspend fun execute(): Outcome {
        val result = runCatching { authRepository.checkEsiaAttachment() }

        return result
            .fold(
                onSuccess = { Outcome.Success },
                onFailure = { e ->
                    when {
                        // A 403 maps to RevokeBySystem and a 404 to RevokeBySecurity. Any other
                        // error, whether HTTP or not, leaves execute as an exception rather than
                        // as an Outcome.
                        e.isHttpError(403) -> Outcome.RevokeBySystem
                        e.isHttpError(404) -> Outcome.RevokeBySecurity
                        else -> throw e
                    }
                }
            )
    }
}
