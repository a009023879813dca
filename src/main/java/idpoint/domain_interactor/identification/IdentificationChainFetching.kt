/*
 * Declares a task that fetches workflows with a wizard; its callback type admits no null result.
 */
package idpoint.domain_interactor.identification

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.TaskInteractor

interface IdentificationChainFetching : TaskInteractor {

    fun fetchChain(completion: (IDPointWorkflowsWithWizard) -> Unit)
}
