/*
 * Declares a task that fetches account capabilities; its completion passes no value.
 */
package idpoint.domain_interactor.account_management

import idpoint.domain_interactor.TaskInteractor

interface AccountCapabilitiesFetching: TaskInteractor {
    fun fetchAccountCapabilities(completion: () -> Unit)
}
