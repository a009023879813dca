/*
 * Serves profile, contact, password and email requests by passing them to the injected
 * EsiaProfileRestApi and returning its result, mostly with no changes to the arguments. Two reads
 * also cache data in ProfilePrefs once the call returns: getPersonal copies names, documents and
 * contacts, and getSquareAvatar stores a full avatar URL built from NetworkPrefs. The repository
 * holds no state of its own besides its dependencies, so the prefs always reflect the last call of
 * each kind that succeeded.
 */
package ru.ixberix.migrant.data.profile

import javax.inject.Inject

import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.prefs.model.DocumentDomainModel
import ru.ixberix.migrant.data.profile.model.AvatarResponse
import ru.ixberix.migrant.data.profile.model.ChangePasswordRequest
import ru.ixberix.migrant.data.profile.model.ChangePasswordRequestElement
import ru.ixberix.migrant.data.profile.model.CheckCodeBody
import ru.ixberix.migrant.data.profile.model.CheckMobileUsed
import ru.ixberix.migrant.data.profile.model.ConfirmUnlinkOldPhoneRequest
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.data.profile.model.ContactCreateRequest
import ru.ixberix.migrant.data.profile.model.ContactTypeApi
import ru.ixberix.migrant.data.profile.model.ContactsApiModel
import ru.ixberix.migrant.data.profile.model.DocumentType
import ru.ixberix.migrant.data.profile.model.PersonalDocumentApiModel
import ru.ixberix.migrant.data.profile.model.PersonalResponseApiModel
import ru.ixberix.migrant.data.profile.model.responses.CheckCodeResponse
import ru.ixberix.migrant.data.profile.model.responses.CheckEmailResponse
import ru.ixberix.migrant.data.profile.model.responses.PassRule
import ru.ixberix.migrant.data.profile.model.responses.RegisterEmailResponse
import ru.obvera.analytics.AnalyticsManager

class EsiaProfileRepositoryImpl @Inject constructor(
    private val esiaProfileRestApi: EsiaProfileRestApi,
    private val profilePrefs: ProfilePrefs,
    private val networkPrefs: NetworkPrefs,
    private val analyticsManager: AnalyticsManager
) : EsiaProfileRepository {

    override suspend fun getContacts(userId: String): ContactsApiModel {
        return esiaProfileRestApi.getContacts(userId = userId)
    }

    override suspend fun getPersonal(userId: String): PersonalResponseApiModel {
        // If the request throws, the exception propagates before the prefs update below, so the
        // cached profile keeps its previous values.
        val response = esiaProfileRestApi.getPersonalData(userId = userId)
        updatePrefsWithPersonalData(response)
        return response
    }

    override suspend fun getSquareAvatar(userId: String): AvatarResponse {
        val response = esiaProfileRestApi.getSquareAvatarUrl(userId = userId)
        // Plain concatenation with no separator added: esiaUrl "X/" and url "/1.png" give
        // "X/useravatar/1.png", so any slashes must already be in esiaUrl or url.
        profilePrefs.squareAvatarUrl = "${networkPrefs.esiaUrl}useravatar${response.url}"
        return response
    }

    override suspend fun checkUsed(type: ContactTypeApi, phoneFormatted: String): CheckMobileUsed {
        // The enum is sent as its type string, not its name.
        return esiaProfileRestApi.checkUsedMobile(type = type.type, phoneFormatted = phoneFormatted)
    }

    override suspend fun generatePassword(): String {
        val response = esiaProfileRestApi.generatePassword()
        // Only the pwd field of the response reaches the caller.
        return response.pwd
    }

    override suspend fun getPasswordRules(lang: String): List<PassRule> {
        return esiaProfileRestApi.getPasswordRules(lang)
    }

    override suspend fun changePassword(userId: String, oldPassword: String, newPassword: String) {
        // The new password is wrapped as the single element of the request's list.
        esiaProfileRestApi.changePassword(
            userId,
            ChangePasswordRequest(oldPassword, listOf(ChangePasswordRequestElement(value = newPassword)))
        )
    }

    override suspend fun cancelChangesEmail(
        userId: String,
        id: Int,
        body: ContactApiModel
    ): ContactApiModel {
        return esiaProfileRestApi.cancelEmail(userId = userId, docId = id, body)
    }

    override suspend fun updateVrfCodeEmail(
        userId: String,
        id: Int,
        body: ContactApiModel
    ): ContactApiModel {
        return esiaProfileRestApi.updateVrfCodeEmail(
            userId = userId,
            docId = id,
            body = body
        )
    }

    override suspend fun updateVrfCodeEmail(
        userId: String,
        id: Int,
        email: String
    ): ContactApiModel {
        return esiaProfileRestApi.updateVrfCodeEmail(
            userId = userId,
            docId = id,
            email = email
        )
    }

    override suspend fun checkBusyEmail(email: String): CheckEmailResponse {
        return esiaProfileRestApi.checkEmail(value = email)
    }

    override suspend fun updateEmail(
        userId: String,
        id: Int,
        body: ContactApiModel
    ): RegisterEmailResponse {
        return esiaProfileRestApi.updateEmail(userId = userId, docId = id, body = body)
    }

    override suspend fun createEmail(
        userId: String,
        id: Int,
        body: ContactApiModel
    ): RegisterEmailResponse {
        // Calls the same updateEmail endpoint with the same arguments as updateEmail, so the two
        // methods send identical requests.
        return esiaProfileRestApi.updateEmail(userId = userId, docId = id, body = body)
    }

    override suspend fun createEmailForFirstTime(
        userId: String,
        body: ContactApiModel
    ): RegisterEmailResponse {
        return esiaProfileRestApi.createEmailForFirstTime(userId = userId, body = body)
    }

    override suspend fun checkCode(
        userId: String,
        docId: Int?,
        body: CheckCodeBody
    ): CheckCodeResponse {
        // docId may be null and is forwarded as is.
        return esiaProfileRestApi.checkCode(userId = userId, docId = docId, body = body)
    }

    override suspend fun createContact(
        userId: String,
        contact: ContactCreateRequest
    ): ContactApiModel {
        return esiaProfileRestApi.createContact(userId = userId, body = contact)
    }

    override suspend fun updateMobilePhone(
        userId: String,
        contactId: Int,
        contact: ContactApiModel
    ): ContactApiModel {
        return esiaProfileRestApi.updateMobilePhone(
            userId = userId,
            contactId = contactId,
            contact = contact
        )
    }

    override suspend fun cancelChangeContact(userId: String, contactId: Int): ContactApiModel {
        return esiaProfileRestApi.cancelModifyContact(userId = userId, contactId = contactId)
    }

    override suspend fun refreshCodeForUnlinkOldPhone(
        userId: String,
        contactId: Int
    ): ContactApiModel {
        return esiaProfileRestApi.refreshCodeForUnlinkOldPhone(
            userId = userId,
            contactId = contactId
        )
    }

    override suspend fun repeatCodeEdit(userId: String, contactId: Int): ContactApiModel {
        return esiaProfileRestApi.repeatCodeEdit(userId = userId, contactId = contactId)
    }

    override suspend fun checkCodeForUnlinkOldPhone(
        userId: String,
        contactId: Int,
        code: String
    ): ContactApiModel {
        // The code is wrapped in a request body here, while approveSmsCode passes its code as a
        // plain argument.
        return esiaProfileRestApi.checkCodeForUnlinkOldPhone(
            userId = userId,
            contactId = contactId,
            ConfirmUnlinkOldPhoneRequest(code = code)
        )
    }

    override suspend fun approveSmsCode(
        userId: String,
        contactId: Int,
        code: String
    ): ContactApiModel {
        return esiaProfileRestApi.approveSmsCode(userId = userId, contactId = contactId, code = code)
    }

    /**
     * Runs only from getPersonal, after a successful fetch; fields that are null in the response
     * either keep or clear their pref, depending on the line below.
     */
    private fun updatePrefsWithPersonalData(response: PersonalResponseApiModel) {
        // Only the first FID_DOC element is used. The same element is mapped again for
        // foreignDocument below.
        val foreignDocuments = response.documents.elements.find {
            it.type == DocumentType.FID_DOC
        }
        // Names from the foreign document win when it carries both first and last name
        val hasForeignName = foreignDocuments?.let {
            // Null when there is no FID_DOC element, so the == true check below treats a missing
            // document like one without names.
            !it.firstName.isNullOrBlank() && !it.lastName.isNullOrBlank()
        }

        // Each Triple holds the response property, a lambda reading the same name from the foreign
        // document, and the pref property to write. Example: response firstName "Ivan" and a
        // document with firstName "John" and lastName "Smith" store "John". If the document's
        // lastName is blank, "Ivan" is stored instead. When the foreign names win, middleName
        // comes from the document even when it is blank, because only the response values are
        // filtered for blank.
        listOf(
            Triple(
                response::firstName,
                { return@Triple foreignDocuments?.firstName },
                ProfilePrefs::userName
            ),
            Triple(
                response::middleName,
                { return@Triple foreignDocuments?.middleName },
                ProfilePrefs::userPatronymic
            ),
            Triple(
                response::lastName,
                { return@Triple foreignDocuments?.lastName },
                ProfilePrefs::userSurname
            )
        ).forEach { (prop, foreignGet, prefSet) ->
            (if (hasForeignName == true) foreignGet() else prop.get()?.takeIf { it.isNotBlank() })
                ?.let { prefSet.set(profilePrefs, it) }
        }

        // These four prefs are overwritten only by non-null values, and otherwise keep what was
        // stored before.
        response.regCtxCfmSte?.let { profilePrefs.accountLevel = it }
        response.gender?.let { profilePrefs.userGender = it }
        response.birthPlace?.let { profilePrefs.userBirthPlace = it }
        response.birthDate?.let { profilePrefs.userBirthDate = it }
        // Assigned directly, so a null citizenship replaces any earlier value.
        profilePrefs.citizenship = response.citizenship
        // A missing SNILS or INN is stored as an empty string, which clears the earlier value.
        response.snils.orEmpty().let { profilePrefs.snils = it }
        response.inn.orEmpty().let { profilePrefs.inn = it }
        // The lookup repeats the search done above and finds the same first FID_DOC element. If
        // there is none, foreignDocument is set to null.
        profilePrefs.foreignDocument = (
            response
                .documents
                .elements
                .find { it.type == DocumentType.FID_DOC }
                ?.toDocumentModelDomain()
        )
        profilePrefs.trusted = response.trusted
        profilePrefs.age = response.age
        // Both values become empty when contacts is null or has no element of the matching type.
        profilePrefs.email = response.contacts?.getEmail().orEmpty()
        profilePrefs.mobilePhone = response.contacts?.getPhone().orEmpty()
    }

    /**
     * Returns the value of the first EMAIL element, or null when elements is null or has none.
     */
    fun ContactsApiModel.getEmail(): String? = this
        .elements
        ?.find { it.type == ContactTypeApi.EMAIL }
        ?.value

    /**
     * Same lookup as getEmail, matching MOBILE.
     */
    fun ContactsApiModel.getPhone(): String? = this
        .elements
        ?.find { it.type == ContactTypeApi.MOBILE }
        ?.value

    /**
     * Copies the document fields one to one, with no conversion or defaults.
     */
    private fun PersonalDocumentApiModel.toDocumentModelDomain(): DocumentDomainModel {
        return DocumentDomainModel(
            id = id,
            series = series,
            number = number,
            issueDate = issueDate,
            expireDate = expireDate,
            issuedBy = issuedBy,
            firstName = firstName,
            lastName = lastName,
            middleName = middleName
        )
    }
}
