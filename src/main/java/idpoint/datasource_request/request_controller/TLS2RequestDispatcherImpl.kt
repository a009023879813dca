/*
 * Dispatches API calls through a secure HTTP client and keeps every pending call as an operation
 * in a list that is changed only from one serial queue. Caller requests, the credential,
 * certificate and environment setters, connectivity callbacks, transfer results and retry timers
 * all hop onto that queue, so the private operations and operation_ methods run one at a time. An
 * operation starts a transfer, may wait a delay and restart, and is completed when it is removed
 * from the list. Changing credentials or closing cancels every pending operation, while changing
 * the certificate suspends them and restarts those still listed once a certificate is present.
 */
package idpoint.datasource_request.request_controller

import idpoint.datasource_request.api.isServerError
import idpoint.datasource_request.api.requestEmergency
import idpoint.datasource_request.helper.TransferEnvironmentOptions
import idpoint.datasource_request.helper.httpInputOf
import idpoint.datasource_request.helper.transferResponseObject
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain_gateway.request.RequestEmergency
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.Version
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPOutput
import iit.trustlib.web.HTTPSecureClient
import java.util.EnumSet

/**
 * The public properties return the caller's last value at once, while _operationsCredentials and
 * _operationsCertificate are the copies that queued operations actually use.
 */
internal class TLS2RequestDispatcherImpl(
    val serverUrl: String,
    val client: HTTPSecureClient<IDPointCertificate>,
    connectivityTracker: ConnectivityTracker,
    queueController: QueueController) : RequestDispatcher {
    // Credentials
    override var credentials: IDPointCredentials?
        get() = _credentials
        set(value) {
            _credentials = value
            // Requests queued before this block still start with the old credentials.
            _operationsQueue { operationsUpdateCredentials(value) }
        }
    private var _credentials: IDPointCredentials? = null

    override var certificate: IDPointCertificate?
        get() = _certificate
        set(value) {
            _certificate = value
            _operationsQueue { operationsUpdateCertificate(value) }
        }
    private var _certificate: IDPointCertificate? = null

    override fun setApplicationEnvironment(applicationVersion: Version, systemLabel: String) {
        _operationsQueue {
            _applicationVersion = applicationVersion
            _systemLabel = systemLabel
        }
    }
    private var _applicationVersion: Version? = null
    private var _systemLabel: String? = null

    override fun setEmergencyHandler(handler: (RequestEmergency) -> Boolean) {
        _operationsQueue { _emergencyHandler = handler }
    }
    /**
     * The default returns false, so an emergency answer is ignored and completes the operation
     * like any other answer.
     */
    private var _emergencyHandler: (RequestEmergency) -> Boolean = {_-> false }

    // AutoCloseable
    override fun close() {
        // Stops new reachability callbacks before the cancellation of pending operations is
        // queued.
        _connectivityObserver.close()
        _operationsQueue { operationsClose() }
    }
    /**
     * Initialized before the observer below, whose callback uses it.
     */
    private val _operationsQueue = queueController.serialQueue
    private val _operations = ArrayList<RequestOperation>()
    private val _connectivityObserver = connectivityTracker.addConnectivityObserver {
        this._operationsQueue { operationsUpdateNetworkReachable(it) }
    }

    // RequestDispatcher methods
    override fun request(
        function: RequestDispatcher.Function,
        modes: EnumSet<RequestDispatcher.Mode>,
        completion: (RequestDispatcher.FunctionResult) -> Unit) : AutoCloseable {
        // Persistence decides whether certificate loss and connection failures leave the operation
        // waiting in the list instead of completing it.
        val operation = RequestOperation(function, modes.isPersistent(), completion)
        val weakOperation = weak(operation)
        // A caller's close queues a Canceled completion. If the operation has already finished,
        // completeOperation finds nothing to remove and does not call completion again.
        operation.closeHandler = {
            val operation by weakOperation
            operation?.let {
                _operationsQueue {
                    completeOperation(it, RequestDispatcher.FunctionResult.TransportFailure(HTTPError.Canceled))
                }
            }
        }
        _operationsQueue {
            _operations.add(operation)
            operation_StartRequest(operation)
        }
        // The operation itself is the caller's cancel handle.
        return operation
    }

    // Operations handling
    private fun operationsClose() {
        // The list is emptied before any completion runs. A completion that closes its own
        // operation then finds nothing to remove.
        val snapshot = _operations.toTypedArray()
        _operations.clear()

        snapshot.forEach {
            operation_CancelRequest(it)
            it.completion.invoke(RequestDispatcher.FunctionResult.TransportFailure(HTTPError.Canceled))
        }
    }

    private fun completeOperation(operation: RequestOperation, result: RequestDispatcher.FunctionResult) {
        // Transfers and timers are stopped even when the operation is no longer listed. The remove
        // result keeps completion from running twice.
        operation_CancelRequest(operation)
        if (_operations.remove(operation).not()) {
            return
        }
        operation.completion.invoke(result)
    }

    private fun suspendOperation(operation: RequestOperation, result: RequestDispatcher.FunctionResult) {
        // A persistent operation stays listed with no transfer and no timer, idle until a
        // certificate or reachability change restarts it.
        if (operation.isPersistent) {
            operation_CancelRequest(operation)
        } else {
            completeOperation(operation, result)
        }
    }

    /**
     * A credential change cancels every operation with Canceled, persistent or not.
     */
    private fun operationsUpdateCredentials(credentials: IDPointCredentials?) {
        _operationsCredentials = credentials

        val snapshot = _operations.toTypedArray()
        _operations.clear()

        snapshot.forEach {
            operation_CancelRequest(it)
            it.completion.invoke(RequestDispatcher.FunctionResult.TransportFailure(HTTPError.Canceled))
        }
    }

    private fun operationsUpdateCertificate(certificate: IDPointCertificate?) {
        _operationsCertificate = certificate

        // For example, if the certificate is set to null, listed persistent operations go idle,
        // and the others complete with RequestsDisabled and the method returns. If a new
        // certificate is set, the non-persistent ones still complete, and only the persistent ones
        // restart.
        val snapshot = _operations.toTypedArray()
        snapshot.forEach { suspendOperation(it, RequestDispatcher.FunctionResult.RequestsDisabled) }
        if (_operationsCertificate == null) {
            return
        }

        // restart paused operations
        val apiOperations = _operations.toTypedArray()
        apiOperations.forEach { operation_StartRequest(it) }
    }

    private fun operationsUpdateNetworkReachable(isNetworkReachable: Boolean) {
        _operationsIsNetworkReachable = isNetworkReachable
        // Losing the network only records the flag. Transfers already running continue.
        if (isNetworkReachable.not()) {
            return
        }
        val apiOperations = _operations.toTypedArray()
        // Operations with a live transfer are skipped by operation_StartRequest, and pending retry
        // timers are replaced by an immediate start.
        apiOperations.forEach { operation_StartRequest(it) }
    }

    private var _operationsCredentials: IDPointCredentials? = null
    private var _operationsCertificate: IDPointCertificate? = null
    /**
     * Assumed reachable until the observer reports otherwise.
     */
    private var _operationsIsNetworkReachable = true

    /**
     * Version and label stay null until the setApplicationEnvironment block has run.
     */
    private fun getEnvironmentOptions(): TransferEnvironmentOptions{
        val credentialsInstallation = _operationsCredentials?.installation
        return TransferEnvironmentOptions(
            apiSupportedVersion = "1.0",
            applicationVersion = _applicationVersion,
            installationId = credentialsInstallation,
            systemLabel = _systemLabel)
    }

    // Operations transfers
    private fun operation_StartRequest(operation: RequestOperation) {
        // Prevents a second concurrent transfer for the same operation.
        if (operation.lifeTransfer != null) return

        operation.lifeTimeout?.close()
        operation.lifeTimeout = null

        val credentials = _operationsCredentials?.requisites
        // Missing requisites complete even persistent operations.
        if (credentials == null) {
            completeOperation(operation, RequestDispatcher.FunctionResult.TransportFailure(HTTPError.Canceled))
            return
        }
        val certificate = _operationsCertificate
        if (certificate == null) {
            suspendOperation(operation, RequestDispatcher.FunctionResult.RequestsDisabled)
            return
        }

        val options = getEnvironmentOptions()
        val secureInput = httpInputOf(serverUrl, operation.function, credentials, options)

        val weakOperation = weak(operation)
        // lateinit lets the callback compare itself with the operation's current transfer. A
        // result from a cancelled or replaced transfer is then ignored at the identity check.
        lateinit var transfer: AutoCloseable
        transfer = client.transfer(secureInput, certificate) { result ->
            _operationsQueue {
                val current by weakOperation
                val operation = current ?: return@_operationsQueue
                if (operation.lifeTransfer !== transfer) return@_operationsQueue
                operation.lifeTransfer = null

                when (result) {
                    is Result.Success -> {
                        operation_HandleAnswer(operation, result.value)
                    }
                    is Result.Failure -> {
                        // A persistent connection failure retries after a delay if the network is
                        // reachable. Otherwise the operation waits idle until reachability
                        // returns. Every other failure completes with the transport error.
                        if (operation.isPersistent && result.error == HTTPError.ConnectionFailed) {
                            if (_operationsIsNetworkReachable) {
                                operation_TimeoutRequest(operation)
                            }
                        } else {
                            completeOperation(operation, RequestDispatcher.FunctionResult.TransportFailure(result.error))
                        }
                    }
                }
            }
        }
        // The result callback runs later on the same queue, so it always sees this assignment.
        operation.lifeTransfer = transfer
    }

    private fun operation_HandleAnswer(operation: RequestOperation, answer: HTTPOutput) {
        val response = transferResponseObject(answer.data)

        val emergency = answer.statusCode.requestEmergency(response)
        if (emergency != null) {
            // A true return schedules a retry. This path leaves lifeAttempts unchanged.
            if (_emergencyHandler(emergency)) {
                operation_TimeoutRequest(operation)
                return
            }
        }

        // persistent operations retry server errors a limited number of times
        if (operation.isPersistent && answer.statusCode.isServerError() && operation.lifeAttempts < 2) {
            operation.lifeAttempts += 1
            operation_TimeoutRequest(operation)
            return
        }

        val result = RequestDispatcher.FunctionResult.Answer(answer.statusCode, response)
        completeOperation(operation, result)
    }

    private fun operation_TimeoutRequest(operation: RequestOperation) {
        val weakOperation = weak(operation)
        lateinit var timeout: AutoCloseable
        // Queues a restart after the 5.0 delay passed to the queue.
        timeout = _operationsQueue.invoke(5.0) {
            val current by weakOperation
            val operation = current ?: return@invoke
            // Ignores a timer that was cancelled or replaced after it fired.
            if (operation.lifeTimeout !== timeout) return@invoke
            operation.lifeTimeout = null
            operation_StartRequest(operation)
        }
        operation.lifeTimeout = timeout
    }

    private fun operation_CancelRequest(operation: RequestOperation) {
        // Clearing both fields makes already-queued transfer or timer callbacks fail their
        // identity checks.
        operation.lifeTransfer?.close()
        operation.lifeTransfer = null

        operation.lifeTimeout?.close()
        operation.lifeTimeout = null
    }

    /**
     * Its fields are changed only on the dispatcher's queue. Closing it just runs closeHandler.
     */
    private class RequestOperation(
        val function: RequestDispatcher.Function,
        val isPersistent: Boolean,
        val completion: (RequestDispatcher.FunctionResult) -> Unit
    ) : AutoCloseable {
        var closeHandler: (() -> Unit)? = null
        var lifeTransfer: AutoCloseable? = null
        var lifeTimeout: AutoCloseable? = null
        /**
         * Counts server-error retries only and is never reset.
         */
        var lifeAttempts: Int = 0

        override fun close() {
            closeHandler?.invoke()
        }
    }
}
