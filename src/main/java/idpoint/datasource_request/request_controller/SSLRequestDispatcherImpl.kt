/*
 * Sends function requests to serverUrl through the HTTP client and tracks each one as a
 * RequestOperation until it completes. Every change to the operation list, flags and environment
 * runs inside blocks on one serial queue. Persistent operations are retried after a delay on
 * server-error answers and connection failures, and they are restarted when the network comes back
 * or suspension ends. When suspended, non-persistent operations end with RequestsDisabled. Closing
 * the dispatcher, or an operation handle, ends the affected requests with a Canceled transport
 * failure.
 */
package idpoint.datasource_request.request_controller

import idpoint.datasource_request.api.isServerError
import idpoint.datasource_request.helper.httpInputOf
import idpoint.datasource_request.helper.transferResponseObject
import idpoint.datasource_request.helper.TransferEnvironmentOptions
import idpoint.datasource_request.request_controller.RequestDispatcher.Function
import idpoint.datasource_request.request_controller.RequestDispatcher.FunctionResult
import idpoint.datasource_request.request_controller.RequestDispatcher.Mode
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.Version
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPOutput
import java.util.EnumSet

/** Implements serverUrl request dispatcher in secure connection using [HTTPClient].*/
class SSLRequestDispatcherImpl internal constructor(
    val serverUrl: String,
    val client: HTTPClient,
    connectivityTracker: ConnectivityTracker,
    queueController: QueueController,
) : RequestDispatcher {
    /**
     * The operations list and the flags below are only read or written in blocks on this serial
     * queue, so they need no locking.
     */
    private val operationsQueue = queueController.serialQueue
    private val operations = arrayListOf<RequestOperation>()
    private val lifeConnectivityObserver: AutoCloseable

    init
    {
        // The handle is kept so close() can detach the observer; each reachability change is
        // handed over to the queue.
        lifeConnectivityObserver = connectivityTracker.addConnectivityObserver {
            isNetworkReachable -> operationsQueue {operationsUpdateNetworkReachable(isNetworkReachable)}
        }
    }

//  request functions
    var isSuspended: Boolean = false
        set(value) {
            // The public field changes at once, but operationsSuspended only changes later when
            // the queued block runs.
            field = value
            operationsQueue {operationsUpdateSuspended(value)}
        }
    override fun request(
        function: Function,
        modes: EnumSet<Mode>,
        completion: (FunctionResult) -> Unit): AutoCloseable {
        val operation = RequestOperation(function,modes.isPersistent(),completion)
        // A weak reference is used because the operation stores this handler, and a strong capture
        // would make the operation hold itself. Closing a handle after the operation has completed
        // does nothing, because completeOperation finds it already removed.
        val weakOperation by weak(operation)
        operation.closeHandler = {weakOperation?.let { operation ->
            operationsQueue {completeOperation(operation, FunctionResult.TransportFailure(HTTPError.Canceled))} }
        }
        // If the dispatcher is suspended, startRequest right away either parks the new operation
        // (persistent) or completes it (non-persistent).
        operationsQueue{
            operations.add(operation)
            startRequest(operation)
        }
        return operation
    }
//  environment functions
    private var applicationVersion : Version? = null
    private var systemLabel : String? = null

    /**
     * Values are applied on the queue, and environmentOptions reads them at every start, so later
     * starts and retries use them.
     */
    override fun setApplicationEnvironment(applicationVersion: Version,systemLabel : String) {
        operationsQueue {
            this.applicationVersion = applicationVersion
            this.systemLabel = systemLabel
        }
    }
/** Closes dispatcher.*/
    override fun close()
    {
        lifeConnectivityObserver.close()
        operationsQueue{closeOperations()}
    }
// life container functions
    private fun closeOperations()
    {
        // The list is copied and cleared before completions run, so a completion that closes its
        // own handle finds the operation gone and is not called twice.
        val operationsCopy = operations.toTypedArray(); operations.clear()
        operationsCopy.forEach {
            cancelRequest(it)
            it.completion(FunctionResult.TransportFailure(HTTPError.Canceled))
        }
    }
    private fun completeOperation(operation: RequestOperation,result: FunctionResult)
    {
        // Transfer and timer are always cancelled, but completion is called only if the operation
        // was still listed, which ignores duplicate results.
        cancelRequest(operation)
        if (!operations.remove(operation)) {return}
        operation.completion(result)
    }
    private fun suspendOperation(operation: RequestOperation)
    {
        // Persistent operations stay listed with nothing running, and they start again when
        // suspension ends.
        if(operation.isPersistent) cancelRequest(operation) else
            completeOperation(operation,FunctionResult.RequestsDisabled)
    }
    private var operationsSuspended = false
    private fun operationsUpdateSuspended(newSuspended: Boolean)
    {
            if(newSuspended==operationsSuspended) return
            operationsSuspended = newSuspended
            // A copy is iterated because suspendOperation can remove entries from operations.
            val copy = operations.toTypedArray()
            if(operationsSuspended) {copy.forEach { suspendOperation(it) }}
            else {copy.forEach { startRequest(it) }}
    }
    private var operationsIsNetworkReachable : Boolean = true

    private fun operationsUpdateNetworkReachable(isNetworkReachable: Boolean)
    {
        // The flag is recorded even while suspended, so the retry decision after a connection
        // failure uses the latest state.
        operationsIsNetworkReachable = isNetworkReachable
        if(operationsSuspended) return
        if(!isNetworkReachable) return
        // startRequest skips operations that have a live transfer and cancels any pending retry
        // timer, so waiting operations restart immediately.
        operations.toTypedArray().forEach {startRequest(it) }
    }

    private class RequestOperation(
        val function: Function,
        val isPersistent: Boolean,
        val completion: (FunctionResult) -> Unit): AutoCloseable {
        override fun close() {closeHandler?.invoke()}
        var closeHandler: (() -> Unit)? = null
// current transfer
        var lifeTransfer: AutoCloseable? = null
        var lifeTimeout: AutoCloseable? = null
// retry attempts counter
        var lifeAttempts = 0
    }
// request management functions
    private fun environmentOptions() = TransferEnvironmentOptions("1.0", applicationVersion, null, systemLabel)

    private fun startRequest(operation: RequestOperation)
    {
    // abort if current transfer exists
        if (operation.lifeTransfer!=null) return
    // cancelling timeout
        operation.lifeTimeout?.close(); operation.lifeTimeout = null
    // 1. if operation suspended -> suspending
        if (operationsSuspended) {operation.let {operation-> suspendOperation(operation) }
            return }
    // 2. making request
        val input = httpInputOf(serverUrl, operation.function, null, environmentOptions())
        val weakOperation by weak(operation); lateinit var transfer : AutoCloseable; transfer = client.transfer(input){ result ->
            operationsQueue {
                val currentOperation = weakOperation ?: return@operationsQueue
            // not current operation transfer
                if (currentOperation.lifeTransfer!==transfer) return@operationsQueue
            // clean up transfer
                currentOperation.lifeTransfer = null
                when (result) {
                    is Result.Success -> handleAnswer(currentOperation,result.value)
                    is Result.Failure -> {
                        // persistent operation retries on connection failure while network is reachable
                        val tryHandle = currentOperation.isPersistent && result.error==HTTPError.ConnectionFailed
                        // A persistent connection failure does not count toward lifeAttempts. If
                        // the network is unreachable, the operation is left idle until the
                        // reachability observer restarts it.
                        if(tryHandle) { if(operationsIsNetworkReachable) timeoutRequest(currentOperation); return@operationsQueue } else
                            completeOperation(currentOperation,FunctionResult.TransportFailure(result.error))
                    }
                }
            }
        }
        operation.lifeTransfer = transfer
    }

    private fun handleAnswer(operation: RequestOperation, answer: HTTPOutput)
    {
        operation.lifeTransfer?:operation.lifeTimeout
    // handle bad answer
        if(operation.isPersistent) {
            // Only persistent operations retry. For example, lifeAttempts goes 0→1→2, which allows
            // two retries, and a third server-error answer completes normally. The counter is
            // never reset.
            if(answer.statusCode.isServerError())
                if(operation.lifeAttempts<2) {
                    ++operation.lifeAttempts
                // retriable answer -> timeout request
                    timeoutRequest(operation)
                    return
                }
        }
    // answer completion
        val responseObject = transferResponseObject(answer.data)
        // Answers from non-persistent operations, and exhausted retries, are delivered with their
        // status code whatever it is.
        completeOperation(operation,FunctionResult.Answer(answer.statusCode,responseObject))
    }
    private fun timeoutRequest(operation: RequestOperation)
    {
        operation.isPersistent
        operation.lifeTransfer?:operation.lifeTimeout
        // The delayed block restarts the operation, and the handle is stored so cancelRequest or a
        // newer timer can make this one stale.
        val weakOperation by weak(operation);lateinit var timeout : AutoCloseable; timeout = operationsQueue(5.0)
        {
            val currentOperation = weakOperation?:return@operationsQueue
            // A timer whose handle has been replaced or cleared does nothing.
            if(currentOperation.lifeTimeout !== timeout) return@operationsQueue
            currentOperation.lifeTimeout = null
            startRequest(operation)
        }
        operation.lifeTimeout = timeout
    }
    private fun cancelRequest(operation: RequestOperation)
    {
        // Both handles are cleared, so the lifeTransfer check in startRequest will not block a
        // later start.
        operation.lifeTransfer?.close(); operation.lifeTransfer = null
        operation.lifeTimeout?.close();operation.lifeTimeout = null
    }
}
