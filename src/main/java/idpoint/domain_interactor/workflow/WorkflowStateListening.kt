/*
 * Listens for workflow state changes and passes each dated state to a handler. Implementers must
 * also satisfy the error-handling and result-storing policy interfaces.
 */
package idpoint.domain_interactor.workflow

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.ErrorHandlingPolicy
import idpoint.domain_interactor.ResultStoringPolicy
import idpoint.domain_interactor.TaskInteractor

interface WorkflowStateListening: TaskInteractor, ErrorHandlingPolicy, ResultStoringPolicy {
    fun forceListeningState()
    fun listenState(stateChangedHandler: (IDPointWorkflowDatedState) -> Unit)
}
