/*
 * Runs EDO function requests over HTTP, wrapping each one in a RequestOperation kept in a list
 * that is changed only on the serial operationsQueue. The public setters, the connectivity
 * observer and close all hand their work to that queue, which then starts, suspends or completes
 * the listed operations. An operation starts only while requests are enabled and a token is set,
 * and finishes through completeOperation, which drops it from the list so its completion runs
 * once. Persistent operations wait instead of failing and retry after a delay on connection
 * failures, rejected tokens and a bounded number of server errors.
 */
package idpoint.datasource_request.request_controller

import idpoint.datasource_request.api.isInvalidEdoAuthToken
import idpoint.datasource_request.api.isServerError
import idpoint.datasource_request.helper.edoHTTPInputOf
import idpoint.datasource_request.helper.transferResponseObject
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPOutput
import java.util.EnumSet

/**
 * Delay passed to operationsQueue.invoke before a persistent operation is started again.
 */
private const val edoRequestTimeout: Double = 5.0
/**
 * Checked as lifeAttempts < 2, so a persistent operation gets two retries after server errors: the
 * third such answer is delivered as it is.
 */
private const val edoSoftErrorLimit: Int    = 2

internal class EdoRequestDispatcherImpl(
    val serverUrl:           String,
    val client:              HTTPClient,
    connectivityTracker:     ConnectivityTracker,
    queueController:         QueueController
) : RequestDispatcher
{
    // The field is written on the caller's thread, but requests read only the copy in
    // operationsAuthToken that the queue sets.
    override var edoAuthToken: String? = null
        set(value) {
            field = value
            operationsQueue.async { updateOperationsAuthToken(value) }
        }

    // Setting false completes every listed operation with Canceled, persistent ones included;
    // setting true starts them all.
    override var edoAuthorized: Boolean = false
        set(value) {
            field = value
            operationsQueue.async { updateOperationsAvailabled(value) }
        }

    private var invalidAuthTokenHandler: (() -> Unit)? = null

    // Assigned on the queue because operation_HandleAnswer reads it there.
    override fun setInvalidAuthTokenHandler(handler: () -> Unit) {
        operationsQueue.async { invalidAuthTokenHandler = handler }
    }

    override fun request(
        function:   RequestDispatcher.Function,
        modes:      EnumSet<RequestDispatcher.Mode>,
        completion: (RequestDispatcher.FunctionResult) -> Unit
    ): AutoCloseable
    {
        val operation = RequestOperation(function, modes, completion)
        // Held weakly so the handler stored on the operation does not keep that operation alive.
        val woperation by weak(operation)
        operation.closeHandler = close@ {
            val requestOperation = woperation
                ?: return@close
            // Closing a finished operation is harmless: it is no longer in the list, so
            // completeOperation skips the completion.
            operationsQueue {
                completeOperation(
                    requestOperation,
                    RequestDispatcher.FunctionResult.TransportFailure(HTTPError.Canceled)
                )
            }
        }
        operationsQueue {
            // Added before starting so that a failure inside operation_StartRequest can find and
            // remove it.
            operations.add(operation)
            operation_StartRequest(operation)
        }
        return operation
    }

    override fun close() {
        // Closed first so no further reachability events are queued after the shutdown.
        connectivityObserver.close()
        operationsQueue {
            operationsClose()
        }
    }

    private val operationsQueue:         DispatchQueue
    private var operationsAuthToken:     String? = null
    private var operationsIsAvailabled:  Boolean = false
    private val operations:              MutableList<RequestOperation> = mutableListOf()

    private val connectivityObserver: AutoCloseable
    // Assumed reachable until the tracker reports otherwise.
    private var operationsIsNetworkReachable: Boolean = true

    init {
        operationsQueue = queueController.serialQueue

        connectivityObserver = connectivityTracker.addConnectivityObserver { value ->
            operationsQueue {
                operationsUpdateNetworkReachable(value)
            }
        }
    }

    private fun operationsClose() {
        // The list is emptied before the completions run, so any later completeOperation on these
        // operations finds nothing and returns.
        val operations = operations.toTypedArray()
        this.operations.clear()

        for (operation in operations) {
            operation_CancelRequest(operation)
            operation.completion(
                RequestDispatcher.FunctionResult.TransportFailure(HTTPError.Canceled)
            )
        }
    }

    private fun completeOperation(operation: RequestOperation, result: RequestDispatcher.FunctionResult) {
        // Cancels pending work even when the operation is no longer listed.
        operation_CancelRequest(operation)
        if (!operations.remove(operation))
            return
        operation.completion(result)
    }

    private fun suspendOperation(operation: RequestOperation) {
        // A persistent operation stays listed with nothing in flight and is started again by the
        // next token, enable or reachability event.
        if (operation.isPersistent)
            operation_CancelRequest(operation)
        else completeOperation(
            operation,
            RequestDispatcher.FunctionResult.RequestsDisabled
        )
    }

    //
    // EVENTS HANDLER
    //

    private fun updateOperationsAvailabled(availabled: Boolean) {
        operationsIsAvailabled = availabled
        // Iterates over a copy because completeOperation removes entries from the list.
        for (operation in operations.toTypedArray()) {
            if (availabled)
                operation_StartRequest(operation)
            else completeOperation(
                operation,
                RequestDispatcher.FunctionResult.TransportFailure(HTTPError.Canceled)
            )
        }
    }

    private fun updateOperationsAuthToken(authToken: String?) {
        operationsAuthToken = authToken
        // Every transfer made with the old token is cancelled first; with a new token all
        // operations restart, and with null only persistent ones remain, waiting.
        for (operation in operations.toTypedArray())
            suspendOperation(operation)
        if (operationsAuthToken != null)
            for (operation in operations.toTypedArray())
                operation_StartRequest(operation)
    }

    private fun operationsUpdateNetworkReachable(isNetworkReachable: Boolean) {
        operationsIsNetworkReachable = isNetworkReachable
        // Losing the network cancels nothing; getting it back restarts every operation, and those
        // still in flight return early.
        if (!isNetworkReachable)
            return
        for (operation in operations.toTypedArray())
            operation_StartRequest(operation)
    }

    private fun operation_StartRequest(operation: RequestOperation) {
        // A transfer in flight is left alone, while a pending retry delay is dropped so that the
        // start happens now.
        if (operation.lifeTransfer != null)
            return
        operation.lifeTimeout?.close()
        operation.lifeTimeout = null

        if (!operationsIsAvailabled) {
            completeOperation(
                operation,
                RequestDispatcher.FunctionResult.TransportFailure(HTTPError.Canceled)
            )
            return
        }
        val authToken = operationsAuthToken
        if (authToken == null) {
            suspendOperation(operation)
            return
        }

        val input = edoHTTPInputOf(
            serverUrl,
            operation.function,
            authToken
        )
        // No HTTP input could be built, which ends the operation even if it is persistent.
        if (input == null) {
            completeOperation(
                operation,
                RequestDispatcher.FunctionResult.TransportFailure(HTTPError.ConnectionFailed)
            )
            return
        }

        val woperation by weak(operation)
        // The handle is kept so the callback can tell whether it belongs to the current transfer.
        lateinit var transfer: AutoCloseable
        transfer = client.transfer(input) { result ->
            operationsQueue {
                val requestOperation = woperation
                    ?: return@operationsQueue
                // Results from a cancelled or replaced transfer are ignored.
                if (requestOperation.lifeTransfer !== transfer)
                    return@operationsQueue

                requestOperation.lifeTransfer = null
                when (result) {
                    is Result.Success ->
                        operation_HandleAnswer(requestOperation, result.value)
                    is Result.Failure ->
                        if (requestOperation.isPersistent && result.error == HTTPError.ConnectionFailed) {
                            // While the network is unreachable no retry is scheduled, and the
                            // operation waits for the reachability event to restart it.
                            if (operationsIsNetworkReachable)
                                operation_TimeoutRequest(requestOperation)
                        }
                        else completeOperation(
                            requestOperation,
                            RequestDispatcher.FunctionResult.TransportFailure(result.error)
                        )
                }
            }
        }
        operation.lifeTransfer = transfer
    }

    private fun operation_HandleAnswer(operation: RequestOperation, answer: HTTPOutput) {
        assert(operation.lifeTransfer == null && operation.lifeTimeout == null)

        // If a handler is set it is always called; a persistent operation then retries with no
        // limit, while any other operation, or one handled with no handler set, goes on to the
        // checks below.
        if (answer.statusCode.isInvalidEdoAuthToken())
            invalidAuthTokenHandler?.let {
                it()
                if (operation.isPersistent) {
                    operation_TimeoutRequest(operation)
                    return
                }
            }

        if (operation.isPersistent) {
            // lifeAttempts is never reset, so the two retries are counted over the whole life of
            // the operation.
            if (answer.statusCode.isServerError() && operation.lifeAttempts < edoSoftErrorLimit) {
                operation.lifeAttempts++
                operation_TimeoutRequest(operation)
                return
            }
        }

        val responseObject = transferResponseObject(
            answer.data
        )
        completeOperation(
            operation,
            RequestDispatcher.FunctionResult.Answer(answer.statusCode, responseObject)
        )
    }

    private fun operation_TimeoutRequest(operation: RequestOperation) {
        assert(operation.isPersistent)
        assert(operation.lifeTransfer == null && operation.lifeTimeout == null)

        val woperation by weak(operation)
        lateinit var timeout: AutoCloseable
        timeout = operationsQueue.invoke(edoRequestTimeout) {
            val requestOperation = woperation
                ?: return@invoke
            // Ignores a timer that fires after it was cancelled or replaced.
            if (requestOperation.lifeTimeout !== timeout)
                return@invoke

            requestOperation.lifeTimeout = null
            operation_StartRequest(operation)
        }
        operation.lifeTimeout = timeout
    }

    private fun operation_CancelRequest(operation: RequestOperation) {
        // Can be repeated: after the first call both handles are null.
        operation.lifeTransfer?.close()
        operation.lifeTransfer = null
        operation.lifeTimeout?.close()
        operation.lifeTimeout = null
    }

    // The caller's handle to one request; closing it runs closeHandler, which completes the
    // request as Canceled.
    private class RequestOperation(
        val function:       RequestDispatcher.Function,
        val modes:          EnumSet<RequestDispatcher.Mode>,
        val completion:     (RequestDispatcher.FunctionResult) -> Unit
    ) : AutoCloseable
    {
        // Set while an HTTP transfer is in flight.
        var lifeTransfer:   AutoCloseable? = null
        // Set while a persistent operation waits to retry, and never set at the same time as
        // lifeTransfer.
        var lifeTimeout:    AutoCloseable? = null
        // Counts retries after server errors.
        var lifeAttempts:   Int = 0
        val isPersistent:   Boolean get() = RequestDispatcher.Mode.PERSISTENT in modes

        override fun close() {
            closeHandler?.invoke()
        }

        var closeHandler: (() -> Unit)? = null
    }
}
