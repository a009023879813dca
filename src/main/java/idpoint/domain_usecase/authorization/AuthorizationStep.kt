/*
 * Closed set of top-level authorization steps, so a when over it needs no else branch; four cases
 * wrap their own sealed substep type, so a full state is a step plus its substep.
 */
package idpoint.domain_usecase.authorization

sealed interface AuthorizationStep {
    data object Welcome : AuthorizationStep

    data object DeleteData: AuthorizationStep

    @JvmInline
    value class EnvironmentInfo(val info: String): AuthorizationStep

    data object EnvironmentInfoFetching: AuthorizationStep

    @JvmInline
    value class Phone(val substep: AuthorizationPhoneSubstep): AuthorizationStep

    @JvmInline
    value class AccountChecking(val substep: AuthorizationAccountCheckingSubstep): AuthorizationStep

    @JvmInline
    value class Registration(val substep: AuthorizationRegistrationSubstep): AuthorizationStep

    @JvmInline
    value class Activation(val substep: AuthorizationActivationSubstep): AuthorizationStep
}
