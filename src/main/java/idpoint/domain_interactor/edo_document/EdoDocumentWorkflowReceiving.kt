package idpoint.domain_interactor.edo_document

import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_interactor.TaskInteractor

interface EdoDocumentWorkflowReceiving : TaskInteractor {

    /**
     * Completion gets the workflow, or null on failure.
     */
    fun receiveWorkflow(flowId: String, completion: (IDPointWorkflowWithUnion?) -> Unit)
}
