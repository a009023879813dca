package idpoint.domain_interactor.edo_document

import idpoint.domain.edo.EdoDocumentFlow
import idpoint.domain_interactor.TaskInteractor

interface EdoDocumentFileSending : TaskInteractor {

    /**
     * Completion receives the operation id, or null on failure.
     */
    fun sendDocumentFile(documentFlow: EdoDocumentFlow, completion: (String?) -> Unit)
}
