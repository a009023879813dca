/*
 * Declares a guide-fetching task whose callback receives a non-null list; the task also takes on
 * ErrorHandlingPolicy.
 */
package idpoint.domain_interactor.account_guide

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain_interactor.ErrorHandlingPolicy
import idpoint.domain_interactor.TaskInteractor

interface AccountGuidesFetching: TaskInteractor, ErrorHandlingPolicy {
    fun fetchGuides(completion: (List<IDPointGuide>) -> Unit)
}
