/*
 * Closed set of registration states: cases with data wrap one value in an inline class, the rest
 * are singletons, so a when over this sealed type needs no else branch.
 */
package idpoint.domain_usecase.authorization

import idpoint.domain.idpoint.IDPointCertificateRequestField

sealed interface AuthorizationRegistrationSubstep {
    @JvmInline
    value class EsiaAccessFailed(val esiaInvalidCode: String?) : AuthorizationRegistrationSubstep
    data object EsiaSessionFetching : AuthorizationRegistrationSubstep

    @JvmInline
    value class EsiaSession(val sessionUrl: String) : AuthorizationRegistrationSubstep

    @JvmInline
    value class ClientOrganizations(val organizations: List<Map<IDPointCertificateRequestField, String>>) :
        AuthorizationRegistrationSubstep

    @JvmInline
    value class UnfilledESIAAccount(val data: List<String>?) : AuthorizationRegistrationSubstep
    data object UnverifiedESIAAccount : AuthorizationRegistrationSubstep
    data object ClientRegistrationFailed : AuthorizationRegistrationSubstep
    data object ClientRegistration : AuthorizationRegistrationSubstep
    data object ClientConfirmationFailed : AuthorizationRegistrationSubstep
    data object ClientConfirmation : AuthorizationRegistrationSubstep
}
