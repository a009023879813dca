/*
 * Derives view support from a step: the wait-for-data step gets a fresh mutable copy of its
 * fields, and every other step yields null.
 */
package idpoint.impl_window.window.contractor_invitation

import idpoint.domain_usecase.contractor_invitation.ContractorInvitationStep

internal fun ContractorInvitationStep.getViewSupport(): ContractorInvitationViewSupport? =
    when (this) {
        is ContractorInvitationStep.WaitContractorData ->
            ContractorInvitationViewSupport.SearchData(toMutableData())
        else -> null
    }
