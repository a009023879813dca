/*
 * Declares a task that sends system info with token-and-phone requisites; its completion carries
 * no result.
 */
package idpoint.domain_interactor.account_management

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.TaskInteractor

interface AccountSystemInfoSending: TaskInteractor {
    fun sendSystemInfo(requisites: IDPointTokenAndPhone, completion: () -> Unit)
}
