/*
 * Models an email or phone contact as one of four states: empty, verified, not verified, or
 * verification in progress. Every state exposes its contact type and value. Because the interface
 * is sealed, callers can branch over the subtypes with an exhaustive when.
 */
package ru.ixberix.migrant.feature.profile.domain.models

sealed interface ContactModel {
    val contactType: ContactType
    val value: String

    data class Empty(override val contactType: ContactType) : ContactModel {
        /**
         * An empty contact always reports an empty string as its value.
         */
        override val value: String
            get() = ""
    }

    data class Verified(
        override val contactType: ContactType,
        override val value: String,
        val isWaitingForUnlinkOldPhone: Boolean,
        val verificationStatus: VerificationStatus? = null,
        val secureEmail: Boolean = true
    ) : ContactModel

    data class NotVerified(
        override val contactType: ContactType,
        override val value: String,
        val isWaitingForUnlinkOldPhone: Boolean,
        val verificationStatus: VerificationStatus? = null
    ) : ContactModel

    data class VerifyingInProcess(
        override val contactType: ContactType,
        override val value: String,
        val verificationExpired: Boolean = false,
        val date: Long?,
        val days: Int?,
        val repeatCount: Int?,
        val repeatTime: Long?
    ) : ContactModel {

        /**
         * True only when repeatCount, repeatTime, days and date are all non-null and at least
         * zero. For example, repeatCount = 0 passes, but a null date fails.
         */
        fun secondStateOfVerificationAvailable(): Boolean {
            return if (repeatCount.isPositive() && repeatTime.isPositive() && days.isPositive() && date.isPositive()) {
                true
            } else {
                false
            }
        }

        fun Int?.isPositive(): Boolean = this != null && this >= 0

        fun Long?.isPositive(): Boolean = this != null && this >= 0
    }

}
