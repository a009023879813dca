/*
 * Bridges the contractor invitation use case to the view. It assembles the use case once,
 * republishes each step the use case reports through LiveData, and forwards commands to it.
 * Support is recomputed before each step is published, so observers reading support see data for
 * the current step. The use case is closed when the view model is cleared.
 */
package idpoint.impl_window.window.contractor_invitation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.contractor_invitation.ContractorInvitation
import idpoint.domain_usecase.contractor_invitation.ContractorInvitationCommand
import idpoint.domain_usecase.contractor_invitation.ContractorInvitationStep
import idpoint.impl_window.common.common.UseCaseViewModel

class ContractorInvitationViewModel internal constructor(
    useCaseAssembler: UseCaseAssembler,
) : UseCaseViewModel(useCaseAssembler) {

    var support: ContractorInvitationViewSupport? = null
        private set

    private val contractorInvitation: ContractorInvitation =
        useCaseAssembler.assembleContractorInvitation()
    val step: LiveData<ContractorInvitationStep> = MutableLiveData()

    init {
        contractorInvitation.stepObserver = {
            support = it.getViewSupport()
            (step as MutableLiveData).value = it
        }
    }

    fun command(command: ContractorInvitationCommand) {
        contractorInvitation.command(command)
    }

    override fun onCleared() {
        super.onCleared()
        contractorInvitation.close()
    }
}
