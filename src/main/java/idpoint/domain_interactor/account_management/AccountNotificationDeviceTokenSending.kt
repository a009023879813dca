/*
 * Declares a task that sends a labelled notification device token and reports a Boolean outcome.
 */
package idpoint.domain_interactor.account_management

import idpoint.domain_interactor.TaskInteractor

interface AccountNotificationDeviceTokenSending: TaskInteractor {
    fun sendNotificationDeviceToken(deviceToken: String, deviceLabel: String, completion: (Boolean) -> Unit)
}
