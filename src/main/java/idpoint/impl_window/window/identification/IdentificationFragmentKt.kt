/*
 * Turns each identification step into what the surface shows and sends user actions back to the
 * view model as commands. Progress steps show an activity indicator, sometimes with a caption. The
 * password, certificate, environment-info and recovery-confirmation steps show interactive views,
 * and their handlers send Identify, Cancel, RecoveryPassword, RecoveryTLSCertificate,
 * SkipEnvironmentInfo or ConfirmRecoveryPassword. The password view reads its text model from
 * viewModel.support, which the view model sets before it publishes the step.
 */
@file:JvmName("IdentificationFragmentKt")

package idpoint.impl_window.window.identification

import idpoint.domain_usecase.identification.IdentificationCommand
import idpoint.domain_usecase.identification.IdentificationStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.dataDeleting
import idpoint.impl_window.common.presentation.invalidPassword
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.activity.presentSmsRetrieveStarting
import idpoint.impl_window.common.view.environment_info.presentEnvironmentInfo
import idpoint.impl_window.common.view.failure.presentFailure
import idpoint.impl_window.window.identification.stepview.presentInputPassword
import idpoint.impl_window.window.identification.stepview.presentNeedsRecoveryTLSCertificate

internal fun IdentificationFragment.updateIdentificationStep(identificationStep: IdentificationStep) {

    when (identificationStep) {
        // These three steps only wait on background work, so they show a bare activity indicator
        // with no caption.
        IdentificationStep.Identification,
        IdentificationStep.TLSCertificateChecking,
        IdentificationStep.EnvironmentInfoFetching ->
            viewSurface.presentActivity()

        IdentificationStep.PasswordRecovery ->
            viewSurface.presentActivity(
                info = T("Запуск восстановления пароля")
            )

        IdentificationStep.TLSCertificateRecovery ->
            viewSurface.presentActivity()

        IdentificationStep.DeleteData ->
            viewSurface.presentActivity(
                info = String.dataDeleting
            )

        IdentificationStep.Exiting ->
            viewSurface.presentActivity(
                info = T("Выход из приложения")
            )
        is IdentificationStep.Password -> {
            // The text model comes from support, not from the step. The safe cast passes null if
            // support is not PasswordInput. For a Password step the view model has just built that
            // model from the same step's password and invalid flag.
            viewSurface.presentInputPassword(
                passwordInputing = (viewModel.support as? IdentificationViewSupport.PasswordInput)?.password,
                warning = if (identificationStep.isInvalidPassword) String.invalidPassword else null,
                passwordInputHandler = { password -> viewModel.identificationCommand(IdentificationCommand.Identify(password)) },
                logoutHandler = { viewModel.identificationCommand(IdentificationCommand.Cancel) },
                recoveryPasswordHandler =
                    if (identificationStep.isPasswordRecoveryAvailabled) {
                        {
                            // Recovery is wired only when the step reports it is available.
                            viewModel.identificationCommand(IdentificationCommand.RecoveryPassword)
                        }
                    } else {
                        // When recovery is unavailable, null is passed instead of a handler.
                        null
                    },
                availability = identificationStep.availability
            )
        }
        is IdentificationStep.TLSCertificateNonActive -> {
            // An inactive certificate offers recovery only when the step allows it. Otherwise a
            // failure view with a single logout action is shown.
            if (identificationStep.tlsCertificateRecoveryAvailable) {
                viewSurface.presentNeedsRecoveryTLSCertificate(
                    recoveryHandler = {
                        viewModel.identificationCommand(IdentificationCommand.RecoveryTLSCertificate)
                    },
                    logoutHandler = { viewModel.identificationCommand(IdentificationCommand.Cancel) }
                )
            } else {
                viewSurface.presentFailure(
                    info = T("Срок действия вашего сертификата аутентификации истёк"),
                    logoutHandler = { viewModel.identificationCommand(IdentificationCommand.Cancel) }
                )
            }
        }
        is IdentificationStep.EnvironmentInfo -> {
            // Skipping the environment info sends a command and does not change the view directly.
            // The next view comes from the next step that is published.
            viewSurface.presentEnvironmentInfo(
                info = identificationStep.info,
                skipHandler = { viewModel.identificationCommand(IdentificationCommand.SkipEnvironmentInfo) }
            )
        }
        IdentificationStep.PasswordRecoveryConfirmation -> {
            // The readyHandler confirms that password recovery should start.
            viewSurface.presentSmsRetrieveStarting(
                readyHandler = { viewModel.identificationCommand(IdentificationCommand.ConfirmRecoveryPassword) }
            )
        }
    }
}
