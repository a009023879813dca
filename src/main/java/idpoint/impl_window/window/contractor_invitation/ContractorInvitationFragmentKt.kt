/*
 * Maps each use-case step to a view on the fragment's surface and turns user actions back into
 * commands to the view model. Input steps render a form or a contractor list, and busy steps show
 * an activity indicator. A failure offers a retry, and the finish step posts a fragment result.
 */
package idpoint.impl_window.window.contractor_invitation

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import idpoint.domain_usecase.contractor_invitation.ContractorInvitationCommand
import idpoint.domain_usecase.contractor_invitation.ContractorInvitationStep
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.error.presentError
import idpoint.impl_window.window.contractor_invitation.stepview.presentAbonentsInvitation
import idpoint.impl_window.window.contractor_invitation.stepview.presentContractorInvitationSearchData

internal fun ContractorInvitationFragment.presentStep(
    step: ContractorInvitationStep,
) {
    when (step) {
        is ContractorInvitationStep.WaitContractorData ->
            viewSurface.presentContractorInvitationSearchData(
                (viewModel.support as? ContractorInvitationViewSupport.SearchData)?.data,
            ) {
                // The form reads its fields from the view model's support rather than from the
                // step; it gets null when the support isn't SearchData. On submit, the edited data
                // is converted into a SetContractorData command.
                viewModel.command(it.toCommand())
            }
        ContractorInvitationStep.ContractorSerching ->
            viewSurface.presentActivity(T("Поиск контрагентов"))
        is ContractorInvitationStep.AvailableContractors ->
            viewSurface.presentAbonentsInvitation(
                step.availableContractors,
                abonentInvitationHandler = {
                    viewModel.command(ContractorInvitationCommand.InviteContractor(it))
                },
            ) {
                viewModel.command(ContractorInvitationCommand.RepeatContractorSearching)
            }
        ContractorInvitationStep.ContractorInvitation ->
            viewSurface.presentActivity(T("Отправка приглашения"))
        is ContractorInvitationStep.ContractorInvitationFailed ->
            viewSurface.presentError(
                T("Не удалось отправить приглашение контрагенту"),
            ) {
                // Retrying after a failed invitation starts a new contractor search rather than
                // resending the same invitation.
                viewModel.command(ContractorInvitationCommand.RepeatContractorSearching)
            }
        // The result bundle is empty, so the listener learns only that the flow ended.
        ContractorInvitationStep.Finish -> setFragmentResult(
            arguments?.getString("RESULT_REQUEST_KEY_ARGUMENT") ?: "",
            bundleOf(),
        )
    }
}
