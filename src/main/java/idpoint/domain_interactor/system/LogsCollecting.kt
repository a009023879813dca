/*
 * Collects logs and passes a reference to the resulting file to a callback.
 */
package idpoint.domain_interactor.system

import idpoint.domain_interactor.TaskInteractor
import iit.trustlib.kotlin.FileReference

interface LogsCollecting : TaskInteractor {
    fun collectLogs(completion: (logsReference: FileReference) -> Unit)
}
