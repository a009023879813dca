/*
 * Declares a deletion that takes no arguments. Its completion only signals that the call has
 * finished.
 */
package idpoint.domain_interactor.workflow

import idpoint.domain_interactor.TaskInteractor

interface WorkflowDeleting : TaskInteractor {
    fun delete(completion: () -> Unit)
}
