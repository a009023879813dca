/*
 * Declares a task that accepts the agreement at a Long time; its completion carries no result.
 */
package idpoint.domain_interactor.account_guide

import idpoint.domain_interactor.TaskInteractor

interface AccountAgreementAccepting: TaskInteractor {
    fun acceptAgreement(time: Long, completion: () -> Unit)
}
