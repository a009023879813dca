/*
 * Builds the contractor invitation use case by passing the three factories unchanged to
 * ContractorInvitationCollaboration.
 */
package idpoint.impl_collaboration.contractor_invitation

import idpoint.domain_interactor.edo_abonent.EdoAbonentFetching
import idpoint.domain_interactor.edo_abonent.EdoAbonentInvitationSending
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.contractor_invitation.ContractorInvitation

/**
 * Each call yields one process, which calls each argument-free factory once when it is created.
 */
fun assembleContractorInvitationUseCase(
    edoAbonentFetchingCtor: () -> EdoAbonentFetching,
    edoAbonentInvitationSendingCtor: () -> EdoAbonentInvitationSending,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
): ContractorInvitation = ContractorInvitationCollaboration(
    edoAbonentFetchingCtor = edoAbonentFetchingCtor,
    edoAbonentInvitationSendingCtor = edoAbonentInvitationSendingCtor,
    infrastructureRepositoryCtor = infrastructureRepositoryCtor,
)
