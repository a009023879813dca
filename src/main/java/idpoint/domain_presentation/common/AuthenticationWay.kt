package idpoint.domain_presentation.common

import idpoint.domain.idpoint.IDPointAuthenticationMethodDescription

/**
 * An authentication way.
 */
sealed interface AuthenticationWay {
    /**
     * A passport authentication.
     */
    data class Passport(
        val description: IDPointAuthenticationMethodDescription,
        val client: ClientIdentifierAndPassport
    ): AuthenticationWay

    /**
     * An authentication via an external URL.
     */
    data class Epgu(
        val description: IDPointAuthenticationMethodDescription,
        val externalUrl: String
    ): AuthenticationWay

    /**
     * An authentication through an agent.
     */
    data class Agent(
        val description: IDPointAuthenticationMethodDescription,
        val window: AuthenticationWindowKind
    ): AuthenticationWay

    /**
     * An authentication through the EBS service.
     */
    data class Ebs(
        val description: IDPointAuthenticationMethodDescription,
        val window: AuthenticationWindowKind
    ): AuthenticationWay

    /**
     * An authentication through the ESIA service.
     */
    data class Esia(
        val description: IDPointAuthenticationMethodDescription,
        val window: AuthenticationWindowKind
    ): AuthenticationWay

    /**
     * An automatic authentication way.
     */
    @JvmInline
    value class Auto(val description: IDPointAuthenticationMethodDescription) : AuthenticationWay
}
