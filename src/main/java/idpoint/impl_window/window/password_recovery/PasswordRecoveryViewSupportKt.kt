/*
 * Turns a domain PasswordRecoveryStep into the view support the window needs, or null when that
 * step or candidate state has none. Every call builds new models, so the caller owns the result
 * and must close it. The view model does this when the next step arrives.
 */
@file:JvmName("PasswordRecoveryViewSupportKt")

package idpoint.impl_window.window.password_recovery

import idpoint.domain_presentation.common.CandidateState
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.password_recovery.PasswordRecoveryStep
import idpoint.impl_window.common.common.AutoinformerWrapper
import idpoint.impl_window.common.common.ReadyAnimationModel
import idpoint.impl_window.common.common.TextInputModel
import idpoint.impl_window.common.helper.TextInputModel
import idpoint.impl_window.common.view.candidate.AutoCandidateReceptionModel

/**
 * A Code step copies its code text and invalid flag into an input model. Its autoinformer is
 * assembled only when present, and the wrapper receives null otherwise. The InputCandidate,
 * ConfirmCandidate and CheckAutoCandidate states all map to the same InputCandidate support, built
 * from their invalid candidate.
 */
fun PasswordRecoveryStep.getViewSupport(useCaseAssembler: UseCaseAssembler): PasswordRecoveryViewSupport? =
    when (this) {
        is PasswordRecoveryStep.Code -> PasswordRecoveryViewSupport.CodeInput(
            code = TextInputModel(
                text = code,
                isInvalid = isCodeInvalid,
            ),
            autoinformer = AutoinformerWrapper(autoinformer?.let(useCaseAssembler::assembleAutoinformer)),
        )
        is PasswordRecoveryStep.Candidate -> when(val state = state) {
            is CandidateState.InputCandidate -> PasswordRecoveryViewSupport.InputCandidate(
                model = TextInputModel(state.invalidCandidate)
            )
            is CandidateState.ConfirmCandidate -> PasswordRecoveryViewSupport.InputCandidate(
                model = TextInputModel(state.invalidCandidate)
            )
            is CandidateState.CheckAutoCandidate -> PasswordRecoveryViewSupport.InputCandidate(
                model = TextInputModel(state.invalidCandidate)
            )
            is CandidateState.ReceiptAutoCandidate -> PasswordRecoveryViewSupport.ReceiptAutoCandidate(
                model = AutoCandidateReceptionModel(state.candidate)
            )
            else -> null
        }
        // Ready is matched as a single value rather than by type. Each arrival creates a fresh
        // ReadyAnimationModel.
        PasswordRecoveryStep.Ready -> PasswordRecoveryViewSupport.ReadyAnimation(
            model = ReadyAnimationModel()
        )
        else -> null
    }
