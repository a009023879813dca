package idpoint.domain_interactor.edo_document

import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_interactor.TaskInteractor

interface EdoDocumentWorkflowReceiving : TaskInteractor {

    /**
     * Completion gets a non-null workflow; the type cannot signal failure separately.
     */
    fun receiveWorkflow(flowId: String, completion: (IDPointWorkflowWithUnion) -> Unit)
}
