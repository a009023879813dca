/*
 * Derives the view support for a step. Only a passed inspection gets a ready animation, and every
 * other step gets null.
 */
@file:JvmName("TokenInspectionViewSupportKt")

package idpoint.impl_window.window.token_inspection

import idpoint.domain_usecase.token_inspection.TokenInspectionStep
import idpoint.impl_window.common.common.ReadyAnimationModel

/**
 * Builds a fresh ReadyAnimationModel on each call, so every passed step delivered gets its own
 * model.
 */
internal fun TokenInspectionStep.getViewSupport(): TokenInspectionViewSupport? {
    return when (this) {
        is TokenInspectionStep.InspectionPassed -> TokenInspectionViewSupport.ReadyAnimation(ReadyAnimationModel())

        else -> null
    }
}
