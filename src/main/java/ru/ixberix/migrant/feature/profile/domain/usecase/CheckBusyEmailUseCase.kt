/*
 * Wraps the repository's busy-email check as a use case, handing the IO dispatcher to the UseCase
 * base. The email string goes unchanged to checkBusyEmail, and the response comes back as it is.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.data.profile.model.responses.CheckEmailResponse
import ru.ixberix.migrant.utils.UseCase

class CheckBusyEmailUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String, CheckEmailResponse>(dispatcher) {

    override suspend fun execute(param: String): CheckEmailResponse {
        return profileRepository.checkBusyEmail(param)
    }
}
