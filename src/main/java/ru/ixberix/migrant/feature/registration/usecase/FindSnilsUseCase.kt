/*
 * Forwards a SNILS lookup to the registration repository after reducing the input to its digits,
 * and returns the repository's list of found items.
 */
package ru.ixberix.migrant.feature.registration.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.registration.network.FindResultItem
import ru.ixberix.migrant.feature.registration.repository.RegistrationRepository
import ru.ixberix.migrant.utils.UseCase

class FindSnilsUseCase @Inject constructor(
    private val registrationRepository: RegistrationRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String, List<FindResultItem>>(dispatcher) {
    override suspend fun execute(arg: String): List<FindResultItem> {
        // Every non-digit character is dropped, so "123-456 789" reaches the repository as
        // "123456789", and input with no digits becomes an empty string.
        return registrationRepository.findSnils(arg.filter { it.isDigit() })
    }
}
