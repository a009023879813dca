/*
 * Loads the current user's contacts by passing the esiaOid stored in ProfilePrefs to
 * LoadContactsUseCase, and returns that call's Result unchanged.
 */
package ru.ixberix.migrant.feature.profile.domain

import javax.inject.Inject
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.model.ContactsApiModel
import ru.ixberix.migrant.feature.profile.domain.usecase.LoadContactsUseCase

class LoadContactsInteractor @Inject constructor(
    val loadContacts: LoadContactsUseCase,
    val profile: ProfilePrefs
) {

    suspend fun loadUserContacts(): Result<ContactsApiModel> = loadContacts(profile.esiaOid)

}
