/*
 * Asks the repository for the result of the biometric check and reduces it to one of two outcomes
 * by the status string, which is what callers branch on.
 */
package ru.ixberix.migrant.feature.biometria.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.biometria.domain.BiometriaRepository
import ru.ixberix.migrant.feature.biometria.network.BioResultResponse
import ru.ixberix.migrant.utils.UseCase

class GetBioResult @Inject constructor(
    private val biometriaRepo: BiometriaRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.NoParam<GetBioResult.Outcome>(dispatcher) {
    sealed interface Outcome {
        data object Success : Outcome
        data object Failure : Outcome
    }

    var times = 30

    override suspend fun execute(): Outcome {
        // runCatching followed at once by getOrThrow rethrows any repository exception, so a
        // network or parsing error reaches the caller as an exception and never becomes Failure.
        val response: BioResultResponse = runCatching { biometriaRepo.getBioResult() }.getOrThrow()
        // Statuses "1" and "2" mean the check has not passed
        return if (response.status == "1" || response.status == "2") {
            Outcome.Failure
        } else {
            // Any status other than those two, for example "0" or "3", counts as Success.
            Outcome.Success
        }
    }
}
