/*
 * Turns each ExternalStep into what the fragment's surface shows: a progress indicator, an error
 * with retry, the external activity, a review, a ready screen, or nothing, so that the placeholder
 * shows through. User actions go back through viewModel.externalCommand: the error's retry sends
 * RefetchExternalActivity and the ready screen's finish sends Finish.
 */
package idpoint.impl_window.window.external

import idpoint.domain_usecase.external.ExternalCommand
import idpoint.domain_usecase.external.ExternalStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.externalReviewDescription
import idpoint.impl_window.common.presentation.waitRunning
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.error.presentError
import idpoint.impl_window.common.view.ready.presentReady
import idpoint.impl_window.common.view.web_browser.presentExternalActivity
import idpoint.impl_window.window.external.stepview.presentReview

// Returns true only for a finished step that asks the status view to keep loading.
internal fun ExternalFragment.presentStep(externalStep: ExternalStep): Boolean {
    // The when is the function's result, so it must cover every ExternalStep, and a new step kind
    // will not compile until it is handled here.
    return when(externalStep){
        ExternalStep.InfoFetching -> {
            viewSurface.presentActivity()
            false
        }
        ExternalStep.ExternalActivityFetching -> {
            viewSurface.presentActivity(T("Получение данных для оформления услуги"))
            false
        }
        ExternalStep.ExternalActivityNotAvailabled -> {
            viewSurface.presentError(info = T("Данные для оформления услуги недоступны")){
                viewModel.externalCommand(ExternalCommand.RefetchExternalActivity)
            }
            false
        }

        is ExternalStep.ExternalActivity ->  {
            viewSurface.presentExternalActivity(activity = externalStep.activity)
            false
        }

        is ExternalStep.Review -> {
            presentReviewSubstep(externalStep.description)
            false
        }

        is ExternalStep.Ready -> {
            // The ready animation is passed only when viewModel.support is a ReadyAnimation; any
            // other support value gives null.
            viewSurface.presentReady(successfully = externalStep.successfully, info =  viewModel.workflowCompleteExclamation, commandDeeplink = externalStep.command, finishHandler = {  viewModel.externalCommand(ExternalCommand.Finish)} , animationModel = (viewModel.support as? ExternalViewSupport.ReadyAnimation)?.model)
            false
        }

        is ExternalStep.Finished -> {
            // Removing the surfaced view leaves the TaskStatusView placeholder visible, and
            // loadingInfo decides whether it shows loading.
            viewSurface.setSurfacedView(null)
            externalStep.loadingInfo
        }

        ExternalStep.Unknown -> {
            viewSurface.presentActivity(String.waitRunning)
            false
        }

    }
}

private fun ExternalFragment.presentReviewSubstep(description: String?) {
    // A null description shows a progress indicator, an empty one falls back to the shared review
    // text, and any other string, such as "abc", is shown as given.
    when(description){
        null -> viewSurface.presentActivity(T("Проверка данных") )
        "" -> viewSurface.presentReview(info = String.externalReviewDescription)
        else ->  viewSurface.presentReview(info = description)
    }
}
