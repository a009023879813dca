/*
 * Uploads a local file to a server path through an HTTPFileSecureClient, either in one pass or,
 * when resuming is allowed, by first asking the server with HEAD how much it already holds and
 * then posting chunks whose size adapts to success and failure. uploadFile wraps each request in
 * an Operation, and the operation list, the queue-side credentials, certificate and reachability,
 * and each Operation's transfer fields are changed only inside blocks run on one serial queue.
 * Transfer callbacks and retry timers hop back onto that queue. Certificate and reachability
 * changes pause or restart pending operations, while a credentials change or close cancels them
 * all. Each transfer or timer is recorded on its Operation so that stale callbacks can be
 * recognised and dropped.
 */
package idpoint.datasource_request.file_client

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.getCommonRequestError
import idpoint.datasource_request.api.requestEmergency
import idpoint.datasource_request.helper.TransferEnvironmentOptions
import idpoint.datasource_request.helper.getFileUrl
import idpoint.datasource_request.helper.requestMutableHeaders
import idpoint.datasource_request.helper.transferResponseObject
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain_gateway.request.FileCryptoUploadGateway
import idpoint.domain_gateway.request.RequestEmergency
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.helper.HttpHeaderContentRange
import iit.trustlib.helper.HttpHeaderContentType
import iit.trustlib.helper.httpHeaderContentRange
import iit.trustlib.helper.md5Hash
import iit.trustlib.helper.putHttpHeaderContentRange
import iit.trustlib.helper.putHttpHeaderContentType
import iit.trustlib.helper.putHttpHeaderETag
import iit.trustlib.helper.toPlainBase64
import iit.trustlib.kotlin.FileLoadProgress
import iit.trustlib.kotlin.FileLoadState
import iit.trustlib.kotlin.FileReference
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.Version
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPFileSecureClient
import iit.trustlib.web.HTTPInput
import iit.trustlib.web.HTTPOutput
import java.io.File
import kotlin.math.min

class FileCryptoUploadClient(
    val serverUrl: String,
    val client: HTTPFileSecureClient<IDPointCertificate>,
    connectivityTracker: ConnectivityTracker,
    queueController: QueueController
) : FileCryptoUploadGateway {
    /**
     * Serial queue through which every block touching the operation list, the operations* fields,
     * environment values or an Operation's transfer fields is run, so none of them needs a lock.
     */
    private val operationsQueue = queueController.serialQueue
    /**
     * Operations that have started and not yet completed; completion is delivered only for an
     * operation taken out of this list, which keeps each completion to one call.
     */
    private val operations = mutableListOf<Operation>()
    /**
     * Each reachability change is forwarded onto the queue rather than handled on the tracker's
     * thread; the returned handle is closed in close().
     */
    private val connectivityObserver = connectivityTracker.addConnectivityObserver{
        operationsQueue { operationsUpdateNetworkReachable(it) }
    }

    private var applicationVersion: Version? = null
    private var systemLabel: String? = null
    /**
     * Stored on the queue so that headers built later by getEnvironmentOptions see the values;
     * requests already sent keep the headers they had.
     */
    fun setApplicationEnvironment(applicationVersion: Version, systemLabel: String) {
        operationsQueue {
            this.applicationVersion = applicationVersion
            this.systemLabel = systemLabel
        }
    }

    /**
     * Returning true means the emergency was handled and the operation should wait and retry; the
     * default declines every emergency, so the response goes on to the normal status checks.
     */
    private var emergencyHandler: (RequestEmergency)->Boolean = { false }
    override fun setEmergencyHandler(handler: (RequestEmergency) -> Boolean) {
        operationsQueue {
            emergencyHandler = handler
        }
    }

    /**
     * The observer is detached first so no further reachability blocks get queued, then pending
     * operations are cancelled on the queue.
     */
    override fun close() {
        connectivityObserver.close()
        operationsQueue { operationsClose() }
    }

    // idpoint security

    override var credentials: IDPointCredentials? = null
        set(value) {
            // The public value changes at once on the caller's thread, but operations read only
            // the copy written on the queue, so a block queued earlier still sees the previous
            // credentials.
            field = value
            operationsQueue { operationsUpdateCredentials(value) }
        }

    override var certificate: IDPointCertificate? = null
        set(value) {
            // As with credentials, operations use the queue-side copy, which changes only when
            // this block runs.
            field = value
            operationsQueue { operationsUpdateCertificate(value) }
        }

    // requests

    override fun uploadFile(
        file: FileReference,
        targetFilePath: String,
        allowContinueLoad: Boolean,
        process: ((FileLoadState)->Unit)?,
        completion: (Result<Unit, RequestError>) -> Unit
    ): AutoCloseable {
        val operation = Operation(
            targetFilePath,
            allowContinueLoad,
            file,
            process,
            completion
        )

        // The close handler holds the operation weakly to avoid a reference cycle between the
        // operation and its own handler; once the operation is gone, closing does nothing.
        val woperation by weak(operation)
        operation.closeHandler = closeHandler@{
            val soperation = woperation ?: return@closeHandler
            // Closing the handle finishes the operation as Canceled; completeOperation ignores
            // this if the operation has already completed.
            operationsQueue { completeOperation(soperation,
                Result.Failure(RequestError.TransportFailed(HTTPError.Canceled))
            ) }
        }

        // Adding and starting in one queued block puts the operation in the list before any
        // transfer callback can look for it.
        operationsQueue {
            operations.add(operation)
            operation_StartUpload(operation)
        }

        // The Operation itself is the caller's handle for cancelling.
        return operation
    }

    // operations

    private class Operation(
        val filePath: String,
        val allowContinueLoad: Boolean,
        val sourceFile: FileReference,
        val process: ((FileLoadState)->Unit)?,
        val completion: (Result<Unit, RequestError>) -> Unit
    ) : AutoCloseable {
        /**
         * Only forwards to the handler that uploadFile installs; before that, closing does
         * nothing.
         */
        override fun close() {
            closeHandler?.invoke()
        }

        var closeHandler: (()->Unit)? = null
        /**
         * Current HEAD or POST transfer; callbacks compare against it by identity and are dropped
         * once it has been replaced or cleared.
         */
        var lifeTransfer: AutoCloseable? = null
        /**
         * Pending retry timer, checked by identity in the same way.
         */
        var lifeTimeout: AutoCloseable? = null

        /**
         * Index into transferGraph; starting at 2 gives chunks of 256 * 1024 = 262144 bytes.
         */
        var lifeTransferLevel: Int = 2
        /**
         * One counter per level: positive values count POST failures at that level, negative
         * values count a series of successes.
         */
        var lifeTransferGraph: Array<Int> = Array(transferGraph.size) { 0 }

        companion object {
            const val maximumTransferLevelAttempt = 2
            const val successfullAttemptsSeriesLength = 4

            /**
             * Chunk sizes in KiB per level, so chunks range from 64 * 1024 to 2048 * 1024 bytes.
             */
            val transferGraph: Array<Int> = arrayOf(64, 128, 256, 512, 1024, 2048)
        }
    }

    private fun operationsClose() {
        // The list is copied and cleared before completions run, so a completion that closes its
        // handle finds the operation gone and gets no second call.
        val pending = operations.toTypedArray()
        operations.clear()

        pending.forEach {
            operation_CancelUpload(it)
            it.completion(Result.Failure(
                RequestError.TransportFailed(HTTPError.Canceled)
            ))
        }
    }

    private fun completeOperation(
        operation: Operation,
        result: Result<Unit, RequestError>
    ) {
        // Transfers are stopped even when the operation is no longer listed, so a late close still
        // releases them.
        operation_CancelUpload(operation)

        // Already completed or cancelled: returning here keeps completion from being called twice.
        if (!operations.remove(operation)) {
            return
        }

        operation.completion(result)
    }

    // credentials and network state

    private var operationsCredentials: IDPointCredentials? = null
    private var operationsCertificate: IDPointCertificate? = null
    private var operationsIsNetworkReachable: Boolean = true

    private fun operationsUpdateCredentials(
        credentials: IDPointCredentials?
    ) {
        operationsCredentials = credentials

        // Any credentials update, including to null, abandons every pending operation as Canceled
        // instead of resuming it under the new identity.
        val pending = operations.toTypedArray()
        operations.clear()

        pending.forEach {
            operation_CancelUpload(it)
            it.completion(Result.Failure(
                RequestError.TransportFailed(HTTPError.Canceled)
            ))
        }
    }

    private fun operationsUpdateCertificate(
        certificate: IDPointCertificate?
    ) {
        operationsCertificate = certificate

        // All transfers are stopped and reported as waiting, since they ran under the previous
        // certificate.
        operations.toTypedArray().forEach {
            operation_CancelUpload(it)
            it.process?.invoke(FileLoadState.Wait)
        }
        // With no certificate, operations stay listed and waiting; the next non-null certificate
        // restarts them below.
        if (operationsCertificate==null) return

        // Each operation starts again from the HEAD probe, or from offset 0 when resuming is not
        // allowed.
        operations.toTypedArray().forEach {
            operation_StartUpload(it)
        }
    }

    private fun operationsUpdateNetworkReachable(
        isNetworkReachable: Boolean
    ) {
        operationsIsNetworkReachable = isNetworkReachable

        // Losing the network stops nothing here; running transfers fail on their own and, with the
        // network flagged unreachable, wait without a retry timer until it returns.
        if (operationsCertificate==null) return
        if (!isNetworkReachable) return

        // Operations that still have a transfer return early from operation_StartUpload, so only
        // waiting ones restart.
        operations.toTypedArray().forEach {
            operation_StartUpload(it)
        }
    }

    // internal operations

    private fun getEnvironmentOptions() = TransferEnvironmentOptions(
        apiSupportedVersion = "1.0",
        applicationVersion = applicationVersion,
        installationId = operationsCredentials?.installation,
        systemLabel = systemLabel
    )

    /**
     * Starts or retries an operation; a resumable one first sends HEAD to learn how much of the
     * file the server holds.
     */
    private fun operation_StartUpload(
        operation: Operation
    ) {
        // Without resuming, the whole file is posted from offset 0 each time this runs.
        if (!operation.allowContinueLoad) {
            operation_UploadContent(operation)
            return
        }

        // A transfer already in flight is left alone; a pending retry timer is dropped because
        // this call takes its place.
        if (operation.lifeTransfer!=null) return
        operation.lifeTimeout?.close()
        operation.lifeTimeout = null

        // Missing credentials end the operation, whereas a missing certificate only makes it wait
        // until operationsUpdateCertificate restarts it.
        if (operationsCredentials==null) {
            completeOperation(
                operation = operation,
                result = Result.Failure(RequestError.TransportFailed(HTTPError.Canceled))
            )
            return
        }

        val operationsCertificate = this.operationsCertificate
        if (operationsCertificate==null) {
            operation.process?.invoke(FileLoadState.Wait)
            return
        }

        val target = serverUrl.getFileUrl(
            filePath = operation.filePath
        )

        val headers = getEnvironmentOptions().requestMutableHeaders

        val input = HTTPInput(
            method = "HEAD",
            url = target,
            headers = headers.toMap()
        )

        // Resumable uploads report zero progress here, at the HEAD step, which is why
        // operation_UploadContent reports it only for non-resumable ones.
        operation.process?.invoke(FileLoadState.Load(FileLoadProgress(0)))
        val woperation by weak(operation)
        // The callback reads transfer only inside a block posted to the serial queue, which cannot
        // run before the current block has assigned transfer and lifeTransfer.
        lateinit var transfer: AutoCloseable
        transfer = client.download(
            input = input,
            credentials = operationsCertificate,
            targetFile = File("")
        ) {
            operationsQueue {
                val operation = woperation ?: return@operationsQueue
                // A response for a transfer that was cancelled or replaced is ignored.
                if (operation.lifeTransfer!==transfer) return@operationsQueue
                operation.lifeTransfer = null

                when (it) {
                    is Result.Success -> operation_HandleHeadAnswer(operation, it.value)

                    is Result.Failure -> {
                        // A connection failure does not fail the operation: it waits, and retries
                        // after a delay only while the network is reachable; otherwise
                        // operationsUpdateNetworkReachable restarts it later.
                        if (it.error is HTTPError.ConnectionFailed) {
                            operation.process?.invoke(FileLoadState.Wait)
                            if (operationsIsNetworkReachable) {
                                operation_TimeoutUpload(operation)
                            }
                            return@operationsQueue
                        }

                        completeOperation(
                            operation = operation,
                            result = Result.Failure(RequestError.TransportFailed(it.error))
                        )
                    }
                }
            }
        }
        operation.lifeTransfer = transfer
    }

    private fun operation_HandleHeadAnswer(
        operation: Operation,
        answer: HTTPOutput
    ) {
        val responseObject = transferResponseObject(answer.data)
        val emergency = answer.statusCode.requestEmergency(responseObject)
        // If the emergency handler accepts the emergency, the operation waits and starts over with
        // HEAD after the retry delay.
        if (emergency!=null && emergencyHandler(emergency)) {
            operation.process?.invoke(FileLoadState.Wait)
            operation_TimeoutUpload(operation)
            return
        }

        // 404 means the server holds nothing for this path, so the full file is sent from 0.
        if (answer.statusCode==404) {
            operation_UploadContent(operation)
            return
        }

        val commonError = Api.getCommonRequestError(
            responseCode = answer.statusCode,
            responseData = responseObject
        )

        if (commonError!=null) {
            completeOperation(
                operation = operation,
                result = Result.Failure(commonError)
            )
            return
        }

        val range = answer.headers.httpHeaderContentRange
        // A successful answer without Content-Range is taken to mean the file is already complete
        // on the server.
        if (range==null) {
            completeOperation(
                operation = operation,
                result = Result.Success(Unit)
            )
            return
        }

        // Only a first range starting at 0 counts, and its inclusive end gives the resume offset;
        // for example, a range 0-262143 resumes at 262144.
        val rangeIndex: Int? = range.ranges?.firstOrNull()?.let {
            if (it.first!=0) null else it.second
        }

        val hash: String? = answer.headers["ETag"]?.firstOrNull()

        // Without a usable range or an ETag to compare, the upload restarts from 0.
        if (rangeIndex==null || hash==null) {
            operation_UploadContent(operation)
            return
        }

        // The server's ETag is passed along so that operation_UploadContent can discard the offset
        // if it belongs to other content.
        operation_UploadContent(operation, rangeIndex + 1, hash)
    }

    /**
     * Posts one chunk starting at origin; operation_HandlePostAnswer then chains the next chunk
     * until the server reports completion.
     */
    private fun operation_UploadContent(
        operation: Operation,
        origin: Int = 0,
        hash: String? = null
    ) {
        // Same guards as operation_StartUpload, since this is reached both from there and directly
        // from chunk answers and non-resumable retries.
        if (operation.lifeTransfer!=null) return
        operation.lifeTimeout?.close()
        operation.lifeTimeout = null

        if (operationsCredentials==null) {
            completeOperation(
                operation = operation,
                result = Result.Failure(RequestError.TransportFailed(HTTPError.Canceled))
            )
            return
        }

        val operationsCertificate = this.operationsCertificate
        if (operationsCertificate==null) {
            operation.process?.invoke(FileLoadState.Wait)
            return
        }

        // Length and MD5 are read again for every chunk; any exception while reading, or a null
        // hash, ends the operation with FileFailed.
        val fileLength = try { operation.sourceFile().length().toLong() } catch (_: Throwable) { null }
        val contentHash = try { operation.sourceFile().md5Hash()?.toPlainBase64() } catch (_: Throwable) { null }

        if (fileLength==null || contentHash==null) {
            completeOperation(
                operation = operation,
                result = Result.Failure(RequestError.TransportFailed(HTTPError.FileFailed))
            )
            return
        }

        val headers = getEnvironmentOptions().requestMutableHeaders.also {
            it.putHttpHeaderContentType(HttpHeaderContentType("application/octet-stream"))
            // The local hash is sent as ETag, and a HEAD answer's ETag is compared with this same
            // value below.
            it.putHttpHeaderETag(contentHash)

            // The server's offset is kept only when no hash came with it or the hashes match;
            // otherwise the chunk starts over at 0.
            val localIndex = if (hash==null || hash==contentHash) origin else 0
            val localLength = getLifeTransferChunkLength(operation)
            // Inclusive end of the chunk, cut at the end of the file: with fileLength 600000 and
            // 262144-byte chunks, origin 262144 gives 524287 and origin 524288 gives 599999.
            val maxRangeIndex = min(localLength + localIndex, fileLength.toInt()) - 1

            it.putHttpHeaderContentRange(
                HttpHeaderContentRange(
                    listOf(Pair(localIndex, maxRangeIndex)),
                    fileLength.toInt()
                )
            )
        }

        val target = serverUrl.getFileUrl(
            filePath = operation.filePath
        )

        val input = HTTPInput(
            method = "POST",
            url = target,
            headers = headers.toMap()
        )

        // Resumable uploads already reported zero at the HEAD step.
        if (!operation.allowContinueLoad) {
            operation.process?.invoke(FileLoadState.Load(FileLoadProgress(0)))
        }

        val woperation by weak(operation)
        lateinit var transfer: AutoCloseable
        // Progress adds the bytes sent in this chunk to the chunk's start, so it is reported
        // against the whole file length.
        transfer = client.upload(
            input = input,
            credentials = operationsCertificate,
            sourceFile = operation.sourceFile(),
            progress = { progress ->
                val localIndex = if (hash==null || hash==contentHash) origin else 0
                operation.process?.invoke(FileLoadState.Load(FileLoadProgress(
                    localIndex + progress.loadedSize,
                    fileLength.toInt()
                )))
            }
        ) {
            operationsQueue {
                val operation = woperation ?: return@operationsQueue
                if (operation.lifeTransfer!==transfer) return@operationsQueue
                operation.lifeTransfer = null

                when (it) {
                    is Result.Success -> operation_HandlePostAnswer(operation, it.value)

                    is Result.Failure -> {
                        // As with HEAD, stale callbacks are dropped, and connection failures wait
                        // instead of failing.
                        if (it.error is HTTPError.ConnectionFailed) {
                            operation.process?.invoke(FileLoadState.Wait)
                            if (operationsIsNetworkReachable) {
                                operation_TimeoutUpload(operation)
                            }
                            return@operationsQueue
                        }

                        completeOperation(
                            operation = operation,
                            result = Result.Failure(RequestError.TransportFailed(it.error))
                        )
                    }
                }
            }
        }
        operation.lifeTransfer = transfer
    }

    /**
     * Handles a chunk answer: adjusts the chunk size level, then either finishes or posts the next
     * chunk from the offset the server reports.
     */
    private fun operation_HandlePostAnswer(
        operation: Operation,
        answer: HTTPOutput
    ) {
        val responseObject = transferResponseObject(answer.data)
        val emergency = answer.statusCode.requestEmergency(responseObject)
        // An accepted emergency waits and retries through operation_StartUpload, which for
        // resumable uploads asks the server for its offset again.
        if (emergency!=null && emergencyHandler(emergency)) {
            operation.process?.invoke(FileLoadState.Wait)
            operation_TimeoutUpload(operation)
            return
        }

        val commonError = Api.getCommonRequestError(
            responseCode = answer.statusCode,
            responseData = responseObject
        )

        if (commonError!=null) {
            // A failed chunk drops the chunk size level to 0 before the operation ends.
            handleLifeTransferFailed(operation)
            completeOperation(
                operation = operation,
                result = Result.Failure(commonError)
            )
            return
        }

        // Any answer that is neither an accepted emergency nor a common error counts as a
        // successful chunk for the size adaptation.
        handleLifeTransferSuccess(operation)

        val ranges = answer.headers.httpHeaderContentRange?.ranges
        // No Content-Range in the answer means the upload is complete.
        if (ranges==null) {
            completeOperation(
                operation = operation,
                result = Result.Success(Unit)
            )
            return
        }

        // Unlike the HEAD case, a range with no start is accepted; a range starting anywhere other
        // than 0, a range with no end, or an empty list restarts from 0.
        val rangeIndex: Int? = ranges.firstOrNull()?.let {
            if (it.first!=null && it.first!=0) null else it.second
        }

        if (rangeIndex==null) {
            operation_UploadContent(operation)
            return
        }

        // No hash is passed, so the next chunk starts exactly one past the reported end.
        operation_UploadContent(operation, rangeIndex + 1)
    }

    /**
     * Schedules operation_StartUpload on the queue after a delay of 2.5 + 2.5 = 5.0; any later
     * start or a newer timer replaces it.
     */
    private fun operation_TimeoutUpload(
        operation: Operation
    ) {
        val woperation by weak(operation)
        lateinit var timeout: AutoCloseable
        timeout = operationsQueue.invoke(2.5 + 2.5) {
            val operation = woperation ?: return@invoke
            // A timer that was cancelled or superseded does nothing.
            if (operation.lifeTimeout!==timeout) return@invoke
            operation.lifeTimeout = null

            operation_StartUpload(operation)
        }
        operation.lifeTimeout = timeout
    }

    /**
     * Stops the current transfer and retry timer; clearing the fields lets a later start pass its
     * guards.
     */
    private fun operation_CancelUpload(
        operation: Operation
    ) {
        operation.lifeTransfer?.close()
        operation.lifeTransfer = null
        operation.lifeTimeout?.close()
        operation.lifeTimeout = null
    }

    /**
     * Level 2 gives 256 * 1024 = 262144 bytes, and level 5 gives 2097152 bytes.
     */
    private fun getLifeTransferChunkLength(
        operation: Operation
    ): Int {
        return Operation.transferGraph[operation.lifeTransferLevel] * 1024
    }

    @Suppress("SameParameterValue")
    private fun handleLifeTransferSuccess(
        operation: Operation
    ) {
        // At the top level, the counter is reset and the size stays at 2048 KiB.
        if (operation.lifeTransferLevel>=Operation.transferGraph.size - 1) {
            operation.lifeTransferGraph[operation.lifeTransferLevel] = 0
            return
        }

        // A success ends any failure count at this level and begins a success series.
        if (operation.lifeTransferGraph[operation.lifeTransferLevel] > 0) {
            operation.lifeTransferGraph[operation.lifeTransferLevel] = 0
        }

        // If the next level has fewer than 2 recorded failures, the size steps up after this
        // single success.
        operation.lifeTransferGraph[operation.lifeTransferLevel]--

        if (operation.lifeTransferGraph[operation.lifeTransferLevel + 1] < 2) {
            operation.lifeTransferGraph[operation.lifeTransferLevel] = 0
            operation.lifeTransferLevel++

            return
        }

        // Otherwise the size steps up only after 4 successes in a row; for example, level 2 with
        // graph[3] = 2 moves to level 3 on the fourth success, and level 3's count drops to 1.
        if (operation.lifeTransferGraph[operation.lifeTransferLevel] <= -4) {
            operation.lifeTransferGraph[operation.lifeTransferLevel] = 0
            operation.lifeTransferLevel++

            operation.lifeTransferGraph[operation.lifeTransferLevel]--

            return
        }
    }

    private fun handleLifeTransferFailed(
        operation: Operation
    ) {
        // Level 0 cannot go lower, so its counter is only reset.
        if (operation.lifeTransferLevel<=0) {
            operation.lifeTransferGraph[operation.lifeTransferLevel] = 0
            return
        }

        // A failure at a higher level is counted there, and then the size falls back to 64 KiB;
        // climbing back into a level with 2 or more failures takes 4 successes in a row at the
        // level below.
        operation.lifeTransferGraph[operation.lifeTransferLevel]++
        operation.lifeTransferLevel = 0
    }
}
