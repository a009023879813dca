/*
 * Drives a flow that searches EDO abonents by tax identifiers and sends an invitation to one of
 * them. Commands are accepted only in matching internal states: data entry leads to fetching, a
 * successful fetch to selection, and selection to inviting, which ends in FINISH or ERROR. The
 * private State guards transitions, while ContractorInvitationStep is what the observer sees. Both
 * are set after each async call is started and again in its callback. Entered identifiers are kept
 * so that returning to input shows them pre-filled.
 */
package idpoint.impl_collaboration.contractor_invitation

import idpoint.domain.edo.EdoAbonent
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain_interactor.edo_abonent.EdoAbonentFetching
import idpoint.domain_interactor.edo_abonent.EdoAbonentInvitationSending
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.contractor_invitation.ContractorInvitationCommand
import idpoint.domain_usecase.contractor_invitation.ContractorInvitationStep

internal class ContractorInvitationProcess(
    abonentFetchingCtor: () -> EdoAbonentFetching,
    abonentInvitationSendingCtor: () -> EdoAbonentInvitationSending,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
) : AutoCloseable {

    /**
     * Last role and identifiers passed to searchAbonents, used to pre-fill the input step after an
     * error or a repeat.
     */
    private var currentRole: IDPointRole? = null
    private var currentAbonentInn: String? = null
    private var currentAbonentInnle: String? = null
    private var currentAbonentKpp: String? = null

    private val abonentFetching = abonentFetchingCtor()
    private val abonentInvitationSending = abonentInvitationSendingCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()

    /**
     * Starts on empty natural-entity input.
     */
    private var step: ContractorInvitationStep = ContractorInvitationStep.WaitContractorData(
        role = IDPointRole.NATURAL_ENTITY,
    )
    var stepObserver: ((value: ContractorInvitationStep) -> Unit)? = null
        set(value) {
            field = value
            // Replays the current step to each new observer.
            value?.invoke(step)
        }

    private var state: State = State.WAIT_ABONENT_DATA

    override fun close() {
        abonentFetching.close()
        abonentInvitationSending.close()
    }

    /**
     * Every visible step change goes through here, so the stored step and the observer stay in
     * sync.
     */
    private fun setStep(value: ContractorInvitationStep) {
        step = value
        stepObserver?.invoke(value)
    }

    fun command(command: ContractorInvitationCommand) {
        when(command) {
            is ContractorInvitationCommand.SetContractorData -> {

                searchAbonents(command.role, command.inn, command.innle, command.kpp)
            }
            is ContractorInvitationCommand.RepeatContractorSearching -> {
                repeatInputAbonentData()
            }
            is ContractorInvitationCommand.InviteContractor -> {
                inviteAbonent(command.abonent)
            }
        }
    }

    private fun repeatInputAbonentData() {
        // Accepted only after an error or while choosing from results; ignored during fetching,
        // inviting or after FINISH.
        if(!(state == State.ERROR || state == State.ABONENT_SELECTION)) {
            return
        }
        state = State.WAIT_ABONENT_DATA
        // Restores what was last typed, falling back to NATURAL_ENTITY when no search has run yet.
        setStep(ContractorInvitationStep.WaitContractorData(
            role = currentRole ?: IDPointRole.NATURAL_ENTITY,
            inn = currentAbonentInn,
            innle = currentAbonentInnle,
            kpp = currentAbonentKpp,
        ))
    }

    private fun searchAbonents(
        role: IDPointRole,
        inn: String?,
        innle: String?,
        kpp: String?,
    ) {
        // Only one search at a time: new data is ignored unless the flow is waiting for input.
        if (state != State.WAIT_ABONENT_DATA) {
            return
        }
        currentRole = role
        currentAbonentInn = inn
        currentAbonentInnle = innle
        currentAbonentKpp = kpp

        // Organizations are searched by their INN and KPP, persons by their INN only
        val (currentAbonentInn: String?, currentAbonentKpp: String?) = when(role) {
            // The destructured names shadow the fields, which keep what was typed. For
            // LEGAL_ENTITY the search sends innle as inn plus kpp; for NATURAL_ENTITY it sends inn
            // with kpp null.
            IDPointRole.FOREIGN_ORGANIZATION,
            IDPointRole.LEGAL_ENTITY -> {
                Pair(currentAbonentInnle, currentAbonentKpp)
            }
            IDPointRole.NATURAL_ENTITY,
            IDPointRole.ENTREPRENEUR,
            IDPointRole.OFFICIAL -> {
                Pair(currentAbonentInn, null)
            }
        }
        infrastructureRepository.log("ContractorInvitation: Поиск контрагентов из роуминга")
        abonentFetching.apply {
            fetchAbonents(
                role = role,
                inn = currentAbonentInn,
                kpp = currentAbonentKpp,
            ) { list ->
                if (list == null) {
                    infrastructureRepository.log("ContractorInvitation: Сбой при поиске контрагентов из роуминга")
                    // ERROR must be set first, because repeatInputAbonentData proceeds only from
                    // ERROR or ABONENT_SELECTION; a failed search thus returns straight to
                    // pre-filled input.
                    state = State.ERROR
                    repeatInputAbonentData()
                    return@fetchAbonents
                }
                // The found list becomes the selection step; the chosen item returns through
                // InviteContractor.
                state = State.ABONENT_SELECTION
                setStep(ContractorInvitationStep.AvailableContractors(list))
            }
        }
        state = State.ABONENT_FETCHING
        setStep(ContractorInvitationStep.ContractorSerching)
    }

    private fun inviteAbonent(abonent: EdoAbonent) {
        // Only allowed while choosing; the abonent is not checked against the fetched list.
        if(state != State.ABONENT_SELECTION) { return }
        infrastructureRepository.log("ContractorInvitation: Отправка приглашения контрагенту из роуминга")
        abonentInvitationSending.apply {
            sendInvitation(abonent) { value ->
                if(!value) {
                    infrastructureRepository.log("ContractorInvitation: Не удалось отправить приглашение контрагенту из роуминга")
                    // From ERROR only RepeatContractorSearching is accepted, which leads back to
                    // input.
                    state = State.ERROR
                    setStep(ContractorInvitationStep.ContractorInvitationFailed)
                    return@sendInvitation
                }
                // FINISH is terminal: every command's guard rejects it.
                state = State.FINISH
                setStep(ContractorInvitationStep.Finish)
            }
        }
        state = State.ABONENT_INVITATION
        setStep(ContractorInvitationStep.ContractorInvitation)
    }

    /**
     * ABONENT_FETCHING and ABONENT_INVITATION accept no command, so only the pending callback
     * moves the flow on.
     */
    private enum class State {
        WAIT_ABONENT_DATA,
        ABONENT_FETCHING,
        ABONENT_SELECTION,
        ABONENT_INVITATION,
        FINISH,
        ERROR,
    }

}
