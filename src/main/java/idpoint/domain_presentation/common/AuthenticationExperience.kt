/*
 * Sealed set of three authentication inputs, each an inline class wrapping one value; a when over
 * them can be exhaustive.
 */
package idpoint.domain_presentation.common

sealed interface AuthenticationExperience
{   @JvmInline
    value class EbsConfirmationCode(val code: String): AuthenticationExperience

    @JvmInline
    value class EsiaAuthorizationCode(val code: String): AuthenticationExperience

    @JvmInline
    value class PassportRequisites(val requisites: ClientAuthenticationRequisites): AuthenticationExperience
}
