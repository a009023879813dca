/*
 * Holds a block and the Job that will run it; a non-null job means the task is still pending.
 */
package iit.trustx.common

import kotlinx.coroutines.Job

internal class DelayedTaskImpl(val block: () -> Unit) : DelayedTask {
    var job: Job? = null

    private fun cancelJob(): Boolean = job?.also {
        it.cancel()
        job = null
    } != null

    override fun close() {
        cancelJob()
    }

    override fun complete() {
        // Does nothing once the task is closed, completed or never scheduled, because no job is
        // then pending.
        if (!cancelJob()) return
        block()
    }
}
