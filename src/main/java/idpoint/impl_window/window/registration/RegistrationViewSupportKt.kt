/*
 * Maps a registration step to the helper model its screen needs, or to null when it needs none.
 * RegistrationViewModel calls this for every published step. Each call builds new model instances
 * rather than reusing earlier ones.
 */
package idpoint.impl_window.window.registration

import idpoint.domain_presentation.common.CandidateState
import idpoint.domain_usecase.registration.RegistrationGuidesSubstep
import idpoint.domain_usecase.registration.RegistrationIdentificationState
import idpoint.domain_usecase.registration.RegistrationStep
import idpoint.impl_window.common.common.LockedButtonModel
import idpoint.impl_window.common.common.ReadyAnimationModel
import idpoint.impl_window.common.helper.TextInputModel
import idpoint.impl_window.common.view.candidate.AutoCandidateReceptionModel

/**
 * For example, a Ready step always yields ReadyAnimation. Any step type not listed falls to the
 * final else and yields null.
 */
fun RegistrationStep.getViewSupport(): RegistrationViewSupport? = when (this) {
    is RegistrationStep.Identification -> {
        // Only the Password state gets a text-input model, seeded with that state's
        // invalidPassword value.
        when (val state = state) {
            is RegistrationIdentificationState.Password -> RegistrationViewSupport.Identification(
                TextInputModel(state.invalidPassword)
            )
            else -> null
        }
    }
    is RegistrationStep.Guides -> {
        // Only the Viewing substep carries a LockedButtonModel, and every other substep yields
        // null.
        when (substep) {
            is RegistrationGuidesSubstep.Viewing -> RegistrationViewSupport.GuidesAccepting(
                LockedButtonModel()
            )
            else -> null
        }
    }
    is RegistrationStep.Candidate -> {
        // Three candidate states share the InputCandidate variant, each seeding TextInputModel
        // with its invalidCandidate. ReceiptAutoCandidate instead passes the received candidate to
        // its reception model.
        when (val state = state) {
            is CandidateState.InputCandidate -> RegistrationViewSupport.InputCandidate(TextInputModel(state.invalidCandidate))
            is CandidateState.ConfirmCandidate -> RegistrationViewSupport.InputCandidate(TextInputModel(state.invalidCandidate))
            is CandidateState.CheckAutoCandidate -> RegistrationViewSupport.InputCandidate(TextInputModel(state.invalidCandidate))
            is CandidateState.ReceiptAutoCandidate -> RegistrationViewSupport.ReceiptAutoCandidate(
                AutoCandidateReceptionModel(state.candidate)
            )
            else -> null
        }
    }
    is RegistrationStep.Ready -> RegistrationViewSupport.ReadyAnimation(
        ReadyAnimationModel()
    )
    else -> null
}
