/*
 * Defines the steps an invitation flow reports to its observer, from searching through the offered
 * abonents and the invitation attempt to finishing.
 */
package idpoint.domain_usecase.contractor_invitation

import idpoint.domain.edo.EdoAbonent
import idpoint.domain.idpoint.IDPointRole

sealed interface ContractorInvitationStep {

    data object ContractorSerching : ContractorInvitationStep
    @JvmInline
    value class AvailableContractors(val availableContractors: List<EdoAbonent>) : ContractorInvitationStep
    data object ContractorInvitation : ContractorInvitationStep
    data object ContractorInvitationFailed : ContractorInvitationStep
    /**
     * The identifier fields mirror SetContractorData and default to null, so this step can carry
     * only the role.
     */
    data class WaitContractorData(val role: IDPointRole, val inn: String? = null, val innle: String? = null, val kpp: String? = null) : ContractorInvitationStep
    data object Finish : ContractorInvitationStep
}
