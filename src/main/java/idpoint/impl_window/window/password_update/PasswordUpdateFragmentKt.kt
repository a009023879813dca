/*
 * Maps each password update step to one screen on the fragment's surface. The Prepare,
 * ReencryptingKeys, Completion and DeleteData steps show a progress message, and the other steps
 * show a confirmation, candidate, ready or error screen. User actions go back to the view model as
 * PasswordUpdateCommand values, so this code only renders and never picks the next step. Optional
 * models are taken from viewModel.support by casting it to the matching case, and any other case
 * gives null.
 */
package idpoint.impl_window.window.password_update

import idpoint.domain_usecase.password_update.PasswordUpdateCommand
import idpoint.domain_usecase.password_update.PasswordUpdateStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.presentation.dataDeleting
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.candidate.presentCandidateState
import idpoint.impl_window.common.view.error.presentError
import idpoint.impl_window.common.view.ready.presentReady
import idpoint.impl_window.window.password_update.stepview.presentPasswordUpdateConfirmation

internal fun PasswordUpdateFragment.updatePasswordUpdateStep(step: PasswordUpdateStep) {
    when (step) {
        PasswordUpdateStep.Prepare -> {
            viewSurface.presentActivity(T("Подготовка к изменению пароля"))
        }
        PasswordUpdateStep.NeedsChangePassword -> {
            // Confirming sends UpdatePassword and declining sends CancelUpdatePassword.
            viewSurface.presentPasswordUpdateConfirmation(
                confirmHandler = {
                    viewModel.passwordUpdateCommand(PasswordUpdateCommand.UpdatePassword)
                },
                declineHandler = {
                    viewModel.passwordUpdateCommand(PasswordUpdateCommand.CancelUpdatePassword)
                })
        }
        is PasswordUpdateStep.Candidate -> {
            // support holds one value, so at most one of the two models is non-null. If support is
            // another case, both are null.
            viewSurface.presentCandidateState(
                candidateState = step.state,
                candidateInputingModel = (viewModel.support as? PasswordUpdateViewSupport.InputCandidate)?.model,
                candidateReceiptModel = (viewModel.support as? PasswordUpdateViewSupport.ReceiptAutoCandidate)?.model,
                commandHandler = { candidate ->
                    viewModel.passwordUpdateCommand(PasswordUpdateCommand.Candidate(candidate))
                })
        }
        PasswordUpdateStep.ReencryptingKeys -> {
            viewSurface.presentActivity(T("Перешифровка ключевых данных"))
        }
        PasswordUpdateStep.Completion -> {
            viewSurface.presentActivity(T("Завершение изменения пароля"))
        }
        PasswordUpdateStep.Ready -> {
            // animationModel is null unless support is ReadyAnimation.
            viewSurface.presentReady(
                info = T("Пароль изменен"),
                finishHandler = {
                    viewModel.passwordUpdateCommand(PasswordUpdateCommand.Finish)
                },
                animationModel = (viewModel.support as? PasswordUpdateViewSupport.ReadyAnimation)?.model,
            )
        }
        PasswordUpdateStep.Failure -> {
            // The retry action sends RepeatChangePassword, and the logout action sends DeleteData.
            viewSurface.presentError(
                info = T("Не удалось изменить пароль"),
                repareHandler = {
                    viewModel.passwordUpdateCommand(PasswordUpdateCommand.RepeatChangePassword)
                },
                logoutHandler = {
                    viewModel.passwordUpdateCommand(PasswordUpdateCommand.DeleteData)
                },
            )
        }
        PasswordUpdateStep.DeleteData -> {
            viewSurface.presentActivity(String.dataDeleting)
        }
    }
}
