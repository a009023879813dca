/*
 * Declares a task that fetches client info and hands a non-null IDPointClientInfo to completion.
 */
package idpoint.domain_interactor.account_management

import idpoint.domain.idpoint.IDPointClientInfo
import idpoint.domain_interactor.TaskInteractor

interface AccountInfoFetching: TaskInteractor {
    fun fetchInfo(completion: (IDPointClientInfo) -> Unit)
}
