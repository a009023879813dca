/*
 * Builds the Contractor use case for one contractor id by handing the id, every factory and the
 * presentator unchanged to ContractorCollaboration.
 */
package idpoint.impl_collaboration.contractor

import idpoint.domain_interactor.contractor.ContractorFullInfoFetching
import idpoint.domain_interactor.contractor.ContractorInviteSending
import idpoint.domain_interactor.contractor.ContractorStatusListening
import idpoint.domain_interactor.entity_source.ContractorEntitySource
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_usecase.contractor.Contractor

/**
 * Returns only the Contractor interface; the fetching, sending and listening factories each
 * receive the contractor id and are called once, inside the collaboration's property initializers.
 */
fun assembleContractorUseCase(
    contractorId: String,
    contractorEntitySourceCtor: (String) -> ContractorEntitySource,
    contractorFullInfoFetchingCtor: (String) -> ContractorFullInfoFetching,
    contractorInviteSendingCtor: (String) -> ContractorInviteSending,
    contractorStatusListeningCtor: (String) -> ContractorStatusListening,
    presentator: Presentator,
): Contractor = ContractorCollaboration(
    contractorId = contractorId,
    contractorEntitySourceCtor = contractorEntitySourceCtor,
    contractorFullInfoFetchingCtor = contractorFullInfoFetchingCtor,
    contractorInviteSendingCtor = contractorInviteSendingCtor,
    contractorStatusListeningCtor = contractorStatusListeningCtor,
    presentator = presentator,
)
