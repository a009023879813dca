/*
 * Sends an invitation to one abonent and reports a Boolean outcome to the completion.
 */
package idpoint.domain_interactor.edo_abonent

import idpoint.domain.edo.EdoAbonent
import idpoint.domain_interactor.TaskInteractor

interface EdoAbonentInvitationSending : TaskInteractor {

    fun sendInvitation(abonent: EdoAbonent, completion: (Boolean) -> Unit)
}
