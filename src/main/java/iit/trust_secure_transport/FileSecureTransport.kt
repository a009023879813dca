/*
 * Runs file downloads and uploads over secure HTTP connections and limits how many run at once.
 * Each download or upload call wraps its arguments in a Task and appends it to the task list on
 * the serial tasksQueue. scheduleNextTask then starts waiting tasks until the cap is reached.
 * scheduleTask captures a crypto session, resolves credentials, builds the request and connects.
 * Results and cancellations hop back onto tasksQueue, where the task is removed, its connection
 * and session are released, the caller's completion runs and the next waiting task starts.
 */
package iit.trust_secure_transport

import android.util.Log
import iit.trust_secure_transport.helper.exposeCredential
import iit.trust_secure_transport.helper.httpError
import iit.trust_secure_transport.helper.logMessage
import iit.trust_secure_transport.helper.downloadAddressAndMessage
import iit.trust_secure_transport.helper.toOutput
import iit.trust_secure_transport.helper.transportLogMessage
import iit.trust_secure_transport.helper.uploadAddressAndMessage
import iit.trustlib.helper.priority
import iit.trustlib.helper.log
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.FileLoadProgress
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trustlib.tool.QueueController
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPFileSecureClient
import iit.trustlib.web.HTTPInput
import iit.trustlib.web.HTTPOutput
import iit.trustssl.X509Verifier
import iit.trustssl.connect.http.HTTP
import iit.trustssl.connect.http.HTTPRequest
import iit.trustssl.connect.http.HTTPRequestDispatcher
import iit.trustssl.connect.http.HTTPRequestResult
import iit.trustssl.connect.http.SerialQueue
import iit.trustssl.connect.http.getDataBodyReceive
import iit.trustssl.connect.http.getFileBodyReceive

import java.io.File

import kotlin.jvm.JvmInline

internal class FileSecureTransport(queueController: QueueController,
	private val cryptoAccess: SecureTransportCryptoAccess,
	private val x509Verifier: X509Verifier,
	private val maximumActiveTransfersNumber: Int = 2) : HTTPFileSecureClient<SecureTransportCredentials> {

	var log: (String) -> (Unit) = { Log.i("FileSecureTransport", it) }
	var traceLog: (LogLevel, String) -> (Unit) = { level, it -> Log.println(level.priority, "FileSecureTransport", it) }

	/**
	 * Counts tasks that have a live connection. It rises in scheduleTask and falls when such a
	 * task completes or fails.
	 */
	private var activeTasksNumber = 0
	/**
	 * Set by close and never cleared here, so every later task is refused with Canceled.
	 */
	private var isTasksInvalidated = false
	private val requestDispatcher = HTTPRequestDispatcher(
		serialQueueFactory = { DispatchQueueWrapper(queueController.serialQueue) }
	)// for create connections
	private val tasksQueue = queueController.serialQueue
	/**
	 * Holds waiting tasks (lifeConnection null) and running tasks in arrival order. The remove
	 * checks in both handlers use membership here so that each completion fires at most once.
	 */
	private val tasks = mutableListOf<Task>()

	/** @link HTTPFileSecureClient */
	override fun close() { tasksQueue.invoke {
		// Blocks new starts; tasks still waiting are completed with Canceled.
		isTasksInvalidated = true
		// Iterates over a copy because handleTaskFailed removes entries while the loop runs.
		val tasks = tasks.toTypedArray()
		// Waiting tasks fail at once. Running tasks are only asked to cancel, and they finish
		// later through their request's completion callback.
		for (task in tasks) {if (task.lifeConnection == null) handleTaskFailed(task, HTTPError.Canceled) else task.lifeConnection?.cancelConnect()}
	} }
	override fun download(input: HTTPInput, credentials: SecureTransportCredentials?, targetFile: File, progress: ((FileLoadProgress) -> Unit)?, completion: (Result<HTTPOutput, HTTPError>) -> Unit): AutoCloseable {
		val task = Task(isUpload = false,
			input = input,
			credentials = credentials,
			file = targetFile,
			progress = progress,
			completion = completion)
		// The close handler reaches its own task only through this weak reference, so it keeps no
		// strong reference to it. If the task is gone, close does nothing.
		val wtask by weak(task)
		// Closing the returned handle cancels through handleTaskFailed on the queue. If the task
		// has already finished, the failed remove makes this a no-op.
		task.closeHandler = {
			val task = wtask
			if (task != null) {tasksQueue.invoke {handleTaskFailed(task, HTTPError.Canceled)}}
		}
		tasksQueue.invoke {
			tasks.add(task)
			// A task added after close is completed with Canceled right away, and scheduleNextTask
			// then returns early.
			if (isTasksInvalidated) {handleTaskFailed(task, HTTPError.Canceled)}
			scheduleNextTask()
		}
		return task
	}
	override fun upload(input: HTTPInput, credentials: SecureTransportCredentials?, sourceFile: File, progress: ((FileLoadProgress) -> Unit)?, completion: (Result<HTTPOutput, HTTPError>) -> Unit): AutoCloseable {
		val task = Task(isUpload = true,
			input = input,
			credentials = credentials,
			file = sourceFile,
			progress = progress,
			completion = completion)
		val wtask by weak(task)
		task.closeHandler = {
			val task = wtask
			if (task != null) {tasksQueue.invoke {handleTaskFailed(task, HTTPError.Canceled)}}
		}
		tasksQueue.invoke {
			tasks.add(task)
			if (isTasksInvalidated) {handleTaskFailed(task, HTTPError.Canceled)}
			scheduleNextTask()
		}
		return task
	}

	/** @lock */
	private fun scheduleNextTask() { // @lock "tasksQueue"
		// After close, no task starts.
		if (isTasksInvalidated) {return}
		// With the default cap of 2 and two tasks connected, a third task waits until a handler
		// decrements the counter.
		if (activeTasksNumber >= maximumActiveTransfersNumber ) {return}
		// Picks the oldest task that has not started.
		val task = tasks.firstOrNull { task -> task.lifeConnection == null } ?: return
		scheduleTask(task)
	}
	/** @lock */
	private fun scheduleTask(task: Task) { // @lock "tasksQueue"
		// logging
		val s = transportLogMessage("File loading begin (%s)").format(task.input.url)
		log(s)
		traceLog(LogLevel.INFO, s)
		// create session
		task.lifeCryptoSession = cryptoAccess.captureCryptoSupport() ?: run {
			val s = String.log(transportLogMessage("Не удалось получить CryptoSession"))
			traceLog(LogLevel.ERROR, s)
			handleTaskFailed(task, HTTPError.SecureConnectionNotEstablished)
			return
		}
		// credential stays null when the task has no credentials. If credentials exist but cannot
		// be exposed, the task fails, and the session captured above is closed by unscheduleTask.
		val credential =  task.credentials?.let {
			cryptoAccess.exposeCredential(it) ?: run {
				val s = String.log(transportLogMessage("Не удалось получить Credentials"))
				traceLog(LogLevel.ERROR, s)
				handleTaskFailed(task, HTTPError.SecureConnectionNotEstablished)
				return
			}
		}
		// secure request
		val wtask by weak(task)
		val address: HTTPRequest.Address
		val message: HTTP.RequestMessage
		val bodyReceive: (HTTP.ResponseHeader) -> (HTTP.BodyReceiving?)
		val sendingProgress: ((Int, Int?) -> (Unit))?
		val receivingProgress: ((Int, Int?) -> (Unit))?
		if (task.isUpload) {
			val addressAndMessage = task.input.uploadAddressAndMessage(task.file)
			address = addressAndMessage.first
			message = addressAndMessage.second
			bodyReceive = { response -> response.headers.getDataBodyReceive() }
			sendingProgress = { count, total ->
				wtask?.progress?.invoke(FileLoadProgress(count, total))
			}
			receivingProgress = null
		}
		else {
			val addressAndMessage = task.input.downloadAddressAndMessage
			address = addressAndMessage.first
			message = addressAndMessage.second
			// Resume offset of bytes already on disk. It selects append mode and shifts reported
			// progress.
			val totalOffset = addressAndMessage.third
			val file = task.file
			val input = task.input
			// only successful responses are written to the file, HEAD responses have no body
			bodyReceive = { response ->
				if (response.line.code in 200 until 300) {
					// append is set only when resuming; a HEAD request yields no file body
					// receiver.
					response.headers.getFileBodyReceive(file, append = totalOffset > 0).takeUnless { input.method == "HEAD" }
				}
				else {
					// Non-2xx bodies are read as data, so an error response never writes into the
					// target file.
					response.headers.getDataBodyReceive()
				}
			}
			// For example, with offset 1000, count 200 and total 500, this reports 1200 of 1500.
			receivingProgress = { count, total ->
				val offsettedCount = totalOffset + count
				val offsettedTotal = total?.let{totalOffset + it}
				wtask?.progress?.invoke(FileLoadProgress(offsettedCount, offsettedTotal))
			}
			sendingProgress = null
		}

		// connect request
		lateinit var connection: HTTPRequest
		connection = requestDispatcher.makeRequest(message, bodyReceive, sendingProgress, receivingProgress, completion = { result ->
			tasksQueue.invoke {
				val task = wtask ?: return@invoke
				// A task that was cancelled or failed already has lifeConnection null, so its late
				// result is dropped here.
				if (task.lifeConnection != connection) {return@invoke} // ignore asynchronous results of already completed tasks
				task.lifeConnection = null
				handleCompleteTask(task, result)
			}
		})
		// The connection is recorded and counted before connecting. This lets the following
		// scheduleNextTask see the updated count and keep starting tasks only up to the cap.
		task.lifeConnection = connection
		activeTasksNumber += 1
		connection.performConnect(address, credential, x509Verifier)
		scheduleNextTask()
	}
	/** @lock */
	private fun unscheduleTask(task: Task) { // @lock "tasksQueue"
		// After a normal completion, the completion closure has already cleared lifeConnection, so
		// only the session is closed.
		task.lifeConnection?.cancelConnect()
		task.lifeConnection = null
		task.lifeCryptoSession?.close()
		task.lifeCryptoSession = null
	}
	/** @lock */
	private fun handleCompleteTask(task: Task, result: HTTPRequestResult) { // @lock "tasksQueue"
		// statistics
		if (!tasks.remove(task)) {return} // if task completing in other way or unknown
		// Every task reaching this point had a connection, which is why the decrement needs no
		// check.
		activeTasksNumber -= 1
		unscheduleTask(task)

		// process result
		when (result) {
			is HTTPRequestResult.Message -> {
				val s = transportLogMessage("File loading completed with status %d (%s)").format(result.message.header.line.code, task.input.url)
				log(s)
				traceLog(LogLevel.INFO, s)
				val output = result.message.toOutput()
				task.completion(Result.Success(output))
			}
			is HTTPRequestResult.Failure -> {
				val s = "File loading failed (%s)".format(task.input.url)
				log(s)
				traceLog(LogLevel.INFO, s)
				val s2 = String.log(result.error.logMessage)
				traceLog(LogLevel.ERROR, s2)
				task.completion(Result.Failure(result.error.httpError))
			}
		}

		// handle others
		scheduleNextTask()
	}
	/** @lock */
	private fun handleTaskFailed(task: Task, error: HTTPError) { // @lock "tasksQueue"
		// statistics
		if (!tasks.remove(task)) {return} // if task completing in other way or unknown
		// logs
		val s = transportLogMessage("File loading failed (%s)").format(task.input.url)
		log(s)
		traceLog(LogLevel.INFO, s)
		traceLog(LogLevel.ERROR, String.log(error))

		// complete task
		if (task.lifeConnection != null) {activeTasksNumber -= 1}
		unscheduleTask(task)
		task.completion(Result.Failure(error))
		// handle others
		scheduleNextTask()
	}

	// region assistant types
	private class Task(val isUpload: Boolean,
		val input: HTTPInput,
		val credentials: SecureTransportCredentials?,
		val file: File,
		val progress: ((FileLoadProgress) -> Unit)?,
		val completion: (Result<HTTPOutput, HTTPError>) -> Unit) : AutoCloseable {
		/**
		 * Set right after construction by download or upload. close forwards to it.
		 */
		var closeHandler: (() -> Unit)? = null
		/**
		 * Non-null exactly while the task is counted as active. It is also the identity checked
		 * against late results.
		 */
		var lifeConnection: HTTPRequest? = null
		/**
		 * The crypto session captured in scheduleTask, closed in unscheduleTask.
		 */
		var lifeCryptoSession : AutoCloseable? = null
		override fun close() {closeHandler?.invoke()}
	}
	/**
	 * Adapts DispatchQueue to SerialQueue for the dispatcher by posting each action asynchronously
	 * with a 0.0 first argument.
	 */
	@JvmInline private value class DispatchQueueWrapper(val queue: DispatchQueue): SerialQueue {
		override fun schedule(action: () -> Unit) {queue.async(0.0, action)}
	}
	// endregion
}
