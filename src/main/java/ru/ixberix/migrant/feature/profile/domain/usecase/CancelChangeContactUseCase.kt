/*
 * Cancels a pending contact change. invoke takes a contact id, wraps it in Param and hands it to
 * the base UseCase, which returns the outcome as Result<ContactApiModel>. execute sends the
 * esiaOid held in ProfilePrefs and the id to the repository, and returns the contact the
 * repository gives back.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.utils.UseCase

class CancelChangeContactUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    private val profilePrefs: ProfilePrefs,
    @IoDispatcher dispatcher : CoroutineDispatcher
) : UseCase<CancelChangeContactUseCase.Param, ContactApiModel>(dispatcher) {

    class Param (val contactId : Int)

    suspend operator fun invoke(contactId: Int): Result<ContactApiModel> = invoke(Param(contactId))

    override suspend fun execute(param: Param): ContactApiModel {
        return profileRepository.cancelChangeContact(profilePrefs.esiaOid, param.contactId)
    }
}
