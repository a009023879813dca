/*
 * Maps a password-update step to the support object the view needs, building a new model each time
 * it returns one. Candidate steps take their model from the candidate state, Ready gets a ready
 * animation, and any other step or state gives null.
 */
@file:JvmName("PasswordUpdateViewSupportKt")

package idpoint.impl_window.window.password_update

import idpoint.domain_presentation.common.CandidateState
import idpoint.domain_usecase.password_update.PasswordUpdateStep
import idpoint.impl_window.common.common.ReadyAnimationModel
import idpoint.impl_window.common.helper.TextInputModel
import idpoint.impl_window.common.view.candidate.AutoCandidateReceptionModel

internal fun PasswordUpdateStep.getViewSupport(): PasswordUpdateViewSupport? {
    return when (this) {
        is PasswordUpdateStep.Candidate -> {
            // The input, confirm and check-auto states all build the same text input model from
            // the invalid candidate; only the auto-receipt state uses the received candidate
            // instead.
            when (val value = this.state) {
                is CandidateState.InputCandidate -> {
                    PasswordUpdateViewSupport.InputCandidate(TextInputModel(value.invalidCandidate))
                }
                is CandidateState.ConfirmCandidate -> {
                    PasswordUpdateViewSupport.InputCandidate(TextInputModel(value.invalidCandidate))
                }
                is CandidateState.CheckAutoCandidate -> {
                    PasswordUpdateViewSupport.InputCandidate(TextInputModel(value.invalidCandidate))
                }
                is CandidateState.ReceiptAutoCandidate -> {
                    PasswordUpdateViewSupport.ReceiptAutoCandidate(AutoCandidateReceptionModel(value.candidate))
                }
                else -> { null }
            }
        }
        PasswordUpdateStep.Ready -> {
            PasswordUpdateViewSupport.ReadyAnimation(ReadyAnimationModel())
        }
        else -> { null }
    }
}
