/*
 * Loads contacts for a caller-supplied user id. This differs from GetContactsUseCase, which reads
 * the id from ProfilePrefs.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.data.profile.model.ContactsApiModel
import ru.ixberix.migrant.utils.UseCase

class LoadContactsUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String, ContactsApiModel>(dispatcher) {

    /**
     * The id goes to the repository unchanged, so an empty or unknown id is not rejected here.
     */
    override suspend fun execute(userId: String) = profileRepository.getContacts(userId)
}
