/*
 * Wraps one model per kind of screen state, so a when over this sealed type can cover every case;
 * each value class holds only its model.
 */
package idpoint.impl_window.window.password_update

import idpoint.impl_window.common.common.ReadyAnimationModel
import idpoint.impl_window.common.common.TextInputModel
import idpoint.impl_window.common.view.candidate.AutoCandidateReceptionModel

internal sealed interface PasswordUpdateViewSupport {

    @JvmInline
    value class ReadyAnimation(val model: ReadyAnimationModel) : PasswordUpdateViewSupport

    @JvmInline
    value class InputCandidate(val model: TextInputModel) : PasswordUpdateViewSupport

    @JvmInline
    value class ReceiptAutoCandidate(val model: AutoCandidateReceptionModel) : PasswordUpdateViewSupport

}
