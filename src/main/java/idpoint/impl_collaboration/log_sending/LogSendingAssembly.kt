/*
 * Wraps the log collector factory in a LogSendingCollaboration, returned as the LogSending use
 * case.
 */
package idpoint.impl_collaboration.log_sending

import idpoint.domain_interactor.system.LogsCollecting
import idpoint.domain_usecase.log_sending.LogSending

fun assembleLogSendingUseCase(
    logsCollectingCtor: () -> LogsCollecting
): LogSending {
    return LogSendingCollaboration(logsCollectingCtor)
}
