/*
 * Sealed set of every input a password update accepts, so a when over it can be exhaustive.
 */
package idpoint.domain_usecase.password_update

import idpoint.domain_presentation.common.CandidateCommand

sealed interface PasswordUpdateCommand {
    /**
     * Wraps a CandidateCommand so that those commands travel through this same command channel.
     */
    @JvmInline
    value class Candidate(val subcommand: CandidateCommand): PasswordUpdateCommand
    data object RepeatChangePassword: PasswordUpdateCommand
    data object CancelUpdatePassword: PasswordUpdateCommand
    data object DeleteData: PasswordUpdateCommand
    data object UpdatePassword: PasswordUpdateCommand
    data object Finish: PasswordUpdateCommand
}
