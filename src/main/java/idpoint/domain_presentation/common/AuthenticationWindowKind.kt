package idpoint.domain_presentation.common

import idpoint.domain.idpoint.IDPointAuthenticationPurpose

/**
 * A kind of a screen where an authentication data is entered.
 */
sealed interface AuthenticationWindowKind {
    /**
     * A screen for ESIA authentication for the given
     * workflow.
     */
    @JvmInline
    value class EsiaAuthenticationForWorkflow(val workflow: Int): AuthenticationWindowKind

    /**
     * A screen for ESIA authentication aimed to authenticate
     * a user for the specific authentication purpose.
     */
    @JvmInline
    value class EsiaAuthenticationForPurpose(val purpose: IDPointAuthenticationPurpose): AuthenticationWindowKind

    /**
     * A screen for EBS authentication for the given
     * workflow.
     */
    @JvmInline
    value class EbsAuthenticationForWorkflow(val workflow: Int): AuthenticationWindowKind

    /**
     * A screen for EBS authentication aimed to authenticate
     * a user for the specific authentication purpose.
     */
    @JvmInline
    value class EbsAuthenticationForPurpose(val purpose: IDPointAuthenticationPurpose): AuthenticationWindowKind

    /**
     * A screen with the authentication points.
     */
    object AuthenticationPoints : AuthenticationWindowKind
}
