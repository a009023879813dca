/*
 * Models password recovery as a sealed set of steps: stages without data are singletons, and the
 * steps that carry data wrap a code, a candidate state or an authentication state, so a when over
 * them can be exhaustive.
 */
package idpoint.domain_usecase.password_recovery

import idpoint.domain.idpoint.IDPointDispatcherTarget
import idpoint.domain_presentation.common.AuthenticationState
import idpoint.domain_presentation.common.CandidateState

sealed interface PasswordRecoveryStep {
  data object Unknown: PasswordRecoveryStep
  data object Preparing: PasswordRecoveryStep
  data object ApplyingCandidate: PasswordRecoveryStep
  data object CandidateError: PasswordRecoveryStep
  data object Ready: PasswordRecoveryStep
  data object SendingCode: PasswordRecoveryStep
  data object WaitingCode: PasswordRecoveryStep
  data object ReencryptingKeys: PasswordRecoveryStep
  data object Interrupting: PasswordRecoveryStep
  data object Stop: PasswordRecoveryStep

  /**
   * autoinformer has no default, so every Code must name it, even as null.
   */
  data class Code(val code: String? = null, val isCodeInvalid: Boolean = false, val autoinformer: IDPointDispatcherTarget?): PasswordRecoveryStep

  /**
   * When held as the interface type, these wrappers are boxed.
   */
  @JvmInline value class Candidate(val state: CandidateState): PasswordRecoveryStep
  @JvmInline value class Authentication(val state: AuthenticationState): PasswordRecoveryStep
}
