/*
 * Declares a task that takes a phone number and passes nullable registration requisites to its
 * completion callback.
 */
package idpoint.domain_interactor.integrity

import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain_interactor.TaskInteractor

interface IntegrityRegistrationRequisitesCalculating : TaskInteractor {

    fun calculateRegistrationRequisites(
        phoneNumber: String,
        completion: (IDPointRegistrationRequisites?) -> Unit
    )
}
