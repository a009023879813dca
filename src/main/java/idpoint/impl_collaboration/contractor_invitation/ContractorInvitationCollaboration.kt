/*
 * Exposes the ContractorInvitation use case as a thin wrapper around one
 * ContractorInvitationProcess. Commands, the step observer and close are all forwarded to it, so
 * the state rules and the step sequence live entirely in the process.
 */
package idpoint.impl_collaboration.contractor_invitation

import idpoint.domain_interactor.edo_abonent.EdoAbonentFetching
import idpoint.domain_interactor.edo_abonent.EdoAbonentInvitationSending
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.contractor_invitation.ContractorInvitation
import idpoint.domain_usecase.contractor_invitation.ContractorInvitationCommand
import idpoint.domain_usecase.contractor_invitation.ContractorInvitationStep

internal class ContractorInvitationCollaboration(
    edoAbonentFetchingCtor: () -> EdoAbonentFetching,
    edoAbonentInvitationSendingCtor: () -> EdoAbonentInvitationSending,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
) : ContractorInvitation {

    /**
     * Created together with the collaboration and closed by its close.
     */
    private val contractorInvitationProcess = ContractorInvitationProcess(
        abonentFetchingCtor = edoAbonentFetchingCtor,
        abonentInvitationSendingCtor = edoAbonentInvitationSendingCtor,
        infrastructureRepositoryCtor = infrastructureRepositoryCtor,
    )

    override fun close() {
        contractorInvitationProcess.close()
    }

    /**
     * No backing field; setting it makes the process report its current step immediately.
     */
    override var stepObserver: ((value: ContractorInvitationStep) -> Unit)?
        get() = contractorInvitationProcess.stepObserver
        set(value) {
            contractorInvitationProcess.stepObserver = value
        }

    /**
     * Forwards the command unchanged; the process decides whether the current state accepts it.
     */
    override fun command(command: ContractorInvitationCommand) {
        return contractorInvitationProcess.command(command)
    }

}
