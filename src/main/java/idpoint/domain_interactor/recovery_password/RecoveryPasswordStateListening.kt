/*
 * Declares state listening, where listenState registers a handler for nullable dated states and
 * forceListeningState takes no arguments.
 */
package idpoint.domain_interactor.recovery_password

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.TaskInteractor

interface RecoveryPasswordStateListening : TaskInteractor {

    fun listenState(stateChangedHandler: (IDPointWorkflowDatedState?) -> Unit)

    fun forceListeningState()
}
