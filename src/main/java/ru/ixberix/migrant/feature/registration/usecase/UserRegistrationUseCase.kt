/*
 * Submits a registration request model to the repository and returns the response model it
 * produces; the injected dispatcher qualified by IoDispatcher is handed on to the UseCase base
 * class.
 */
package ru.ixberix.migrant.feature.registration.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.registration.network.SendRegistrationDataApiModel
import ru.ixberix.migrant.feature.registration.network.SendRegistrationDataResponseApiModel
import ru.ixberix.migrant.feature.registration.repository.RegistrationRepository
import ru.ixberix.migrant.utils.UseCase

class UserRegistrationUseCase @Inject constructor(
    private val registrationRepository: RegistrationRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<SendRegistrationDataApiModel, SendRegistrationDataResponseApiModel>(dispatcher) {
    override suspend fun execute(apiModel: SendRegistrationDataApiModel): SendRegistrationDataResponseApiModel {
        // No validation or mapping happens here, so the result is whatever saveRegistrationData
        // returns for the model as passed in.
        return registrationRepository.saveRegistrationData(apiModel)
    }
}
