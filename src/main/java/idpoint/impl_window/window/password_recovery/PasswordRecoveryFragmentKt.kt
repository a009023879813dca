/*
 * Maps each recovery step onto a view in the fragment's surface and reports whether cancelling is
 * allowed at that step. Handlers passed into the views turn user input into
 * PasswordRecoveryCommand calls on the view model, which then emits later steps back through the
 * fragment's observer. Optional view extras are read from viewModel.support by safe cast, so a
 * support object of another kind gives null for that view's extra.
 */
package idpoint.impl_window.window.password_recovery

import idpoint.domain_usecase.password_recovery.PasswordRecoveryCommand
import idpoint.domain_usecase.password_recovery.PasswordRecoveryStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.waitRunning
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.authentication.presentAuthentication
import idpoint.impl_window.common.view.candidate.presentCandidateState
import idpoint.impl_window.common.view.error.presentError
import idpoint.impl_window.common.view.failure.presentFailure
import idpoint.impl_window.common.view.failure.presentFailureWithSupport
import idpoint.impl_window.common.view.ready.presentReady
import idpoint.impl_window.window.password_recovery.stepview.presentPasswordRecoveryInputCode

/** Shows the view for [step] and returns whether the cancel action is offered. */
fun PasswordRecoveryFragment.updatePasswordRecoveryStep(step: PasswordRecoveryStep): Boolean {
    // Used as an expression with no else branch, so every PasswordRecoveryStep needs a branch here
    // together with its cancel flag.
    return when (step) {
        PasswordRecoveryStep.Preparing -> {
            viewSurface.presentActivity(T("Подготовка к восстановлению пароля"))
            true
        }
        PasswordRecoveryStep.WaitingCode -> {
            // Waiting for the code is drawn as a failure view carrying the SMS notice, yet cancel
            // stays offered.
            viewSurface.presentFailure(T("Если в течение 15 минут вам не придёт СМС с кодом восстановления пароля, обратитесь в техническую поддержку"))
            true
        }
        is PasswordRecoveryStep.Code -> {
            // The current code and autoinformer are passed only when support is CodeInput. Setting
            // isCodeInvalid adds the warning, so a rejected code is shown again with a message.
            viewSurface.presentPasswordRecoveryInputCode(
                codeInput = (viewModel.support as? PasswordRecoveryViewSupport.CodeInput)?.code,
                warning = if (step.isCodeInvalid) {
                    T("Неверный код активации")
                } else {
                    null
                },
                autoinformer = (viewModel.support as? PasswordRecoveryViewSupport.CodeInput)?.autoinformer,
                codeInputHandler = { code ->
                    viewModel.passwordRecoveryCommand(PasswordRecoveryCommand.SendCode(code))
                })
            true
        }
        PasswordRecoveryStep.SendingCode -> {
            viewSurface.presentActivity(T("Проверка СМС-кода"))
            true
        }
        is PasswordRecoveryStep.Authentication -> {
            viewSurface.presentAuthentication(
                authenticationState = step.state,
                repeatHandler = {
                    viewModel.passwordRecoveryCommand(PasswordRecoveryCommand.RepeatAuthentication)
                },
                authenticateHandler = { experience ->
                    viewModel.passwordRecoveryCommand(PasswordRecoveryCommand.Authenticate(experience))
                }
            )
            true
        }
        is PasswordRecoveryStep.Candidate -> {
            viewSurface.presentCandidateState(
                candidateState = step.state,
                candidateInputingModel = (viewModel.support as? PasswordRecoveryViewSupport.InputCandidate)?.model,
                candidateReceiptModel = (viewModel.support as? PasswordRecoveryViewSupport.ReceiptAutoCandidate)?.model,
                commandHandler = { candidate ->
                    viewModel.passwordRecoveryCommand(PasswordRecoveryCommand.Candidate(candidate))
                })
            // Candidate, ReencryptingKeys, ApplyingCandidate, Ready and Interrupting all return
            // false, so at those steps the fragment falls back to super.actionItem instead of
            // cancel.
            false
        }
        PasswordRecoveryStep.ReencryptingKeys -> {
            viewSurface.presentActivity(T("Перешифровка ключевых данных"))
            false
        }
        PasswordRecoveryStep.ApplyingCandidate -> {
            viewSurface.presentActivity(T("Изменение пароля"))
            false
        }
        PasswordRecoveryStep.CandidateError -> {
            viewSurface.presentError(T("Не удалось восстановить пароль")) {
                viewModel.passwordRecoveryCommand(PasswordRecoveryCommand.RepeatChangePassword)
            }
            // After a failed change, cancel is offered again next to the retry handler, which
            // sends RepeatChangePassword.
            true
        }
        PasswordRecoveryStep.Unknown -> {
            // An unrecognised step shows the generic waiting text from String.waitRunning and
            // still allows cancel.
            viewSurface.presentActivity(String.waitRunning)
            true
        }
        PasswordRecoveryStep.Ready -> {
            viewSurface.presentReady(
                info = T("Пароль изменен"),
                finishHandler = {
                    viewModel.passwordRecoveryCommand(PasswordRecoveryCommand.Finish)
                },
                animationModel = (viewModel.support as? PasswordRecoveryViewSupport.ReadyAnimation)?.model,
            )
            // Cancel stays off here; the flow ends only through the Finish command sent by
            // finishHandler.
            false
        }
        PasswordRecoveryStep.Stop -> {
            viewSurface.presentFailureWithSupport(T("Восстановление пароля прервано"))
            // A stopped recovery shows a failure view with support contact and keeps cancel
            // available.
            true
        }
        PasswordRecoveryStep.Interrupting -> {
            viewSurface.presentActivity(T("Прерывание восстановления пароля"))
            // Returning false means the cancel item is not offered again while this step is shown.
            false
        }
    }
}
