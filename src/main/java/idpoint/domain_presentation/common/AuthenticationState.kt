/*
 * Sealed set of six authentication states; objects carry nothing, inline wrappers carry a way list
 * or a nullable string list.
 */
package idpoint.domain_presentation.common

sealed interface AuthenticationState
{   @JvmInline
    value class Authentication(val ways: List<AuthenticationWay>): AuthenticationState

    object AuthenticationChecking: AuthenticationState

    // The data list is nullable here and in UnfilledESIAAccount.
    @JvmInline
    value class PassportDataMismatched(val data: List<String>?): AuthenticationState

    object Prepare: AuthenticationState

    @JvmInline
    value class UnfilledESIAAccount(val data: List<String>?): AuthenticationState

    object UnverifiedESIAAccount: AuthenticationState
}
