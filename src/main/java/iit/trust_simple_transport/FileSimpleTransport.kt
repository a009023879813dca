/*
 * Downloads HTTP resources into files while capping how many transfers run at once. Each download
 * call wraps its request in a Task, adds it to a shared list and returns it as a handle whose
 * close cancels it. The list and the active counter are changed only in blocks run on tasksQueue.
 * The blocking network read and file write run on processQueue and post their outcome back to
 * tasksQueue. Every exit path removes the task before calling its completion and then calls
 * scheduleNextTask so that a waiting task can start.
 */
package iit.trust_simple_transport

import android.util.Log
import iit.trust_simple_transport.helper.logMessage
import iit.trustlib.helper.httpHeaderRangeBytes
import iit.trustlib.helper.priority
import iit.trustlib.helper.log
import iit.trustlib.helper.outputStream
import iit.trustlib.kotlin.FileLoadProgress
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trustlib.tool.QueueController
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPFileClient
import iit.trustlib.web.HTTPInput
import iit.trustlib.web.HTTPOutput
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.net.HttpURLConnection

class FileSimpleTransport(
    queueController: QueueController,
    private val maximumActiveTransfersNumber: Int = 2
) : HTTPFileClient {

    private val tasksQueue = queueController.serialQueue
    private val processQueue = queueController.concurrentQueue
    /**
     * Counts tasks that scheduleTask has started and that have not yet completed, failed or been
     * canceled; it is checked against maximumActiveTransfersNumber.
     */
    private var activeTasksNumber: Int = 0
    private val tasks = mutableListOf<Task>()
    /**
     * Set by close and never reset, so every later download is canceled at once.
     */
    private var isTasksInvalidated = false

    var log: (String) -> Unit = { msg -> Log.i("FileSimpleTransport", msg) }
    var traceLog: (LogLevel, String) -> Unit = { level, msg -> Log.println(level.priority, "FileSimpleTransport", msg) }

    override fun close() {
        tasksQueue {
            isTasksInvalidated = true
            cancelAllTasks()
        }
    }

    override fun download(
        input: HTTPInput,
        targetFile: File,
        progress: ((FileLoadProgress) -> Unit)?,
        completion: (Result<HTTPOutput, HTTPError>) -> Unit
    ): AutoCloseable {
        val task = Task(input, targetFile, progress, completion)
        val wtask by weak(task)
        // The handler reaches the task only through wtask; if that yields null, closing does
        // nothing.
        task.closeHandler = {
            wtask?.let { task ->
                tasksQueue {
                    cancelTask(task)
                }
            }
        }
        tasksQueue {
            tasks += task
            // A download requested after close is still added to the list first, because
            // cancelTask only acts on listed tasks and is what delivers Canceled.
            if (isTasksInvalidated) cancelTask(task)
            scheduleNextTask()
        }
        return task
    }

    private fun scheduleNextTask() {
        if (isTasksInvalidated) return
        if (activeTasksNumber >= maximumActiveTransfersNumber) return
        // Tasks start in the order they were added, and a null lifeConnection marks a task that
        // has not started yet.
        val task = tasks.firstOrNull { it.lifeConnection == null } ?: return
        scheduleTask(task)
    }

    private fun cancelAllTasks() {
        // The list is copied and cleared first, so the removal checks in handleTaskComplete and
        // handleTaskFailure find nothing if a transfer reports back later.
        val tasks = this.tasks.toTypedArray()
        this.tasks.clear()
        for (task in tasks) {
            // Only started tasks were counted in activeTasksNumber.
            if (task.lifeConnection != null) activeTasksNumber--
            unscheduleTask(task)
            task.completion(Result.Failure(HTTPError.Canceled))
        }
    }

    private fun scheduleTask(task: Task) {
        log(String.format(logMessage("Download file begin (%s)"), task.input.url))
        // The task is counted before its connection exists, so the decrement in handleTaskFailure
        // balances it if creating the connection throws.
        activeTasksNumber++
        val connection = try {
            task.input.toFileConnection()
        } catch (e: Throwable) {
            handleTaskFailure(task, HTTPError.ConnectionFailed, e)
            return
        }
        // Seconds become milliseconds: 15 s gives a 15000 ms connect timeout and 600 s a 600000 ms
        // read timeout.
        connection.connectTimeout = (transferResponseTimeout * 1_000).toInt()
        connection.readTimeout = (transferFullTimeout * 1_000).toInt()
        task.lifeConnection = connection
        startTaskConnection(task, connection)
        // This recurses until the cap is reached: with the default cap of 2 and three queued
        // tasks, it starts the second task and then stops, leaving the third until one finishes.
        scheduleNextTask()
    }

    private fun unscheduleTask(task: Task) {
        task.lifeConnection?.disconnect()
        task.lifeConnection = null
    }

    private fun cancelTask(task: Task) {
        // A task no longer in the list has already ended, so a second cancel or a cancel after
        // completion does not call completion again.
        if (!tasks.remove(task)) return
        if (task.lifeConnection != null) activeTasksNumber--
        unscheduleTask(task)
        task.completion(Result.Failure(HTTPError.Canceled))
        scheduleNextTask()
    }

    private fun startTaskConnection(
        task: Task,
        connection: HttpURLConnection
    ): AutoCloseable? = processQueue.async {
        try {
            task.input.data?.also { data ->
                connection.doOutput = true
                BufferedOutputStream(connection.outputStream).use { stream ->
                    stream.write(data)
                }
            }
            val responseCode = connection.responseCode
            // HttpURLConnection reports -1 when the reply is not valid HTTP.
            if (responseCode < 0) {
                tasksQueue.async {
                    handleTaskFailure(task, HTTPError.InvalidDataFormat)
                }
                return@async
            }
            val headers = connection.headerFields
            if (responseCode < 200 || responseCode >= 300) {
                // A non-2xx reply still counts as success here: its status code goes back with its
                // body, or with an empty array when there is no error stream.
                val data = connection.errorStream?.readBytes() ?: ByteArray(0)
                tasksQueue.async {
                    handleTaskComplete(
                        task,
                        HTTPOutput(
                            statusCode = responseCode,
                            headers = headers,
                            data = data
                        )
                    )
                }
            } else {
                val inputRange = task.input.headers.httpHeaderRangeBytes
                // This is null when the header is absent or not an Int, which also leaves
                // expectedContentLength null.
                val contentLength = headers["Content-Length"]
                    ?.firstOrNull()?.toIntOrNull()
                // When the server answers a Range start with 206, the count begins at that offset.
                // For example, with a start of 1000 and a Content-Length of 500, progress runs
                // from 1000 to 1500.
                val initialContentLength = if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    inputRange?.firstOrNull()?.first ?: 0
                } else 0
                var receivedContentLength = initialContentLength
                val expectedContentLength = contentLength?.plus(initialContentLength)
                task.progress?.invoke(FileLoadProgress(receivedContentLength, expectedContentLength))
                // The flag is true only for a 206 reply to a Range request with a nonzero start.
                task.targetFile.outputStream(initialContentLength > 0).use { output ->
                    BufferedInputStream(connection.inputStream).use { stream ->
                        val bufferSize = 256 * 1024
                        val buffer = ByteArray(bufferSize)
                        while (true) {
                            val length = stream.read(buffer)
                            if (length < 0) break
                            output.write(buffer, 0, length)
                            receivedContentLength += length
                            task.progress?.invoke(
                                FileLoadProgress(
                                    receivedContentLength,
                                    expectedContentLength
                                )
                            )
                        }
                    }
                }
                tasksQueue.async {
                    handleTaskComplete(
                        task,
                        HTTPOutput(
                            statusCode = responseCode,
                            headers = headers
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            // Any exception from sending the body, reading the reply or writing the file ends the
            // task as ConnectionFailed and logs the error.
            tasksQueue.async {
                handleTaskFailure(task, HTTPError.ConnectionFailed, e)
            }
        }
    }

    private fun handleTaskComplete(
        task: Task,
        output: HTTPOutput
    ) {
        // The early return drops a late result for a task that was canceled while its transfer was
        // still running.
        if (!tasks.remove(task)) return
        unscheduleTask(task)
        activeTasksNumber--
        task.completion(Result.Success(output))
        scheduleNextTask()
    }

    private fun handleTaskFailure(
        task: Task,
        httpError: HTTPError = HTTPError.ConnectionFailed,
        logError: Throwable? = null
    ) {
        if (!tasks.remove(task)) return
        unscheduleTask(task)
        activeTasksNumber--
        val message = String.format(logMessage("Download file failed (%s)"), task.input.url)
        log(message)
        traceLog(LogLevel.INFO, message)
        if (logError != null) {
            traceLog(LogLevel.ERROR, String.log(logError))
        }
        task.completion(Result.Failure(httpError))
        scheduleNextTask()
    }

    /**
     * Holds one download's request, target file and callbacks; closing it runs closeHandler, which
     * cancels the download through the transport.
     */
    private class Task(
        val input: HTTPInput,
        val targetFile: File,
        val progress: ((FileLoadProgress) -> Unit)?,
        val completion: (Result<HTTPOutput, HTTPError>) -> Unit,
    ) : AutoCloseable {

        var closeHandler: (() -> Unit)? = null
        /**
         * Non-null from the moment scheduleTask opens the connection until the task leaves the
         * list.
         */
        var lifeConnection: HttpURLConnection? = null

        override fun close() {
            closeHandler?.invoke()
        }
    }

    private companion object {
        const val transferFullTimeout = 600.0 // Seconds
        const val transferResponseTimeout = 15.0 // Seconds
    }
}
