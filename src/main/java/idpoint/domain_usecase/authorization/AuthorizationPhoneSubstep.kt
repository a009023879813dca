/*
 * Models the states of the phone step as a closed set; each state reached after checking carries
 * the entered number, while PhoneChecking carries none.
 */
package idpoint.domain_usecase.authorization

import kotlin.jvm.JvmInline

/**
 * Sub-steps of the phone input in the authorization flow.
 */
sealed interface AuthorizationPhoneSubstep {
    /**
     * The number is nullable and defaults to null, so this state can start empty or be prefilled
     * with a number.
     */
    @JvmInline
    value class PhoneInput(val phoneNumber: String? = null) : AuthorizationPhoneSubstep

    data object PhoneChecking : AuthorizationPhoneSubstep

    @JvmInline
    value class UnknownPhone(val phoneNumber: String) : AuthorizationPhoneSubstep

    @JvmInline
    value class RegistrationUnavailable(val phoneNumber: String) : AuthorizationPhoneSubstep

    @JvmInline
    value class AccountDeleted(val phoneNumber: String) : AuthorizationPhoneSubstep
}
