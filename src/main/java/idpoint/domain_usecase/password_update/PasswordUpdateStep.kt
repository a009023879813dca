/*
 * Sealed set of states reported through stepChangedHandler; apart from Candidate, each state is a
 * singleton carrying no data.
 */
package idpoint.domain_usecase.password_update

import idpoint.domain_presentation.common.CandidateState

sealed interface PasswordUpdateStep {
    data object Prepare: PasswordUpdateStep
    data object NeedsChangePassword: PasswordUpdateStep
    /**
     * Candidate carries a CandidateState, letting that state's changes surface as steps of this
     * flow.
     */
    @JvmInline
    value class Candidate(val state: CandidateState): PasswordUpdateStep
    data object DeleteData: PasswordUpdateStep
    data object ReencryptingKeys: PasswordUpdateStep
    data object Failure: PasswordUpdateStep
    data object Ready: PasswordUpdateStep
    data object Completion: PasswordUpdateStep
}
