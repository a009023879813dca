package ru.ixberix.migrant.feature.profile.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.utils.UseCase

class CancelChangeEmailUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    private val profilePrefs: ProfilePrefs,
    @IoDispatcher dispatcher : CoroutineDispatcher
) : UseCase<ContactApiModel?, ContactApiModel>(dispatcher) {

    /**
     * The body is rebuilt as an EMAIL contact carrying actualValue. With null data every field is
     * null, so the contact id falls back to 0.
     */
    override suspend fun execute(data: ContactApiModel?): ContactApiModel {
        val emailContactModel = data.toEmailContactBody(data?.actualValue)
        return profileRepository.cancelChangesEmail(
            userId = profilePrefs.esiaOid,
            id = emailContactModel.id ?: 0,
            body = emailContactModel
        )
    }
}
