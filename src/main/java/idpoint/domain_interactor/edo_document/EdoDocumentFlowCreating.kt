package idpoint.domain_interactor.edo_document

import idpoint.domain.edo.EdoForm
import idpoint.domain_interactor.TaskInteractor

interface EdoDocumentFlowCreating : TaskInteractor {

    /**
     * The created flow's id comes back as a String, or null on failure.
     */
    fun createDocumentFlow(form: EdoForm, completion: (String?) -> Unit)
}
