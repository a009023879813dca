/*
 * Defines the commands a caller sends into a contractor invitation flow.
 */
package idpoint.domain_usecase.contractor_invitation

import idpoint.domain.edo.EdoAbonent
import idpoint.domain.idpoint.IDPointRole

sealed interface ContractorInvitationCommand {

    data object RepeatContractorSearching : ContractorInvitationCommand


    /**
     * The wrapped abonent is boxed whenever the value is used as the sealed interface type.
     */
    @JvmInline
    value class InviteContractor(val abonent: EdoAbonent): ContractorInvitationCommand

    /**
     * Each identifier is nullable, so any of them may be left out.
     */
    data class SetContractorData(
        val role: IDPointRole,
        val inn: String?,
        val innle: String?,
        val kpp: String?
    ) : ContractorInvitationCommand
}
