/*
 * Queues HTTP transfers and runs at most a set number at once over HttpURLConnection. Each
 * transfer becomes a Task kept in a list. The list and the active count are changed in blocks on
 * the serial tasks queue. The blocking network I/O runs on the concurrent process queue, which
 * posts its outcome back to the serial queue. Completion, failure and cancellation each remove the
 * task from the list before calling its completion, so each completion runs at most once.
 */
package iit.trust_simple_transport

import android.util.Log
import iit.trust_simple_transport.helper.logMessage
import iit.trustlib.helper.priority
import iit.trustlib.helper.log
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trustlib.tool.QueueController
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPInput
import iit.trustlib.web.HTTPOutput

import java.io.BufferedOutputStream
import java.net.HttpURLConnection

/**
 * The timeout is in seconds and is applied to both the connect and the read timeout, so the
 * default 10.0 becomes 10000 ms.
 */
public class SimpleTransport(
    queueController: QueueController,
    private val maximumActiveTransfersNumber: Int = 4,
    private val transferConnectionTimeout: Double = 10.0
) : HTTPClient {

    /**
     * Callers receive this as the AutoCloseable returned by transfer, and closing it cancels the
     * transfer.
     */
    private class Task(
        val input: HTTPInput,
        val completion: (Result<HTTPOutput, HTTPError>) -> Unit
    ) : AutoCloseable {

        var closeHandler: (() -> Unit)? = null

        /**
         * A non-null connection marks the task as started and counted in activeTasksNumber, and
         * scheduleNextTask skips tasks that have one.
         */
        var lifeConnection: HttpURLConnection? = null

        override fun close() {
            closeHandler?.invoke()
        }
    }

    /**
     * Counts the started tasks that are still in the list and must never exceed
     * maximumActiveTransfersNumber.
     */
    private var activeTasksNumber = 0
    private val tasksQueue: DispatchQueue = queueController.serialQueue
    private val processQueue: DispatchQueue = queueController.concurrentQueue
    private val tasks = mutableListOf<Task>()

    var log: (String) -> Unit = {
        Log.i("SimpleTransport", it)
    }

    var traceLog: (LogLevel, String) -> Unit = { priority, message ->
        Log.println(priority.priority, "SimpleTransport", message)
    }

    //
    // MARK: - HTTPClient
    //

    private var isTasksInvalidated = false

    /**
     * Setting the flag stops scheduleNextTask from starting anything and makes any later transfer
     * cancel itself at once, while every task already queued or running finishes with Canceled.
     */
    override fun close() {
        tasksQueue {
            isTasksInvalidated = true
            cancelAllTasks()
        }
    }

    override fun transfer(
        input: HTTPInput,
        completion: (Result<HTTPOutput, HTTPError>) -> Unit
    ): AutoCloseable {
        val task = Task(
            input = input,
            completion = completion
        )

        // The close handler holds the task only weakly
        val wtask by weak(task)

        // The cancel is posted to the serial queue, and cancelTask does nothing once the task has
        // left the list, so closing a finished task has no effect.
        task.closeHandler = {
            wtask?.let { stask ->
                tasksQueue {
                    cancelTask(stask)
                }
            }
        }

        tasksQueue {
            tasks.add(task)
            // After close, the task is still added so that cancelTask finds it, removes it and
            // reports Canceled.
            if (isTasksInvalidated) {
                cancelTask(task)
            }
            scheduleNextTask()
        }

        return task
    }

    //
    // MARK: - Helpers
    //

    private fun scheduleNextTask() {
        if (isTasksInvalidated) {
            return
        }

        if (activeTasksNumber >= maximumActiveTransfersNumber) {
            return
        }

        // Taking the first unstarted task starts transfers in the order they were submitted.
        tasks.firstOrNull {
            it.lifeConnection == null
        }?.let {
            scheduleTask(it)
        }
    }

    private fun cancelAllTasks() {
        // The list is copied and cleared before any completion runs, so a completion that closes
        // its own task finds it already gone.
        val snapshot = tasks.toList()
        tasks.clear()

        snapshot.forEach {
            if (it.lifeConnection != null) {
                activeTasksNumber--
            }

            unscheduleTask(it)
            it.completion.invoke(Result.Failure(HTTPError.Canceled))
        }
    }

    private fun scheduleTask(task: Task) {
        logMessage("Request begin %s: %s").format(task.input.method, task.input.url).let {
            log.invoke(it)
            traceLog.invoke(LogLevel.INFO, it)
        }

        // The count is raised before the connection is built, and the failure path below lowers it
        // again through handleTaskFailure.
        activeTasksNumber++

        val connection = try {
            task.input.toConnection()
        } catch(e: Throwable) {
            handleTaskFailure(task, HTTPError.ConnectionFailed, e)
            return
        }

        connection.connectTimeout = (transferConnectionTimeout * 1000).toInt()
        connection.readTimeout = (transferConnectionTimeout * 1000).toInt()

        task.lifeConnection = connection
        startTaskConnection(task, connection)

        // The call repeats itself to fill free slots: with a limit of 4 and 6 queued tasks, one
        // call starts 4 of them.
        scheduleNextTask()
    }

    private fun unscheduleTask(task: Task) {
        task.lifeConnection?.disconnect()
        task.lifeConnection = null
    }

    private fun cancelTask(task: Task) {
        if (!tasks.remove(task)) {
            return
        }

        if (task.lifeConnection != null) {
            activeTasksNumber--
        }

        unscheduleTask(task)
        task.completion.invoke(Result.Failure(HTTPError.Canceled))

        scheduleNextTask()
    }

    private fun startTaskConnection(task: Task, connection: HttpURLConnection): AutoCloseable {
        // The outcome is posted back to the serial queue, so the list and the count are never
        // changed from the concurrent queue.
        return processQueue.async {
            try {
                task.input.data?.let {
                    connection.doOutput = true

                    BufferedOutputStream(connection.outputStream).use { stream ->
                        stream.write(it)
                    }
                }

                val statusCode = connection.responseCode

                // getResponseCode returns -1 when the response is not valid HTTP, which is
                // reported as InvalidDataFormat.
                if (statusCode >= 0) {
                    val headers = connection.headerFields
                    val data = connection.run {
                        // A non-2xx body comes from errorStream, which may be null, and then an
                        // empty array is used.
                        if (statusCode in 200..299) {
                            this.inputStream
                        } else {
                            this.errorStream
                        } }?.readBytes() ?: ByteArray(0)

                    tasksQueue.async {
                        handleTaskComplete(task, HTTPOutput(statusCode, headers!!, data))
                    }
                } else {
                    tasksQueue.async {
                        handleTaskFailure(task, HTTPError.InvalidDataFormat)
                    }
                }
            } catch(e: Throwable) {
                tasksQueue.async {
                    handleTaskFailure(task, HTTPError.ConnectionFailed, e)
                }
            }
        }
    }

    private fun handleTaskComplete(task: Task, output: HTTPOutput) {
        // If the task was cancelled while its I/O ran, it is already gone and has reported
        // Canceled, so the late result is dropped.
        if (!tasks.remove(task)) {
            return
        }

        unscheduleTask(task)
        activeTasksNumber--

        logMessage("Request completed %s: %s with status %d").format(task.input.method, task.input.url, output.statusCode).let {
            log.invoke(it)
            traceLog.invoke(LogLevel.INFO, it)
        }

        task.completion.invoke(Result.Success(output))

        scheduleNextTask()
    }

    /**
     * This is reached both from the I/O path and directly from scheduleTask when building the
     * connection throws.
     */
    private fun handleTaskFailure(task: Task, httpError: HTTPError = HTTPError.ConnectionFailed, logError: Throwable? = null) {
        if (!tasks.remove(task)) {
            return
        }

        unscheduleTask(task)
        activeTasksNumber--

        logMessage("Request failed %s: %s").format(task.input.method, task.input.url).let {
            log.invoke(it)
            traceLog.invoke(LogLevel.INFO, it)
        }

        logError?.let {
            traceLog.invoke(LogLevel.ERROR, String.log(it))
        }

        task.completion.invoke(Result.Failure(httpError))

        scheduleNextTask()
    }
}
