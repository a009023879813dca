/*
 * Turns each LogoutStep into what the surface shows. The account-deleted, broken ESIA
 * authentication and unsupported-installation steps show a failure with support, whose action asks
 * the view model to delete data. An outdated application gets its own view, and deleting data
 * shows an activity indicator. The when covers all five listed steps.
 */
package idpoint.impl_window.window.logout

import idpoint.domain_usecase.logout.LogoutStep
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.helper.esiaAuthenticationBrokenMessage
import idpoint.impl_window.common.presentation.accountNotAvailable
import idpoint.impl_window.common.presentation.dataDeleting
import idpoint.impl_window.common.presentation.unsupportedInstallation
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.failure.presentFailureWithSupport
import idpoint.impl_window.window.logout.stepview.presentApplicationOutdated

internal fun LogoutFragment.updateLogoutStep(logoutStep: LogoutStep) {
    when (logoutStep) {
        LogoutStep.AccountDeleted -> viewSurface.presentFailureWithSupport(
            info = String.accountNotAvailable,
        ) {
            this.viewModel.deleteData()
        }

        LogoutStep.ApplicationOutOfDate -> viewSurface.presentApplicationOutdated()

        // The message comes from the presentation context's environment, so the application
        // context must implement PresentationContextHost or this cast throws ClassCastException.
        LogoutStep.EsiaAuthenticationBroken -> viewSurface.presentFailureWithSupport(
            info = (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.environment.esiaAuthenticationBrokenMessage,
        ) { this.viewModel.deleteData() }

        LogoutStep.UnsupportedInstallation -> viewSurface.presentFailureWithSupport(
            info = String.unsupportedInstallation,
        ) {
            this.viewModel.deleteData()
        }

        // Shown after deleteData starts, while the Logout use case removes the data.
        LogoutStep.DeletingData -> viewSurface.presentActivity(info = String.dataDeleting)
    }
}
