/*
 * Models a contractor that can be invited, with nullable callbacks for its invitation state and
 * for presentation updates that carry a set of fields.
 */
package idpoint.domain_usecase.contractor

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.ContractorPresentation
import java.util.EnumSet

interface Contractor : EntityPresenter {

    fun invite()

    var invitationStateObserver: ((ContractorInvitationState) -> Unit)?
    var contractorObserver: ((ContractorPresentation, EnumSet<ContractorPresentation.Field>) -> Unit)?
}
