/*
 * Runs one pending callback through the run manager, either with no timeout or after one of
 * several RunManager timeouts, and keeps it so it can be cancelled. Every public method funnels
 * into wait, which stores the new task as the only live timer. A callback fires only while its
 * task is still that timer, so cancel or a later wait suppresses it.
 */
package idpoint.impl_interactor.system

import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_manager.RunManager

public class TimeWaitingInteractor(
    public val runManager: RunManager
) : TimeWaiting {
    override val isActive: Boolean get() = timer != null
    override fun cancel() {
        timer?.close().also { timer = null }
    }

    override fun async(afterDelay: Boolean, action: () -> Unit) {
        // When afterDelay is false, a null timeout is passed to runManager.run; otherwise FLASH
        // applies.
        wait(if (afterDelay) RunManager.Timeout.FLASH else null, action)
    }

    override fun waitForExternalTask(completion: () -> Unit) {
        wait(RunManager.Timeout.WAIT_EXTERNAL_TASK, completion)
    }

    override fun waitForRemoteSynchronize(completion: () -> Unit) {
        wait(RunManager.Timeout.REMOTE_SYNCHRONIZE, completion)
    }

    private fun wait(timeout: RunManager.Timeout?, completion: () -> Unit) {
        lateinit var task: AutoCloseable
        task = runManager.run(timeout) {
            // Ignore a timer that was cancelled or replaced meanwhile
            if (task !== timer) return@run
            timer = null
            completion()
        }
        timer = task
    }

    private var timer: AutoCloseable? = null
}
