/*
 * Fetches the workflow chain and delivers it to the callback as an IDPointWorkflowsWithWizard
 * value.
 */
package idpoint.domain_interactor.workflow

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.TaskInteractor

interface WorkflowChainFetching : TaskInteractor {
    fun fetchChain(completion: (IDPointWorkflowsWithWizard) -> (Unit))
}
