/*
 * Maps the contacts API model to exactly two domain contacts, email first and phone second.
 * toContact picks each contact's state from its verification fields, checking in order: missing
 * contact, unverified or empty value, verified with a pending new value, then plainly verified.
 * Any other status falls back to Empty.
 */
package ru.ixberix.migrant.feature.profile.domain.mappers

import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.data.profile.model.ContactTypeApi
import ru.ixberix.migrant.data.profile.model.ContactsApiModel
import ru.ixberix.migrant.data.profile.model.DocumentStatus
import ru.ixberix.migrant.data.profile.model.DocumentVerifyingStatus
import ru.ixberix.migrant.feature.profile.domain.helpers.isNotSecureEmailDomain
import ru.ixberix.migrant.feature.profile.domain.models.ContactModel
import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import ru.ixberix.migrant.feature.profile.domain.models.VerificationStatus

fun ContactsApiModel.mapContacts(): List<ContactModel> {
    return buildList {
        add(getEmail().toContact(ContactType.Email))
        add(getPhone().toContact(ContactType.Phone))
    }
}

/**
 * find keeps only the first element of a type, so duplicates are ignored, and a null elements list
 * yields null and hence an Empty contact.
 */
fun ContactsApiModel.getEmail() = elements?.find { it.type == ContactTypeApi.EMAIL }
fun ContactsApiModel.getPhone() = elements?.find { it.type == ContactTypeApi.MOBILE }

private fun ContactApiModel?.toContact(type: ContactType): ContactModel {

    // isWaitingForUnlinkOldPhone is true only when both vrfDate and vrfDays are present.
    fun notVerified() = ContactModel.NotVerified(
        contactType = type,
        value = this?.verifyingValue.orEmpty(),
        isWaitingForUnlinkOldPhone = this?.vrfDate != null && this.vrfDays != null,
        verificationStatus = this?.vrfValStu?.toVerificationStatus()
    )

    if (this == null) {
        return ContactModel.Empty(type)
    } else if (vrfStu == DocumentStatus.NOT_VERIFIED || value.isNullOrEmpty()) {
        return notVerified()
    } else if (vrfStu == DocumentStatus.VERIFIED && !value.isNullOrEmpty() && vrfValStu == DocumentVerifyingStatus.VERIFYING
        && !verifyingValue.isNullOrEmpty()
    ) {
        // This case shows verifyingValue, the value being confirmed, instead of the current value.
        // For example, VERIFIED with value set, vrfValStu VERIFYING and a non-empty verifyingValue
        // lands here, and a null isCfmCodeExpired counts as not expired.
        return ContactModel.VerifyingInProcess(
            contactType = type,
            value = verifyingValue.orEmpty(),
            verificationExpired = isCfmCodeExpired == true,
            date = vrfDate,
            days = vrfDays,
            repeatCount = repeatCount,
            repeatTime = repeatTime,
        )
    } else if (vrfStu == DocumentStatus.VERIFIED && !value.isNullOrEmpty()) {
        return ContactModel.Verified(
            contactType = type,
            value = value.orEmpty(),
            isWaitingForUnlinkOldPhone = vrfDate != null && vrfDays != null,
            verificationStatus = vrfValStu?.toVerificationStatus(),
            secureEmail = !value.isNotSecureEmailDomain()
        )
    }
    // Reached by any vrfStu other than NOT_VERIFIED or VERIFIED.
    return ContactModel.Empty(type)
}

fun DocumentVerifyingStatus.toVerificationStatus(): VerificationStatus {
    // The when has no else branch, so adding a DocumentVerifyingStatus constant breaks compilation
    // until it is mapped here.
    return when (this) {
        DocumentVerifyingStatus.VERIFYING -> VerificationStatus.Verifying
        DocumentVerifyingStatus.VERIFICATION_FAILED -> VerificationStatus.VerificationFailed
    }
}
