/*
 * Declares a task sending a recovery launch, reporting a Boolean through completion.
 */
package idpoint.domain_interactor.recovery_password

import idpoint.domain_interactor.TaskInteractor

interface RecoveryPasswordLaunchSending : TaskInteractor {

    fun sendLaunch(completion: (Boolean) -> Unit)
}
