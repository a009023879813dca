/*
 * Fetches contacts for the user whose oid is stored in ProfilePrefs by passing that oid to
 * EsiaProfileRepository.getContacts, and hands the IO dispatcher to the UseCase.NoParam base.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.data.profile.model.ContactsApiModel
import ru.ixberix.migrant.utils.UseCase

class GetContactsUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    private val profilePrefs: ProfilePrefs,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.NoParam<ContactsApiModel>(dispatcher) {

    /**
     * The oid is read from ProfilePrefs each time execute runs, not captured when the use case is
     * built.
     */
    override suspend fun execute() = profileRepository.getContacts(userId = profilePrefs.esiaOid)
}
