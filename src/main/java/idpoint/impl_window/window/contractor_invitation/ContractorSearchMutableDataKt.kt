/*
 * Converts the wait step into editable form data and that data back into a set-data command.
 * isRoleSelecting starts false and is not carried into the command.
 */
package idpoint.impl_window.window.contractor_invitation

import idpoint.domain_usecase.contractor_invitation.ContractorInvitationCommand
import idpoint.domain_usecase.contractor_invitation.ContractorInvitationStep

internal fun ContractorInvitationStep.WaitContractorData.toMutableData() = ContractorSearchMutableData(
    this.role,
    inn = this.inn,
    innle = this.innle,
    kpp = this.kpp,
)

internal fun ContractorSearchMutableData.toCommand() =
    ContractorInvitationCommand.SetContractorData(
        role,
        inn,
        innle,
        kpp,
    )
