/*
 * Maps each BlankStep onto the surface. Both fetching steps, Finished and Unknown show an activity
 * indicator with different texts. Blank shows the waiting view. Ready shows the ready view, whose
 * action sends Finish to the view model.
 */
package idpoint.impl_window.window.blank

import idpoint.domain_usecase.blank.BlankCommand
import idpoint.domain_usecase.blank.BlankStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.waitRunning
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.ready.presentReady
import idpoint.impl_window.window.blank.stepview.presentWaiting
import iit.trustx.helper.toHypertext

/** Представление основного шага на экране. */
internal fun BlankFragment.presentStep(step: BlankStep) {
    // For Ready, the animation model is read from viewModel.support. updateBlankStep assigns it
    // just before publishing the step, so it belongs to the step being drawn.
    when (step) {
        BlankStep.InfoFetching -> viewSurface.presentActivity()
        BlankStep.BlankInfoFetching -> viewSurface.presentActivity()
        is BlankStep.Blank -> viewSurface.presentWaiting(step.name ?: T("Подготовка услуги"), step.description?.toHypertext())
        is BlankStep.Ready -> viewSurface.presentReady(
            false, null,
            step.command,
            { viewModel.blankCommand(BlankCommand.Finish) },
            (viewModel.support as? BlankViewSupport.ReadyAnimation)?.model
        )
        is BlankStep.Finished -> viewSurface.presentActivity(T("Выполнено"))
        BlankStep.Unknown -> viewSurface.presentActivity(String.waitRunning)
    }
}
