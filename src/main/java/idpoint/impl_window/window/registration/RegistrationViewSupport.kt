/*
 * Defines the closed set of helper models that registration steps can attach to the view. Each
 * variant is a value class wrapping exactly one model, so callers match on the variant to learn
 * which model the current step uses.
 */
package idpoint.impl_window.window.registration

import idpoint.impl_window.common.common.LockedButtonModel
import idpoint.impl_window.common.common.ReadyAnimationModel
import idpoint.impl_window.common.common.TextInputModel
import idpoint.impl_window.common.view.candidate.AutoCandidateReceptionModel

import kotlin.jvm.JvmInline

sealed interface RegistrationViewSupport {
    @JvmInline value class Identification(val model: TextInputModel) : RegistrationViewSupport
    @JvmInline value class GuidesAccepting(val model: LockedButtonModel) : RegistrationViewSupport
    /**
     * This one variant serves the input, confirm and check candidate states alike.
     */
    @JvmInline value class InputCandidate(val model: TextInputModel) : RegistrationViewSupport
    @JvmInline value class ReceiptAutoCandidate(val model: AutoCandidateReceptionModel) : RegistrationViewSupport
    @JvmInline value class ReadyAnimation(val model: ReadyAnimationModel) : RegistrationViewSupport
}
