/*
 * Closed set of states the candidate flow can be in, so a when over them must handle every case.
 * The check, input and confirm states hold an optional InvalidPassword that is null by default,
 * while the receipt and auto-confirm states hold the candidate string.
 */
package idpoint.domain_presentation.common

sealed interface CandidateState {
    @JvmInline
    value class CheckAutoCandidate(
        val invalidCandidate: InvalidPassword? = null,
    ): CandidateState

    @JvmInline
    value class ConfirmAutoCandidate(
        val candidate: String
    ): CandidateState

    data object GenerateAutoCandidate: CandidateState

    @JvmInline
    value class ReceiptAutoCandidate(
        val candidate: String
    ): CandidateState

    @JvmInline
    value class InputCandidate(
        val invalidCandidate: InvalidPassword? = null,
    ): CandidateState

    @JvmInline
    value class ConfirmCandidate(
        val invalidCandidate: InvalidPassword? = null,
    ): CandidateState

    data object Info: CandidateState
}
