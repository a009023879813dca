/*
 * Asks the repository to resend the email verification code for a given contact of the user whose
 * oid is stored in ProfilePrefs. It returns the ContactApiModel the repository gives back.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.utils.UseCase

class ResendConfirmEmailUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    private val profilePrefs: ProfilePrefs,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<ContactApiModel, ContactApiModel>(dispatcher) {

    /**
     * A null id is sent as 0 and a null value as an empty string. Missing fields therefore do not
     * throw here and reach the repository as those defaults.
     */
    override suspend fun execute(parameters: ContactApiModel) = profileRepository.updateVrfCodeEmail(
        profilePrefs.esiaOid,
        parameters.id ?: 0,
        parameters.value ?: "",
    )
}
