/*
 * Signs a document flow by its id; the completion's Boolean is nullable.
 */
package idpoint.domain_interactor.edo_document

import idpoint.domain_interactor.TaskInteractor

interface EdoDocumentFlowSigning : TaskInteractor {

    fun signDocumentFlow(documentFlowId: String, completion: (Boolean?) -> Unit)
}
