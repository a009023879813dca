/*
 * Declares a task that registers a handler for dated workflow states; the handler may receive
 * null.
 */
package idpoint.domain_interactor.identification

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.TaskInteractor

interface IdentificationStateListening : TaskInteractor {

    fun listenState(stateChangedHandler: (IDPointWorkflowDatedState?) -> Unit)

    fun forceListeningState()
}
