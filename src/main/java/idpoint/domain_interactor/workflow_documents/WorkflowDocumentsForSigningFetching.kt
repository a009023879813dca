/*
 * Fetches the documents to be signed, with their signing info; the completion receives a non-null
 * list.
 */
package idpoint.domain_interactor.workflow_documents

import idpoint.domain.idpoint.IDPointDocumentWithSigningInfo
import idpoint.domain_interactor.TaskInteractor

interface WorkflowDocumentsForSigningFetching: TaskInteractor {
    fun fetch(completion: (documents: List<IDPointDocumentWithSigningInfo>) -> Unit)
}
