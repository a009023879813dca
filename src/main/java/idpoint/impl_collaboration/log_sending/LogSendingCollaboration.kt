/*
 * Runs one log collection and reports its progress as LogSendingStep values to a single observer.
 * The collector comes from the factory at construction; collectLogFiles starts it, its callback
 * moves the step to Ready with the archive reference, and close releases it.
 */
package idpoint.impl_collaboration.log_sending

import idpoint.domain_interactor.system.LogsCollecting
import idpoint.domain_usecase.log_sending.LogSending
import idpoint.domain_usecase.log_sending.LogSendingStep

class LogSendingCollaboration(
    logsCollectingCtor: () -> LogsCollecting
): LogSending {
    override var stepObserver: ((LogSendingStep) -> Unit)? = null
        set(value) {
            field = value
            // Attaching an observer replays the current step to it at once, starting from Wait.
            value?.invoke(step)
        }

    // Зависимости
    private val logsCollecting = logsCollectingCtor()

    // Состояние
    private var step: LogSendingStep = LogSendingStep.Wait

    private fun setStep(value: LogSendingStep) {
        step = value
        stepObserver?.invoke(step)
    }

    /**
     * Stays null until the first collectLogFiles call; any other value makes later calls do
     * nothing.
     */
    private var isCollected: Boolean? = null

    // Интерфейс
    override fun close() {
        logsCollecting.close()
    }

    override fun collectLogFiles() {
        if (isCollected == null) {
            logsCollecting.isActive

            logsCollecting.collectLogs { logArchiveFileReference ->
                isCollected = true
                setStep(LogSendingStep.Ready(logArchiveFileReference))
            }

            isCollected = false
            setStep(LogSendingStep.Collecting)
        } else {
            // Collaboration is single-shot.
        }
    }
}
