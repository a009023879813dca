/*
 * Turns each CandidateState into a view on the ViewSurface and sends user actions back as
 * CandidateCommand values through the single commandHandler. Each helper first checks the surfaced
 * view's type. If it matches, it keeps that view; if not, it surfaces a new one. It then assigns
 * the model, warning and callbacks to that view on every call, so presenting the same state again
 * updates the view in place instead of rebuilding it.
 */
package idpoint.impl_window.common.view.candidate

import idpoint.domain_presentation.common.CandidateCommand
import idpoint.domain_presentation.common.CandidateState
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextInputModel
import idpoint.impl_window.common.presentation.presentation
import idpoint.impl_window.common.view.activity.presentActivity
import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

/**
 * Each branch reads only the models it needs. A null candidateInputingModel or
 * candidateReceiptModel is passed on to the view unchanged rather than rejected here.
 */
internal fun ViewSurface.presentCandidateState(
    candidateState: CandidateState,
    candidateInputingModel: TextInputModel? = null,
    candidateReceiptModel: AutoCandidateReceptionModel? = null,
    commandHandler: (CandidateCommand) -> Unit
) {
    when (candidateState) {
        CandidateState.Info -> {
            // Info surfaces no view and answers at once with SkipInfo, so whatever view was
            // already surfaced stays on screen.
            commandHandler(CandidateCommand.SkipInfo)
        }
        is CandidateState.InputCandidate -> {
            presentCandidateInput(
                passwordInputing = candidateInputingModel,
                warning = candidateState.invalidCandidate?.reason?.let { it.presentation },
                passwordInputHandler = {
                    commandHandler(CandidateCommand.InputCandidate(candidate = it))
                },
                generatePasswordHandler = {
                    commandHandler(CandidateCommand.GenerateAutoCandidate())
                }
            )
        }
        is CandidateState.ConfirmCandidate -> {
            // This takes the same inputs as InputCandidate but uses a different view class. Moving
            // between the two states therefore fails the type check and surfaces a fresh view.
            presentCandidateConfirmation(
                passwordInputing = candidateInputingModel,
                warning = candidateState.invalidCandidate?.reason?.let { it.presentation },
                passwordInputHandler = {
                    commandHandler(CandidateCommand.ConfirmCandidate(candidate = it))
                },
                rejectPasswordHandler = {
                    commandHandler(CandidateCommand.RejectCandidate)
                }
            )
        }
        CandidateState.GenerateAutoCandidate -> {
            // This state shows only a fixed activity label wrapped in T and registers no handler,
            // so it sends no command from here.
            presentActivity(T("Генерация пароля"))
        }
        is CandidateState.ReceiptAutoCandidate -> {
            // Only this branch uses candidateReceiptModel. The received text goes back as
            // ReceiptAutoCandidate, and rejecting sends RejectCandidate.
            presentAutoCandidateReception(
                candidateReceipt = candidateReceiptModel,
                receiptCandidateHandler = {
                    commandHandler(CandidateCommand.ReceiptAutoCandidate(candidate = it))
                },
                rejectCandidateHandler = {
                    commandHandler(CandidateCommand.RejectCandidate)
                }
            )
        }
        is CandidateState.ConfirmAutoCandidate -> {
            // The candidate text comes from the state itself rather than from a model, and
            // confirming returns it as ConfirmAutoCandidate.
            presentAutoCandidateConfirmation(
                candidate = candidateState.candidate,
                confirmCandidateHandler = {
                    commandHandler(CandidateCommand.ConfirmAutoCandidate(candidate = it))
                }
            )
        }
        is CandidateState.CheckAutoCandidate -> {
            // Rejecting here sends the same RejectCandidate as in the confirmation and reception
            // branches. The command alone does not say which screen it came from.
            presentAutoCandidateChecking(
                passwordInputing = candidateInputingModel,
                warning = candidateState.invalidCandidate?.reason?.let { it.presentation },
                passwordInputHandler = {
                    commandHandler(CandidateCommand.CheckAutoCandidate(candidate = it))
                },
                rejectPasswordHandler = {
                    commandHandler(CandidateCommand.RejectCandidate)
                }
            )
        }
    }
}

private fun ViewSurface.presentCandidateInput(
    passwordInputing: TextInputModel?,
    warning: String?,
    passwordInputHandler: (String) -> Unit,
    generatePasswordHandler: () -> Unit
) {
    // Reuse the surfaced view when it already has the right type, otherwise surface a new one
    val candidateView = surfacedView as? CandidateInputView
        ?: CandidateInputView(context).also { changeSurfacedView(it) }
    // These assignments run whether the view was reused or newly created. On a reused view they
    // replace the previous model and lambdas, so no callback from an earlier call stays attached.
    candidateView.password = passwordInputing
    candidateView.warning = warning
    candidateView.passwordInputHandler = passwordInputHandler
    candidateView.generatePasswordHandler = generatePasswordHandler
}

private fun ViewSurface.presentCandidateConfirmation(
    passwordInputing: TextInputModel?,
    warning: String?,
    passwordInputHandler: (String) -> Unit,
    rejectPasswordHandler: () -> Unit
) {
    // If a view of another type is surfaced, for example the input view, the cast yields null and
    // a new confirmation view replaces it.
    val candidateView = surfacedView as? CandidateConfirmationView
        ?: CandidateConfirmationView(context).also { changeSurfacedView(it) }
    candidateView.password = passwordInputing
    candidateView.warning = warning
    candidateView.passwordInputHandler = passwordInputHandler
    candidateView.rejectPasswordHandler = rejectPasswordHandler
}

private fun ViewSurface.presentAutoCandidateReception(
    candidateReceipt: AutoCandidateReceptionModel?,
    receiptCandidateHandler: (String) -> Unit,
    rejectCandidateHandler: () -> Unit
) {
    val candidateView = surfacedView as? AutoCandidateReceptionView
        ?: AutoCandidateReceptionView(context).also { changeSurfacedView(it) }
    candidateView.candidateReceipt = candidateReceipt
    candidateView.receiptCandidateHandler = receiptCandidateHandler
    candidateView.rejectCandidateHandler = rejectCandidateHandler
}

private fun ViewSurface.presentAutoCandidateConfirmation(
    candidate: String,
    confirmCandidateHandler: (String) -> Unit
) {
    val candidateView = surfacedView as? AutoCandidateConfirmationView
        ?: AutoCandidateConfirmationView(context).also { changeSurfacedView(it) }
    // Unlike the other helpers, the candidate here is non-null and there is no reject handler to
    // assign.
    candidateView.candidate = candidate
    candidateView.confirmCandidateHandler = confirmCandidateHandler
}

private fun ViewSurface.presentAutoCandidateChecking(
    passwordInputing: TextInputModel?,
    warning: String?,
    passwordInputHandler: (String) -> Unit,
    rejectPasswordHandler: () -> Unit
) {
    val candidateView = surfacedView as? AutoCandidateCheckingView
        ?: AutoCandidateCheckingView(context).also { changeSurfacedView(it) }
    candidateView.password = passwordInputing
    candidateView.warning = warning
    candidateView.passwordInputHandler = passwordInputHandler
    candidateView.rejectPasswordHandler = rejectPasswordHandler
}
