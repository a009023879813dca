/*
 * Saves a mobile phone number as a profile contact, but only after checking that the number may be
 * used. execute keeps only the digits, formats them, and asks CheckMobilePhoneStatusUseCase for a
 * status; getOrThrow turns a failed check into an exception. If canUsePhone is false, it returns
 * PhoneIsUnavailable without touching any contact. Otherwise it updates the given contact or the
 * first existing mobile contact, or creates a new one. It then returns Success with that contact,
 * the check result and the time from which a new code may be requested.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import java.time.Duration
import java.time.Instant

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.validations.formatter.PhoneNumberFormatterBackend
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.data.profile.model.CheckMobilePhoneStatus
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.data.profile.model.ContactCreateRequest
import ru.ixberix.migrant.data.profile.model.ContactTypeApi
import ru.ixberix.migrant.data.profile.model.DocumentStatus
import ru.ixberix.migrant.utils.UseCase

class SaveMobilePhoneUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    private val checkMobilePhoneStatusUseCase: CheckMobilePhoneStatusUseCase,
    @Named("defaultCodeRefreshTimeout") private val codeRefreshTimeout: Duration,
    profilePrefs: ProfilePrefs,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<SaveMobilePhoneUseCase.Param, SaveMobilePhoneUseCase.SavePhoneStatus>(dispatcher) {

    /**
     * Read once when the object is built, so a later change to esiaOid in prefs does not reach
     * this instance.
     */
    private val userId = profilePrefs.esiaOid

    /**
     * Wraps the two arguments in a Param and passes them to the base invoke.
     */
    suspend operator fun invoke(contactId: Int?, phoneNumber: String) =
        invoke(Param(contactId, phoneNumber))

    override suspend fun execute(param: Param): SavePhoneStatus {
        // Example: "+7 (900) 123-45-67" is reduced to "79001234567" before it reaches the
        // formatter.
        val formattedNumber =
            PhoneNumberFormatterBackend().format(param.phoneNumber.filter { it.isDigit() })

        val checkPhoneStatus = checkMobilePhoneStatusUseCase.invoke(formattedNumber).getOrThrow()
        if (!checkPhoneStatus.canUsePhone()) {
            return SavePhoneStatus.PhoneIsUnavailable(checkPhoneStatus)
        }

        // Without a known contact id, reuse the existing mobile contact if there is one
        val contact =
            (param.contactId ?: findMobilePhoneContactId())?.let { contactId ->
                modifyContact(contactId, formattedNumber, checkPhoneStatus)
            } ?: createContact(formattedNumber)

        // Counted from after the contact call returns, so time spent on the network does not
        // shorten the timeout.
        val codeRefreshTime = Instant.now().plus(codeRefreshTimeout)
        return SavePhoneStatus.Success(contact, codeRefreshTime, checkPhoneStatus)
    }

    private suspend fun createContact(phoneNumber: String) =
        profileRepository.createContact(
            userId,
            ContactCreateRequest(
                phoneNumber,
                ContactTypeApi.MOBILE,
                DocumentStatus.NOT_VERIFIED,
            )
        )

    /**
     * Always sends the new number as NOT_VERIFIED, together with the fresh check result.
     */
    private suspend fun modifyContact(
        contactId: Int,
        phoneNumber: String,
        checkPhoneStatus: CheckMobilePhoneStatus,
    ) =
        profileRepository.updateMobilePhone(
            userId,
            contactId,
            ContactApiModel(
                null,
                contactId,
                false,
                null,
                ContactTypeApi.MOBILE,
                phoneNumber,
                null,
                DocumentStatus.NOT_VERIFIED,
                null,
                checkPhoneStatus = checkPhoneStatus
            )
        )

    /**
     * Gives null when the contact list has no elements or no MOBILE entry, and execute then
     * creates a new contact.
     */
    private suspend fun findMobilePhoneContactId() =
        profileRepository.getContacts(userId).elements?.firstOrNull { it.type == ContactTypeApi.MOBILE }?.id


    /**
     * A null contactId makes execute look for an existing mobile contact first.
     */
    class Param(
        val contactId: Int?,
        val phoneNumber: String,
    )

    /**
     * Callers must handle both outcomes; the check result travels with each one.
     */
    sealed interface SavePhoneStatus {
        class PhoneIsUnavailable(val checkPhoneStatus: CheckMobilePhoneStatus) : SavePhoneStatus
        class Success(
            val contact: ContactApiModel,
            val codeRefreshTime: Instant,
            val checkPhoneStatus: CheckMobilePhoneStatus,
        ) : SavePhoneStatus
    }
}
