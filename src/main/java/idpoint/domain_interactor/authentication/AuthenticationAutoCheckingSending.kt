package idpoint.domain_interactor.authentication

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.TaskInteractor

interface AuthenticationAutoCheckingSending: TaskInteractor {
    /**
     * Completion receives a dated workflow state, or null on failure.
     */
    fun sendAutoChecking(completion: (IDPointWorkflowDatedState?) -> Unit)
}
