/*
 * Tracks one contractor's EDO status and turns it into an invitation state for an observer.
 * Construction starts a full-info fetch; if the fetched status is not final, status listening
 * starts, and updateStatus cancels it once a final status arrives. The invitation state is derived
 * on every read from the cached dated status plus whether an invite send is active. Presentation
 * data and its observer are delegated to ContractorPresentationImpl.
 */
package idpoint.impl_collaboration.contractor

import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.edo.EdoContractorFullInfo
import idpoint.domain.edo.EdoContractorStatus
import idpoint.domain.edo.isFinal
import idpoint.domain_interactor.contractor.ContractorFullInfoFetching
import idpoint.domain_interactor.contractor.ContractorInviteSending
import idpoint.domain_interactor.contractor.ContractorStatusListening
import idpoint.domain_interactor.entity_source.ContractorEntitySource
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.ContractorPresentation
import idpoint.domain_usecase.contractor.Contractor
import idpoint.domain_usecase.contractor.ContractorInvitationState
import idpoint.impl_common.entity.ContractorPresentationImpl
import java.util.EnumSet

internal class ContractorCollaboration(
    val contractorId: String,
    contractorEntitySourceCtor: (String) -> ContractorEntitySource,
    contractorFullInfoFetchingCtor: (String) -> ContractorFullInfoFetching,
    contractorInviteSendingCtor: (String) -> ContractorInviteSending,
    contractorStatusListeningCtor: (String) -> ContractorStatusListening,
    presentator: Presentator,
) : Contractor {

    override var invitationStateObserver: ((value: ContractorInvitationState) -> Unit)? = null
        set(value) {
            field = value
            // Replays the current state at once, so a new subscriber need not wait for the next
            // change.
            value?.invoke(invitationState)
        }

    /**
     * Each interactor is built once for this contractor id and owned by this instance until close.
     */
    private val contractorFullInfoFetching = contractorFullInfoFetchingCtor(contractorId)
    private val contractorInviteSending = contractorInviteSendingCtor(contractorId)
    private val contractorStatusListening = contractorStatusListeningCtor(contractorId)
    private val contractorImpl = ContractorPresentationImpl(contractorId, contractorEntitySourceCtor, presentator)
    // Only a final cached status is taken as known; otherwise the state stays loading until fetched
    private var currentDatedStatus: EdoContractorDatedStatus? = contractorImpl.getCurrentStatus()
        ?.takeIf { it.status.isFinal }

    /**
     * Property initializers and init run in textual order, so the interactors and cached status
     * above already exist when the first fetch starts.
     */
    init {
        fetchContractorInfo()
    }

    override fun cancel() {
        super.cancel()
    }

    override val entity: Entity get() = Entity.Contractor(contractorId)

    /**
     * Releases every interactor and the presentation object this instance created; nothing
     * restarts them afterwards.
     */
    override fun close() {
        contractorFullInfoFetching.close()
        contractorInviteSending.close()
        contractorStatusListening.close()
        contractorImpl.close()
    }

    /**
     * Derived, not stored: no status gives LOADING, any status other than UNRELATED gives
     * NOT_AVAILABLE, and UNRELATED gives PROCESSING while a send is active, otherwise AVAILABLE.
     */
    private val invitationState: ContractorInvitationState get() {
        val currentDatedStatus = currentDatedStatus ?: return ContractorInvitationState.LOADING
        if(currentDatedStatus.status != EdoContractorStatus.UNRELATED) {
            return ContractorInvitationState.NOT_AVAILABLE
        }
        return if(contractorInviteSending.isActive) ContractorInvitationState.PROCESSING
            else ContractorInvitationState.AVAILABLE
    }

    /**
     * Cancels the running fetch and listener before starting a new fetch, so the old ones are
     * stopped before fresh ones begin.
     */
    override fun refresh() {
        contractorFullInfoFetching.cancel()
        contractorStatusListening.cancel()
        fetchContractorInfo()
    }

    /**
     * No backing field; reads and writes go straight through to contractorImpl.observer.
     */
    override var contractorObserver: ((value: ContractorPresentation, changedFields: EnumSet<ContractorPresentation.Field>) -> Unit)?
        set(value) { contractorImpl.observer = value }
        get() = contractorImpl.observer

    override fun invite() {
        val currentDatedStatus = this.currentDatedStatus
        // A null status (still loading) also fails this test, so invite does nothing until an
        // UNRELATED status is known.
        if(currentDatedStatus?.status != EdoContractorStatus.UNRELATED) {
            return
        }
        // Ignores repeated invite calls while a send is already running.
        if(contractorInviteSending.isActive) {
            return
        }
        // The callback passes false so updateStatus stays silent, then notifies once itself, even
        // when the status is null or unchanged.
        contractorInviteSending.sendInvite { status ->
            if(status != null) {
                updateStatus(status, false)
            }
            invitationStateObserver?.invoke(invitationState)
        }
        // Reports the state right after the send starts, reading isActive after sendInvite has
        // been called.
        invitationStateObserver?.invoke(invitationState)
    }

    /**
     * Only the second component of the fetched value is used; its dated status seeds the cache.
     */
    private fun fetchContractorInfo() {
        contractorFullInfoFetching.apply {
            fetchFullInfo { value ->
                val (_, info: EdoContractorFullInfo) = value
                updateStatus(info.datedStatus)
                // A final status cannot change, so no listener is started.
                if(info.datedStatus.status.isFinal) {
                    return@fetchFullInfo
                }
                // Each pushed status goes through updateStatus, which cancels this listener as
                // soon as a final status arrives.
                contractorStatusListening.apply {
                    listenStatus() { value ->
                        updateStatus(value)
                    }
                }
            }
        }
    }

    private fun updateStatus(
        newValue: EdoContractorDatedStatus,
        callChangeObserver: Boolean = true,
    ) {
        // Equal values are dropped, so observers are not notified twice for the same status.
        if(currentDatedStatus == newValue) {
            return
        }
        currentDatedStatus = newValue
        // Covers both the fetch path and the listener path: once a status is final, listening
        // stops.
        if(newValue.status.isFinal) {
            contractorStatusListening.cancel()
        }
        if(callChangeObserver) {
            invitationStateObserver?.invoke(invitationState)
        }
    }

}
