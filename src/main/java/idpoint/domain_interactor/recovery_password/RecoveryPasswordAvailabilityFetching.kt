/*
 * Declares a task reporting recovery password availability as a non-null Boolean.
 */
package idpoint.domain_interactor.recovery_password

import idpoint.domain_interactor.TaskInteractor

interface RecoveryPasswordAvailabilityFetching : TaskInteractor {

    fun fetchAvailability(completion: (Boolean) -> Unit)
}
