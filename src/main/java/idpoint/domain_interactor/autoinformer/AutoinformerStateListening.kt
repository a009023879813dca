/*
 * Registers a handler for changes in call-info state, and can force a listening state.
 */
package idpoint.domain_interactor.autoinformer

import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain_interactor.TaskInteractor

interface AutoinformerStateListening : TaskInteractor {

    fun forceListeningState()

    /**
     * The handler may receive null instead of call info.
     */
    fun listenState(stateChangedHandler: (IDPointDispatcherCallInfo?) -> Unit)
}
