/*
 * Runs submitted bodies on a scheduled executor one at a time, each after an optional delay. A
 * queued Task becomes ready once its delay operation fires; scheduleNextTask makes the first ready
 * task the sole active one and schedules its body, whose completion starts the next. tasksLock
 * guards the task list, activeTask and every task's operation.
 */
package iit.trusttool

import iit.trustlib.helper.schedule
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.weak
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class SerialDispatchQueue(
    private val executor: ScheduledExecutorService,
) : DispatchQueue {

    override fun async(afterDelay: Double, body: () -> Unit): AutoCloseable {
        val task = Task(body)
        val wthis by weak(this)
        val wtask by weak(task)
        task.closeHandler = { tasksLock.withLock {wtask?.also { wthis?.closeTask(it) } } }
        tasksLock.withLock {
            tasks.add(task)
            if (afterDelay <= 0.0) {
                scheduleNextTask()
            } else {
                lateinit var delayOperation: AutoCloseable
                delayOperation = executor.schedule(afterDelay) {
                    wthis?.tasksLock?.withLock {
                        // The identity check ignores a delay that was closed after it fired. Since
                        // async holds the lock until operation is assigned, a callback on another
                        // thread waits for that assignment.
                        if (wtask?.operation === delayOperation) {
                            wtask?.operation = null
                            wthis?.scheduleNextTask()
                        }
                    }
                }
                task.operation = delayOperation
            }
        }
        return task
    }

    private fun scheduleNextTask() {
        // Callers hold tasksLock. While one body is scheduled or running, no other task starts.
        if (activeTask != null) {
            return
        }
        // A task with a pending operation is still waiting for its delay to elapse.
        val index = tasks.indexOfFirst { it.operation == null }
        // Ready tasks run in list order. So if A is queued with a 1.0 delay and then B with 0.0, B
        // runs first.
        if (index >= 0) {
            val task = tasks.removeAt(index)
            activeTask = task
            val wthis by weak(this)
            val wtask by weak(task)
            lateinit var bodyOperation: AutoCloseable
            bodyOperation = executor.schedule(0.0) {
                // The body is invoked before the lock is taken, and finally frees the active slot
                // even if the body throws.
                try {
                    task.body.invoke()
                } finally {
                    wthis?.tasksLock?.withLock {
                        if (wtask?.operation === bodyOperation) {
                            wtask?.operation = null
                            if (wthis?.activeTask === wtask) {
                                wthis?.activeTask = null
                                wthis?.scheduleNextTask()
                            }
                        }
                    }
                }
            }
            task.operation = bodyOperation
        }
    }

    private fun closeTask(task: Task) {
        // A running task cannot be cancelled. Closing a finished or already closed task finds it
        // neither listed nor holding an operation, so nothing changes.
        if (task === activeTask) {
            return
        }
        tasks.remove(task)
        task.operation?.close()
        task.operation = null
    }

    private class Task(
        val body: () -> Unit,
    ) : AutoCloseable {

        lateinit var closeHandler: () -> Unit
        var operation: AutoCloseable? = null

        override fun close() {
            closeHandler.invoke()
        }
    }

    private val tasksLock = ReentrantLock()
    private val tasks = ArrayList<Task>()
    private var activeTask: Task? = null
}
