/*
 * Runs an action asynchronously, with an optional delay that is off by default. Also waits for an
 * external task or a remote synchronization.
 */
package idpoint.domain_interactor.system

import idpoint.domain_interactor.TaskInteractor

interface TimeWaiting : TaskInteractor {
    fun async(afterDelay: Boolean = false, action: () -> (Unit))
    fun waitForExternalTask(completion: () -> (Unit))
    fun waitForRemoteSynchronize(completion: () -> (Unit))
}
