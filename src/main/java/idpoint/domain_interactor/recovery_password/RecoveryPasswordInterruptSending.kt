/*
 * Declares a task sending a recovery interrupt, reporting a Boolean through completion.
 */
package idpoint.domain_interactor.recovery_password

import idpoint.domain_interactor.TaskInteractor

interface RecoveryPasswordInterruptSending : TaskInteractor {

    fun sendInterrupt(completion: (Boolean) -> Unit)
}
