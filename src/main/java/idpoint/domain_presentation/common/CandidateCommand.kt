/*
 * Closed set of commands that can be sent to the candidate flow, so a when over them must handle
 * every case. Most carry the candidate string, while RejectCandidate and SkipInfo carry nothing.
 */
package idpoint.domain_presentation.common

sealed interface CandidateCommand {
    @JvmInline
    value class CheckAutoCandidate(val candidate: String): CandidateCommand

    /**
     * inlined defaults to false, so GenerateAutoCandidate() can be built with no argument.
     */
    @JvmInline
    value class GenerateAutoCandidate(val inlined: Boolean = false): CandidateCommand

    @JvmInline
    value class ReceiptAutoCandidate(val candidate: String): CandidateCommand

    @JvmInline
    value class ConfirmAutoCandidate(val candidate: String): CandidateCommand

    @JvmInline
    value class InputCandidate(val candidate: String): CandidateCommand

    @JvmInline
    value class ConfirmCandidate(val candidate: String): CandidateCommand

    data object RejectCandidate: CandidateCommand

    data object SkipInfo: CandidateCommand
}
