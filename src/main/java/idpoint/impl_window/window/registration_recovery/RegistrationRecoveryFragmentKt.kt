/*
 * Maps each registration recovery step to one surface presentation and wires that presentation's
 * buttons back to view model commands. Steps with pending work show an activity indicator, and
 * failure steps show an error with a retry and a cancel action. The final steps show a ready,
 * failure or data deletion screen.
 */
package idpoint.impl_window.window.registration_recovery

import idpoint.domain.idpoint.IDPointWorkflowType
import idpoint.domain_usecase.registration_recovery.RegistrationRecoveryCommand
import idpoint.domain_usecase.registration_recovery.RegistrationRecoveryStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.getCompleteExclamation
import idpoint.impl_window.common.presentation.deleteData
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.authentication.presentAuthentication
import idpoint.impl_window.common.view.certificate_issue_waiting.presentCertificateIssueWaiting
import idpoint.impl_window.common.view.error.presentErrorWithSupport
import idpoint.impl_window.common.view.failure.presentFailureWithSupport
import idpoint.impl_window.common.view.ready.presentReady

/**
 * Called from the fragment's observer for each published step. Ready reads viewModel.support,
 * which the view model updates before publishing the step, so the animation model is present only
 * when that support is ReadyAnimation and is null otherwise.
 */
internal fun RegistrationRecoveryFragment.presentRegistrationStep(step: RegistrationRecoveryStep) {
    when (step) {
        // Info and both request steps show the indicator without a caption.
        RegistrationRecoveryStep.Info -> viewSurface.presentActivity()
        RegistrationRecoveryStep.CertificateRequests -> viewSurface.presentActivity()
        RegistrationRecoveryStep.TlsCertificateRequest -> viewSurface.presentActivity()
        // Retry resends the certificate request command. The cancel action sends Cancel, as it
        // does in every failure branch here.
        RegistrationRecoveryStep.TlsCertificateRequestFailure -> viewSurface.presentErrorWithSupport(
            info = T("Не удалось выполнить запрос на выпуск сертификата аутентификации"),
            repareHandler = { viewModel.registrationRecoveryCommand(RegistrationRecoveryCommand.RepeatCertificateRequest) },
            logoutHandler = { viewModel.registrationRecoveryCommand(RegistrationRecoveryCommand.Cancel) },
        )
        is RegistrationRecoveryStep.Authentication -> viewSurface.presentAuthentication(
            authenticationState = step.state,
            repeatHandler = { viewModel.registrationRecoveryCommand(RegistrationRecoveryCommand.RepeatAuthentication) },
            authenticateHandler = { viewModel.registrationRecoveryCommand(RegistrationRecoveryCommand.Authenticate(it)) }
        )
        is RegistrationRecoveryStep.CertificateIssuing -> viewSurface.presentCertificateIssueWaiting(step.delayed)
        // Receiving the certificate is the only request stage that shows a caption.
        RegistrationRecoveryStep.TlsCertificateReceive -> viewSurface.presentActivity(T("Загрузка и регистрация сертификата"))
        // Retry here repeats only the receive stage, not the request.
        RegistrationRecoveryStep.TlsCertificateReceiveFailure -> viewSurface.presentErrorWithSupport(
            info = T("Не удалось обработать полученный сертификат"),
            repareHandler = { viewModel.registrationRecoveryCommand(RegistrationRecoveryCommand.RepeatCertificateReceive) },
            logoutHandler = { viewModel.registrationRecoveryCommand(RegistrationRecoveryCommand.Cancel) },
        )
        is RegistrationRecoveryStep.Ready -> viewSurface.presentReady(
            info = IDPointWorkflowType.CERTIFICATE_ISSUING.getCompleteExclamation(),
            commandDeeplink = step.command,
            finishHandler = { viewModel.registrationRecoveryCommand(RegistrationRecoveryCommand.Finish) },
            animationModel = (viewModel.support as? RegistrationRecoveryViewSupport.ReadyAnimation)?.model
        )
        // Stop offers no retry, only Cancel.
        RegistrationRecoveryStep.Stop -> viewSurface.presentFailureWithSupport(
            info = T("Идентификация прервана.\nОбратитесь в службу поддержки."),
            logoutHandler = { viewModel.registrationRecoveryCommand(RegistrationRecoveryCommand.Cancel) },
        )
        RegistrationRecoveryStep.DeleteData -> viewSurface.presentActivity(String.deleteData)
        // Unknown falls back to the activity indicator with a null caption rather than an error
        // screen.
        RegistrationRecoveryStep.Unknown -> viewSurface.presentActivity(null)
    }
}
