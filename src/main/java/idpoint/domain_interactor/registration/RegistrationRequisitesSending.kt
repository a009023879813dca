/*
 * Declares a task that sends registration requisites and reports a Boolean outcome only through
 * completion.
 */
package idpoint.domain_interactor.registration

import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain_interactor.TaskInteractor

interface RegistrationRequisitesSending : TaskInteractor {

    fun sendRegistrationRequisites(
        registrationRequisites: IDPointRegistrationRequisites,
        completion: (Boolean) -> Unit
    )
}
