/*
 * Declares a task that sends a launch and reports success as a Boolean.
 */
package idpoint.domain_interactor.identification

import idpoint.domain_interactor.TaskInteractor

interface IdentificationLaunchSending : TaskInteractor {

    fun sendLaunch(completion: (Boolean) -> Unit)
}
