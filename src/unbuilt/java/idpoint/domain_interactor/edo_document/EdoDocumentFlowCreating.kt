package idpoint.domain_interactor.edo_document

import idpoint.domain.edo.EdoForm
import idpoint.domain_interactor.TaskInteractor

interface EdoDocumentFlowCreating : TaskInteractor {

    /**
     * The created flow's result comes back as a non-null String only.
     */
    fun createDocumentFlow(form: EdoForm, completion: (String) -> Unit)
}
