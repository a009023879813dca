/*
 * Sends requests to a server through a secure HTTP client, keeping each pending request as an
 * operation whose state is only touched inside blocks run on one serial queue. A request is queued
 * and started with the current requisites and environment options. It then completes once, with
 * either an answer or a transport failure. Persistent requests are retried after a 5-second delay:
 * on a connection failure while the network is reachable, or on a server-error status up to two
 * extra times. Changing requisites or closing the dispatcher cancels all pending operations with a
 * Canceled failure, and regaining connectivity restarts the idle ones.
 */
package idpoint.datasource_request.request_controller

import idpoint.datasource_request.api.isServerError
import idpoint.datasource_request.helper.httpInputOf
import idpoint.datasource_request.helper.transferResponseObject
import idpoint.datasource_request.helper.TransferEnvironmentOptions
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointTokenAndPhone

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

internal class TLS1RequestDispatcherImpl(
	val serverUrl: String,
	val client: HTTPSecureClient<IDPointCertificate>,
	connectivityTracker: ConnectivityTracker,
	queueController: QueueController,
) : RequestDispatcher
{
//	app environment
	
	private var applicationVersion: Version? = null
	private var systemLabel: String? = null
	
	override fun setApplicationEnvironment(applicationVersion: Version, systemLabel: String)
	{
		// These fields are written on the queue so that getEnvironmentOptions, which also runs
		// there, reads both values together.
		this.operationsQueue {
			this.applicationVersion = applicationVersion
			this.systemLabel = systemLabel
		}
	}
	
//	application requisites
	
	override var requisites: IDPointTokenAndPhone? = null
		set(value)
		{
			// The getter reflects the new value at once, but requests use the copy in
			// operationsRequisites, which is updated on the queue.
			field = value
			this.operationsQueue {
				this.operationsUpdateRequisites(value)
			}
		}
	
//	operations
	
	private val operationsQueue = queueController.serialQueue
	
	// Only used on the queue; an operation stays here from request until completion, so being in
	// the list means it has not completed yet.
	private val operations = ArrayList<RequestOperation>()
	
	private val connectivityObserver = connectivityTracker.addConnectivityObserver { isNetworkReachable ->
		this.operationsQueue {
			this.operationsUpdateNetworkReachable(isNetworkReachable)
		} }
	
	override fun close()
	{
		this.connectivityObserver.close()
		this.operationsQueue {
			this.operationsClose()
		}
	}
	
	// Each completion runs at most once and on the queue, because every completing path first
	// removes or clears the operation from the list.
	override fun request(function: RequestDispatcher.Function, modes: EnumSet<RequestDispatcher.Mode>, completion: (RequestDispatcher.FunctionResult) -> Unit): AutoCloseable
	{
		val operation = RequestOperation(
			function,
			modes.isPersistent(),
			completion,
		)
		// closing the returned handle cancels the operation, if it is still alive
		val woperation by weak(operation)
		// The handler holds the operation weakly; if the operation is gone, or already completed,
		// closing the handle has no further effect.
		operation.closeHandler = {
			woperation?.let { o ->
				this.operationsQueue {
					this.completeOperation(o, RequestDispatcher.FunctionResult.TransportFailure(HTTPError.Canceled))
				}
			}
		}
		this.operationsQueue {
			this.operations.add(operation)
			this.operation_StartRequest(operation)
		}
		
		// The operation itself is the caller's cancel handle; its close runs closeHandler.
		return operation
	}
	
	private fun operationsClose()
	{
		// Taking a snapshot and clearing the list first means the loop never walks the live list,
		// and no cancelled operation can complete a second time.
		val operations = this.operations.toTypedArray()
		this.operations.clear()
		for (operation in operations)
		{
			this.operation_CancelRequest(operation)
			operation.completion(RequestDispatcher.FunctionResult.TransportFailure(HTTPError.Canceled))
		}
	}
	
	private fun completeOperation(operation: RequestOperation, result: RequestDispatcher.FunctionResult)
	{
		this.operation_CancelRequest(operation)
		// A false result means the operation already completed, so the completion is not called
		// twice, for example when the cancel handle is closed after an answer arrived.
		if (!this.operations.remove(operation))
		{
			// the operation is already completed
			return
		}
		operation.completion(result)
	}
	
//	application requisites
	
	private var operationsRequisites: IDPointTokenAndPhone? = null
	
	// New requisites make in-flight requests stale, so every pending operation is cancelled. A
	// null value makes each later request fail immediately in operation_StartRequest.
	private fun operationsUpdateRequisites(requisites: IDPointTokenAndPhone?)
	{
		this.operationsRequisites = requisites
		val operations = this.operations.toTypedArray()
		this.operations.clear()
		for (operation in operations)
		{
			this.operation_CancelRequest(operation)
			operation.completion(RequestDispatcher.FunctionResult.TransportFailure(HTTPError.Canceled))
		}
	}
	
//	network reachable
	
	private var operationsIsNetworkReachable = true
	
	private fun operationsUpdateNetworkReachable(isNetworkReachable: Boolean)
	{
		// Losing the network cancels nothing. Operations left waiting after a connection failure
		// are restarted here once it returns.
		this.operationsIsNetworkReachable = isNetworkReachable
		if (!isNetworkReachable)
		{
			return
		}
		val operations = this.operations.toTypedArray()
		for (operation in operations)
		{
			// Operations with a live transfer are skipped by operation_StartRequest; those with a
			// pending retry timer have it closed and start now.
			this.operation_StartRequest(operation)
		}
	}
	
//	requests
	
	private fun getEnvironmentOptions() = TransferEnvironmentOptions(
		"1.0",
		this.applicationVersion,
		null,
		this.systemLabel,
	)
	
	private fun operation_StartRequest(operation: RequestOperation)
	{
		if (operation.lifeTransfer != null)
		{
			return
		}
		
		operation.lifeTimeout?.close()
		operation.lifeTimeout = null
		
		// Without requisites the request cannot be built, so the operation completes with
		// Canceled.
		val requisites = this.operationsRequisites ?: run {
			return this.completeOperation(operation, RequestDispatcher.FunctionResult.TransportFailure(HTTPError.Canceled))
		}
		
		val input = httpInputOf(this.serverUrl, operation.function, requisites, this.getEnvironmentOptions())
		val woperation by weak(operation)
		// The callback runs in a later queue block, after lifeTransfer is set below, so comparing
		// against its own transfer handle is valid.
		lateinit var transfer: AutoCloseable
		transfer = this.client.transfer(input) { result ->
			this.operationsQueue {
				woperation?.let { operation ->
					// ignore results of transfers that were replaced or cancelled
					if (operation.lifeTransfer === transfer)
					{
						operation.lifeTransfer = null
						when (result) {
							is Result.Success -> {
								this.operation_HandleAnswer(operation, result.value)
							}
							is Result.Failure -> {
								// A persistent operation with a connection failure is retried
								// after the delay, or left pending until reachability returns.
								// Every other failure completes the operation.
								if (operation.isPersistent && (result.error == HTTPError.ConnectionFailed))
								{
									if (this.operationsIsNetworkReachable)
									{
										this.operation_TimeoutRequest(operation)
									}
									else
									{
										// wait until network reachable change
									}
								}
								else
								{
									this.completeOperation(operation, RequestDispatcher.FunctionResult.TransportFailure(result.error))
								}
							}
						}
					}
				}
			}
		}
		operation.lifeTransfer = transfer
	}
	
	private fun operation_HandleAnswer(operation: RequestOperation, answer: HTTPOutput)
	{
		// lifecycle state check, the result is not used
		operation.lifeTransfer == null && operation.lifeTimeout == null
		// Example: a lifeAttempts value of 0 or 1 leads to a retry, and 2 delivers the answer, so
		// a persistent request sees at most three server-error answers. A non-persistent request
		// gets its first answer.
		if (operation.isPersistent && answer.statusCode.isServerError() && (operation.lifeAttempts < 2))
		{
			operation.lifeAttempts += 1
			this.operation_TimeoutRequest(operation)
		}
		else
		{
			val o = transferResponseObject(answer.data)
			
			this.completeOperation(operation, RequestDispatcher.FunctionResult.Answer(answer.statusCode, o))
		}
	}
	
	private fun operation_TimeoutRequest(operation: RequestOperation)
	{
		// lifecycle state checks, the results are not used
		operation.isPersistent
		operation.lifeTransfer == null && operation.lifeTimeout == null
		// The timer restarts the request only if it is still the operation's lifeTimeout, so a
		// timer that was closed or replaced does nothing.
		val woperation by weak(operation)
		lateinit var timeout: AutoCloseable
		// restart the request after a delay of 5 seconds
		timeout = this.operationsQueue(5.0) {
			woperation?.let { o ->
				if (o.lifeTimeout === timeout)
				{
					o.lifeTimeout = null
					this.operation_StartRequest(operation)
				}
			}
		}
		operation.lifeTimeout = timeout
	}
	
	private fun operation_CancelRequest(operation: RequestOperation)
	{
		// Clearing both handles makes the identity checks in the transfer and timer callbacks
		// fail, so late results are ignored.
		operation.lifeTransfer?.close()
		operation.lifeTransfer = null
		operation.lifeTimeout?.close()
		operation.lifeTimeout = null
	}
	
	// lifeTransfer and lifeTimeout hold the current transfer and retry timer; the callbacks match
	// against them by identity.
	private class RequestOperation : AutoCloseable
	{
		constructor(function: RequestDispatcher.Function, isPersistent: Boolean, completion: (RequestDispatcher.FunctionResult) -> Unit)
		{
			this.function = function
			this.isPersistent = isPersistent
			this.completion = completion
		}
		
		override fun close()
		{
			this.closeHandler?.invoke()
		}
		
		val function: RequestDispatcher.Function
		val isPersistent: Boolean
		var closeHandler: (() -> Unit)? = null
		val completion: (RequestDispatcher.FunctionResult) -> Unit
		var lifeTransfer: AutoCloseable? = null
		var lifeTimeout: AutoCloseable? = null
		// Counts only server-error retries; retries after connection failures leave it unchanged.
		var lifeAttempts = 0
	}
}
