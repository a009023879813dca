/*
 * Forwards an email lookup to the registration repository and returns its list of found items; the
 * repository and dispatcher arrive by constructor injection.
 */
package ru.ixberix.migrant.feature.registration.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.registration.network.FindResultItem
import ru.ixberix.migrant.feature.registration.repository.RegistrationRepository
import ru.ixberix.migrant.utils.UseCase

class FindEmailUseCase @Inject constructor(
    private val registrationRepository: RegistrationRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String, List<FindResultItem>>(dispatcher) {
    override suspend fun execute(arg: String): List<FindResultItem> {
        // The argument goes through exactly as given, with no trimming or filtering.
        return registrationRepository.findEmail(arg)
    }
}
