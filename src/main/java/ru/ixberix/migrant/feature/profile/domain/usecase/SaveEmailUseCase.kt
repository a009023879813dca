/*
 * Saves the user's email contact under the account id kept in ProfilePrefs. If the contact has an
 * id, the code first tries to update it. It creates the email for the first time when there is no
 * id or the update returns null.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.data.profile.model.responses.RegisterEmailResponse
import ru.ixberix.migrant.utils.UseCase

class SaveEmailUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    private val profilePrefs: ProfilePrefs,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<ContactApiModel, RegisterEmailResponse>(dispatcher) {

    override suspend fun execute(param: ContactApiModel): RegisterEmailResponse {
        val esiaOid = profilePrefs.esiaOid
        val id = param.id
        // When an id is present but updateEmail returns null, the code also falls through to
        // createEmailForFirstTime.
        return (if (id != null) {
            profileRepository.updateEmail(esiaOid, id, param)
        } else null) ?: profileRepository.createEmailForFirstTime(esiaOid, param)
    }

}
