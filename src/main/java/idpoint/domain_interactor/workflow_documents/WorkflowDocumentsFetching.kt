/*
 * Starts a documents fetch; the completion takes no argument, so it signals only that the fetch
 * ended.
 */
package idpoint.domain_interactor.workflow_documents

import idpoint.domain_interactor.TaskInteractor

interface WorkflowDocumentsFetching: TaskInteractor {

    fun fetch(completion: () -> Unit)
}
