/*
 * Wraps one lazily created coroutine launched in a given scope so it can be started, restarted,
 * cancelled or awaited, and exposes as a StateFlow<Boolean> whether that coroutine is running.
 * start, restart and cancel synchronize on a private lock, and start launches a new job only when
 * no referenced job is active. The active flow turns true once block begins after the start delay
 * and false when the job completes. Instances come only from the companion jobHolder factory.
 */
package ru.ixberix.migrant.utils

import java.lang.ref.WeakReference
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.lighthousegames.logging.logging

class JobHolder private constructor(
    private val active: MutableStateFlow<Boolean> = MutableStateFlow(false),
    private val scope: CoroutineScope,
    private val name: String? = null,
    private val block: suspend CoroutineScope.() -> Unit,
) : StateFlow<Boolean> by active.asStateFlow() {

    /**
     * Volatile so isActive sees the latest reference without taking the lock; held weakly, so a
     * job no longer referenced elsewhere can read as null and thus inactive.
     */
    @Volatile
    private var job: WeakReference<Job>? = null
    private val lock = Any()

    /**
     * False before any start, after cancel clears the reference, and once the job completes or is
     * cancelled.
     */
    fun isActive(): Boolean = job?.get()?.isActive ?: false

    fun start(startDelayMs: Long = 0) {
        synchronized(lock) {
            if (!isActive()) {
                val newJob = createJob(startDelayMs)
                job = WeakReference(newJob)
                // Started inside the lock so a concurrent start call already sees isActive as
                // true.
                newJob.start()
            }
        }
    }

    fun restart() {
        synchronized(lock) {
            job?.get()?.cancel()
            // A cancelled job reports isActive false, so this start always creates a new job, with
            // no delay.
            start()
        }
    }

    fun cancel(): Unit? =
        synchronized(lock) {
            job?.get()?.cancel()
            job?.clear()
        }

    suspend fun execute() {
        start()
        // Waits for the job just started, or the one already running, to finish.
        job?.get()?.join()
    }

    private fun createJob(startDelayMs: Long): Job {
        val job = scope.launch(name?.let { CoroutineName(it) } ?: EmptyCoroutineContext, CoroutineStart.LAZY) {
            delay(startDelayMs)
            // Runs after the delay, so the flow stays false while the job is only waiting to
            // begin.
            updateActiveState()
            block(this)
        }
        logger.info { "create job [$name]" }

        // On completion isActive is false, so the flow returns to false after normal end, failure
        // or cancel.
        job.invokeOnCompletion {
            logger.info { "finish job [$name]: $it" }
            updateActiveState()
        }
        return job
    }

    private fun updateActiveState() {
        active.value = isActive()
    }

    companion object {

        private val logger = logging("JobHolder")

        fun jobHolder(scope: CoroutineScope, name: String? = null, block: suspend CoroutineScope.() -> Unit): JobHolder {
            return JobHolder(scope = scope, name = name, block = block)
        }
    }
}
