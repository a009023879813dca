package idpoint.domain_interactor.edo_document

import idpoint.domain.edo.EdoDocumentFlow
import idpoint.domain_interactor.TaskInteractor

interface EdoDocumentFileSending : TaskInteractor {

    /**
     * Completion receives a non-null String; no separate failure value exists.
     */
    fun sendDocumentFile(documentFlow: EdoDocumentFlow, completion: (String) -> Unit)
}
