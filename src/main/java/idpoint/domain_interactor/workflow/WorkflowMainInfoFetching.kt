/*
 * Fetches a workflow's main information and delivers it to the callback as an
 * IDPointWorkflowWithUnion value.
 */
package idpoint.domain_interactor.workflow

import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_interactor.TaskInteractor

interface WorkflowMainInfoFetching : TaskInteractor {
    fun fetchMainInfo(completion: (IDPointWorkflowWithUnion) -> Unit)
}
