/*
 * Turns each token inspection step into a view on the fragment's surface. The running check shows
 * an activity indicator. A passed check shows the ready view with the bundle hash and a finish
 * action. A failure shows an error, and the finished step hands the result back through complete.
 */
@file:JvmName("TokenInspectionFragmentKt")
@file:JvmMultifileClass

package idpoint.impl_window.window.token_inspection

import idpoint.domain_usecase.token_inspection.TokenInspectionStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.tokenInspectionFailed
import idpoint.impl_window.common.view.activity.presentPocketActivity
import idpoint.impl_window.common.view.failure.presentFailure
import idpoint.impl_window.window.token_inspection.stepview.presentTokenInspectionReady
import idpoint.impl_window.window.token_inspection.stepview.toBundleHashRepresentation

internal fun TokenInspectionFragment.presentStep(step: TokenInspectionStep) {
    when (step) {
        TokenInspectionStep.TokenInspection -> viewSurface.presentPocketActivity(T(("Проверка криптографического токена")))

        is TokenInspectionStep.InspectionPassed ->
            viewSurface.presentTokenInspectionReady(
                step.bundleHash.toBundleHashRepresentation(),
                finishHandler = { viewModel.finish() },
                animationModel = ((viewModel.support as? TokenInspectionViewSupport.ReadyAnimation)?.model)
            )

        TokenInspectionStep.InspectionFailed -> viewSurface.presentFailure(String.tokenInspectionFailed)

        // Reached after the ready view's finish handler has called viewModel.finish.
        TokenInspectionStep.Finished -> complete()
    }
}
