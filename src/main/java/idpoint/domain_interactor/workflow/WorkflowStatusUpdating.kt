/*
 * Sets a workflow status, with a message that defaults to null. The callback receives the
 * resulting dated state, or null.
 */
package idpoint.domain_interactor.workflow

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowStatus
import idpoint.domain_interactor.TaskInteractor

interface WorkflowStatusUpdating : TaskInteractor {
    fun updateStatus(status: IDPointWorkflowStatus,
                     message: String? = null,
                     completion: (IDPointWorkflowDatedState?) -> Unit)
}
