/*
 * Runs HTTP transfers over secure connections, queuing each request as a Task and starting at most
 * maximumActiveTransfersNumber of them at once. transfer adds a task on tasksQueue, where all task
 * state (tasks, activeTasksNumber, isTasksInvalidated) is changed. scheduleNextTask picks the
 * first task without a connection, and scheduleTask captures a crypto session, optionally exposes
 * credentials and starts the request through requestDispatcher. Completion, failure, closing the
 * returned handle and close all come back to tasksQueue, remove the task, release its connection
 * and session through unscheduleTask, call the caller's completion and start the next waiting
 * task.
 */
package iit.trust_secure_transport

import iit.trust_secure_transport.helper.exposeCredential
import iit.trust_secure_transport.helper.httpError
import iit.trust_secure_transport.helper.logMessage
import iit.trust_secure_transport.helper.requestAddressAndMessage
import iit.trust_secure_transport.helper.toOutput
import iit.trust_secure_transport.helper.transportLogMessage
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
import iit.trustlib.web.HTTPSecureClient
import iit.trustssl.X509Verifier
import iit.trustssl.connect.http.HTTPRequest
import iit.trustssl.connect.http.HTTPRequestDispatcher
import iit.trustssl.connect.http.HTTPRequestResult
import iit.trustssl.connect.http.SerialQueue
import iit.trustssl.connect.http.getDataBodyReceive
import kotlin.jvm.JvmInline

/**
 * maximumActiveTransfersNumber caps concurrent connections; transferConnectionTimeout is only
 * passed on to the HTTPRequestDispatcher.
 */
class SecureTransport(
    queueController: QueueController,
    private val cryptoAccess: SecureTransportCryptoAccess,
    private val x509Verifier: X509Verifier,
    private val maximumActiveTransfersNumber: Int = 4,
    transferConnectionTimeout: Double = 10.0
) : HTTPClient, HTTPSecureClient<SecureTransportCredentials> {
    override fun close() {
        // Runs on tasksQueue so it cannot interleave with transfer or connection completions.
        tasksQueue {
            // Once set, scheduleNextTask starts nothing new. Tasks still waiting are completed
            // with Canceled.
            isTasksInvalidated = true

            // Iterates a copy because handleTaskFailed removes from tasks. Tasks that already have
            // a connection are not removed here; only their connection is cancelled.
            for (task in tasks.toTypedArray()) {
                if (task.lifeConnection == null) {
                    handleTaskFailed(
                        task = task,
                        error = HTTPError.Canceled
                    )
                } else {
                    task.lifeConnection?.cancelConnect()
                }
            }
        }
    }

    /**
     * Adapts the controller's DispatchQueue to the SerialQueue that HTTPRequestDispatcher expects,
     * forwarding each action to async with 0.0 as the first argument.
     */
    @JvmInline
    private value class DispatchQueueWrapper(val queue: DispatchQueue) : SerialQueue {
        override fun schedule(action: () -> Unit) {
            queue.async(0.0, action)
        }
    }

    private val requestDispatcher = HTTPRequestDispatcher(transferConnectionTimeout) {
        DispatchQueueWrapper(queue = queueController.serialQueue)
    }

    /**
     * While lifeConnection is non-null the task is counted in activeTasksNumber; lifeCryptoSession
     * is held from scheduleTask until unscheduleTask closes it.
     */
    private class Task(
        val input: HTTPInput,
        val credentials: SecureTransportCredentials?,
        val completion: (Result<HTTPOutput, HTTPError>) -> Unit
    ) : AutoCloseable {
        var lifeConnection: HTTPRequest? = null
        var lifeCryptoSession: AutoCloseable? = null

        /**
         * Set by transfer; closing the handle returned to the caller runs it to cancel the task.
         */
        var closeHandler: (() -> Unit)? = null
        override fun close() {
            closeHandler?.invoke()
        }
    }

    override fun transfer(
        input: HTTPInput,
        credentials: SecureTransportCredentials?,
        completion: (Result<HTTPOutput, HTTPError>) -> Unit
    ): AutoCloseable {
        val task = Task(input, credentials, completion)
        // Weak because closeHandler is stored on the task itself; if the task has been collected,
        // closing the handle does nothing.
        val wtask by weak(task)

        task.closeHandler = {
            wtask?.let { task ->
                tasksQueue {
                    handleTaskFailed(
                        task = task,
                        error = HTTPError.Canceled
                    )
                }
            }
        }

        tasksQueue {
            tasks.add(task)
            // After close, new tasks fail at once with Canceled, and scheduleNextTask then returns
            // immediately.
            if (isTasksInvalidated) {
                handleTaskFailed(
                    task = task,
                    error = HTTPError.Canceled
                )
            }
            scheduleNextTask()
        }

        return task
    }

    override fun transfer(input: HTTPInput, completion: (Result<HTTPOutput, HTTPError>) -> Unit): AutoCloseable {
        return transfer(input, null, completion)
    }

    private val tasksQueue = queueController.serialQueue
    private val tasks = mutableListOf<Task>()
    private var activeTasksNumber = 0
    private var isTasksInvalidated = false

    /**
     * Starts at most one task, but scheduleTask calls back here, so starting chains until the cap
     * is reached or no task is waiting. Example: with a cap of 4 and 6 waiting tasks, 4 start;
     * each completion lowers the count to 3 and starts the next one.
     */
    private fun scheduleNextTask() {
        if (isTasksInvalidated) {
            return
        }

        if (activeTasksNumber >= maximumActiveTransfersNumber) {
            return
        }

        // tasks keeps insertion order, so the oldest waiting task starts first.
        val task = tasks.firstOrNull { task ->
            task.lifeConnection == null
        } ?: return

        scheduleTask(task)
    }

    private fun scheduleTask(task: Task) {
        String.format(transportLogMessage("Request begin %s: %s"), task.input.method, task.input.url).let { message ->
            log(message)
            traceLog(LogLevel.INFO, message)
        }

        assert(task.lifeCryptoSession == null)

        // Without a crypto session the task fails before it is counted as active.
        val cryptoSession = cryptoAccess.captureCryptoSupport()
        if (cryptoSession == null) {
            traceLog(LogLevel.ERROR, String.log(transportLogMessage("Не удалось получить CryptoSession")))
            handleTaskFailed(
                task = task,
                error = HTTPError.SecureConnectionNotEstablished
            )
            return
        }
        // Stored before credentials are exposed so that a credential failure still closes the
        // session through handleTaskFailed and unscheduleTask.
        task.lifeCryptoSession = cryptoSession

        val credential = if (task.credentials != null) {
            cryptoAccess.exposeCredential(task.credentials).let { credential ->
                if (credential == null) {
                    traceLog(LogLevel.ERROR, String.log(transportLogMessage("Не удалось получить Credentials")))
                    handleTaskFailed(
                        task = task,
                        error = HTTPError.SecureConnectionNotEstablished
                    )
                    return
                }
                credential
            }
        } else {
            null
        }

        val (connectAddress, message) = task.input.requestAddressAndMessage
        val wtask by weak(task)
        // lateinit lets the completion lambda refer to its own connection, which is assigned only
        // after makeRequest returns.
        lateinit var connection: HTTPRequest
        connection = requestDispatcher.makeRequest(
            message = message,
            responseHandler = { header -> header.headers.getDataBodyReceive() },
            completion = { result -> tasksQueue {
                val task = wtask ?: return@tasksQueue
                // Results of a connection that no longer belongs to the task are ignored
                if (task.lifeConnection !== connection) { return@tasksQueue }
                // Cleared before handleTaskComplete so unscheduleTask closes only the crypto
                // session and does not cancel the finished connection.
                task.lifeConnection = null
                handleTaskComplete(
                    task = task,
                    result = result
                )
            } }
        )

        assert(task.lifeConnection == null)
        task.lifeConnection = connection
        // Counted before performConnect; the count drops again in handleTaskComplete or
        // handleTaskFailed.
        activeTasksNumber += 1

        connection.performConnect(
            address = connectAddress,
            credential = credential,
            verifier = x509Verifier
        )

        scheduleNextTask()
    }

    /**
     * Releases what scheduleTask acquired; a null field skips its step, so this also works for
     * tasks that never got a connection or session.
     */
    private fun unscheduleTask(task: Task) {
        task.lifeConnection?.cancelConnect()
        task.lifeConnection = null

        task.lifeCryptoSession?.close()
        task.lifeCryptoSession = null
    }

    private fun handleTaskComplete(task: Task, result: HTTPRequestResult) {
        // Returns if the task was already removed, so a task's completion runs at most once.
        if (!tasks.remove(task)) {
            return
        }
        // Unconditional because only a completion whose connection still belonged to the task
        // reaches here.
        activeTasksNumber -= 1
        unscheduleTask(task)
        when (result) {
            is HTTPRequestResult.Failure -> {
                String.format(transportLogMessage("Request failed %s: %s"), task.input.method, task.input.url).let { message ->
                    log(message)
                    traceLog(LogLevel.INFO, message)
                    traceLog(LogLevel.ERROR, String.log(result.error.logMessage))
                }
                task.completion(Result.Failure(result.error.httpError))
            }

            is HTTPRequestResult.Message -> {
                String.format(transportLogMessage("Request completed %s: %s with status %d"), task.input.method, task.input.url, result.message.header.line.code).let { message ->
                    log(message)
                    traceLog(LogLevel.INFO, message)
                }
                task.completion(Result.Success(result.message.toOutput()))
            }
        }
        scheduleNextTask()
    }

    private fun handleTaskFailed(task: Task, error: HTTPError) {
        if (!tasks.remove(task)) {
            return
        }
        String.format(transportLogMessage("Request failed %s: %s"), task.input.method, task.input.url).let { message ->
            log(message)
            traceLog(LogLevel.INFO, message)
            traceLog(LogLevel.ERROR, String.log(error))
        }
        // Only tasks with a connection were counted; a task failed before connecting, such as on
        // missing credentials, leaves the count unchanged.
        if (task.lifeConnection != null) {
            activeTasksNumber -= 1
        }
        unscheduleTask(task)
        task.completion(Result.Failure(error))
        scheduleNextTask()
    }

    /**
     * Replaceable log sinks; the defaults write to the Android log under the tag SecureTransport,
     * with traceLog using the level's priority.
     */
    var log: (String) -> Unit = { message -> android.util.Log.i("SecureTransport", message) }
    var traceLog: (LogLevel, String) -> Unit = { level, message ->
        android.util.Log.println(
            level.priority, "SecureTransport", message
        )
    }
}
