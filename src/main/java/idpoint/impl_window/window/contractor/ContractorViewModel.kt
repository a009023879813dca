/*
 * Shows one contractor's display data to the UI as LiveData, fed by a Contractor use case
 * assembled for the given id. The use case pushes presentation updates, with the set of changed
 * fields, into updateContractor, which copies only those fields into their LiveData. Invitation
 * state is written straight into its own LiveData. inviteContractor forwards to the use case, and
 * onCleared closes it when the view model is discarded.
 */
package idpoint.impl_window.window.contractor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.entity.ContractorPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.contractor.Contractor
import idpoint.domain_usecase.contractor.ContractorInvitationState
import idpoint.impl_window.common.common.UseCaseViewModel

import java.util.EnumSet

class ContractorViewModel(
    useCaseAssembler: UseCaseAssembler,
    contractorId: String
) : UseCaseViewModel(useCaseAssembler)
{

    private val _contractorName = MutableLiveData<String?>()
    val contractorName: LiveData<String?>
        get() = _contractorName

    private val _contractorStatus = MutableLiveData<StickerWithTitle?>()
    val contractorStatus: LiveData<StickerWithTitle?>
        get() = _contractorStatus

    private val _contractorRequisites = MutableLiveData<List<Pair<String, String>>?>()
    val contractorRequisites: LiveData<List<Pair<String, String>>?>
        get() = _contractorRequisites

    private val _contractorEmployees = MutableLiveData<List<String>?>()
    val contractorEmployees: LiveData<List<String>?>
        get() = _contractorEmployees

    private val _invitationState = MutableLiveData<ContractorInvitationState>()
    val invitationState: LiveData<ContractorInvitationState>
        get() = _invitationState

    // Declared after the live data so that observers never see them uninitialized.
    private val contractor: Contractor = useCaseAssembler.assembleContractor(contractorId).apply {
        // Each update brings the full presentation plus the set of fields that changed.
        contractorObserver = ::updateContractor
        invitationStateObserver = { _invitationState.value = it }
    }

    /**
     * The same use case object is exposed, typed as EntityPresenter, so callers share this
     * instance rather than assembling another.
     */
    val presenter: EntityPresenter
        get() = contractor

    /**
     * Only listed fields are written, so a LiveData whose field is absent keeps its old value and
     * notifies no one; for example, {NAME, STATUS} touches only the name and status. Values are
     * set with setValue, so these callbacks must run on the main thread.
     */
    private fun updateContractor(presentation: ContractorPresentation, fields: EnumSet<ContractorPresentation.Field>) {
        if (fields.contains(ContractorPresentation.Field.NAME))
            _contractorName.value = presentation.readableName

        if (fields.contains(ContractorPresentation.Field.STATUS))
            _contractorStatus.value = presentation.readableStatus

        if (fields.contains(ContractorPresentation.Field.REQUISITES))
            _contractorRequisites.value = presentation.readableRequisites

        if (fields.contains(ContractorPresentation.Field.EMPLOYEES))
            _contractorEmployees.value = presentation.readableEmployees
    }

    fun inviteContractor() {
        contractor.invite()
    }

    override fun onCleared() {
        super.onCleared()
        // Nothing else in this class closes the use case, so this is where it is released.
        contractor.close()
    }

}
