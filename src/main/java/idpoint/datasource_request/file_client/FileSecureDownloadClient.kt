/*
 * Downloads files from a server into temporary files, checks them and moves them into permanent
 * storage, reporting each request through its completion callback. Every public call only enqueues
 * work on one serial queue, so the operation list, requisites copy, reachability flag and
 * environment fields are read and written on that queue alone. A download starts and may fail with
 * a connection error. It then waits for a timed retry or for the network to return, and ends in
 * operation_HandleAnswer, which validates length and checksum before naming and moving the file.
 * Changing requisites, closing the client or closing a returned handle fails the affected
 * operations as canceled.
 */
package idpoint.datasource_request.file_client

import android.webkit.MimeTypeMap
import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.getCommonRequestError
import idpoint.datasource_request.api.isHttpOk
import idpoint.datasource_request.helper.TransferEnvironmentOptions
import idpoint.datasource_request.helper.getFileUrl
import idpoint.datasource_request.helper.requestMutableHeaders
import idpoint.datasource_request.helper.transferResponseObject
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_gateway.request.FileSecureDownloadGateway
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.helper.base64ToByteArray
import iit.trustlib.helper.fileNameAndExtension
import iit.trustlib.helper.httpHeaderContentDisposition
import iit.trustlib.helper.httpHeaderContentType
import iit.trustlib.helper.lastPathComponent
import iit.trustlib.helper.md5
import iit.trustlib.helper.md5Hash
import iit.trustlib.helper.putHttpHeaderRangeBytes
import iit.trustlib.kotlin.FileLoadProgress
import iit.trustlib.kotlin.FileLoadState
import iit.trustlib.kotlin.FileReference
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.Version
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.FileDispatcher
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.TempFileDispatcher
import iit.trustlib.tool.invoke
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPFileSecureClient
import iit.trustlib.web.HTTPInput
import iit.trustlib.web.HTTPOutput
import java.io.File

/**
 * Construction registers a connectivity observer at once, so close must be called to remove it.
 */
class FileSecureDownloadClient constructor(
    val serverUrl: String,
    val client: HTTPFileSecureClient<IDPointCertificate>,
    connectivityTracker: ConnectivityTracker,
    private val fileDispatcher: FileDispatcher,
    queueController: QueueController,
    private val tempFileDispatcher: TempFileDispatcher
) : FileSecureDownloadGateway {

    /**
     * Setting requisites records them at once but hands the value to the queue; downloads read
     * only operationsRequisites, so a new value takes effect once the queued update runs and
     * cancels everything in flight.
     */
    override var requisites: IDPointTokenAndPhone? = null
        set(value) {
            field = value
            operationsQueue {
                operationsUpdateRequisites(value)
            }
        }

    private var applicationVersion: Version? = null
    private var systemLabel: String? = null
    /**
     * Serial queue; every block that touches operations or the operations* fields must run here.
     */
    private val operationsQueue = queueController.serialQueue
    /**
     * Queue-side copy of requisites; while it is null every start fails as canceled.
     */
    private var operationsRequisites: IDPointTokenAndPhone? = null
    /**
     * Unfinished operations in start order; removal from this list is what lets completeOperation
     * deliver a result at most once.
     */
    private val operations = mutableListOf<Operation>()
    /**
     * Reachability changes are moved onto the queue before they touch any state.
     */
    private val connectivityObserver = connectivityTracker.addConnectivityObserver {
        operationsQueue {
            operationsUpdateNetworkReachable(it)
        }
    }
    /**
     * Starts true, so a connection failure before any reachability callback still schedules a
     * timed retry.
     */
    private var operationsIsNetworkReachable = true

    /**
     * Values are stored on the queue, and environmentOptions is read when a download starts, so
     * only downloads started after this block runs send them.
     */
    fun setApplicationEnvironment(applicationVersion: Version, systemLabel: String) {
        operationsQueue {
            this.applicationVersion = applicationVersion
            this.systemLabel = systemLabel
        }
    }

    /**
     * The observer is removed right away, then every pending operation is failed on the queue;
     * transfer results arriving later are dropped because cancellation cleared lifeTransfer.
     */
    override fun close() {
        connectivityObserver.close()
        operationsQueue {
            operationsClose()
        }
    }

    /**
     * Returns the operation itself as the handle; closing it fails the download with Canceled
     * unless it already finished, because completeOperation ignores operations no longer listed.
     */
    override fun downloadFile(
        filePath: String,
        allowContinueLoad: Boolean,
        process: ((FileLoadState) -> Unit)?,
        completion: (Result<FileReference, RequestError>) -> Unit
    ): AutoCloseable {
        val operation = Operation(
            filePath = filePath,
            allowContinueLoad = allowContinueLoad,
            process = process,
            completion = completion
        )
        // Weak capture keeps the close handler from holding the operation; the list holds it while
        // it is pending.
        val woperation by weak(operation)
        operation.closeHandler = {
            woperation?.let { soperation ->
                operationsQueue {
                    completeOperation(soperation, Result.Failure(RequestError.TransportFailed(HTTPError.Canceled)))
                }
            }
        }
        // Adding and starting happen in one queue block, so no requisites or reachability update
        // can run between them.
        operationsQueue {
            operations.add(operation)
            operation_StartDownload(operation)
        }
        return operation
    }

    /**
     * Copies and clears the list first, so any later completeOperation for these operations
     * returns without a second callback.
     */
    private fun operationsClose() {
        val operations = operations.toTypedArray()
        this.operations.clear()
        operations.forEach {
            operation_CancelDownload(it)
            val result: Result<FileReference, RequestError> =
                Result.Failure(RequestError.TransportFailed(HTTPError.Canceled))
            it.completion(result)
        }
    }

    /**
     * Stops the transfer and timer even when the operation was already removed; the callback runs
     * only if remove succeeds, so duplicate completions are dropped.
     */
    private fun completeOperation(operation: Operation, result: Result<FileReference, RequestError>) {
        operation_CancelDownload(operation)
        if (!operations.remove(operation)) {
            return
        }
        operation.completion(result)
    }

    /**
     * Any change of requisites, even to the same or a null value, fails every pending operation as
     * canceled; later downloads use the stored value.
     */
    private fun operationsUpdateRequisites(requisites: IDPointTokenAndPhone?) {
        operationsRequisites = requisites
        val operations = operations.toTypedArray()
        this.operations.clear()
        operations.forEach {
            operation_CancelDownload(it)
            val result: Result<FileReference, RequestError> =
                Result.Failure(RequestError.TransportFailed(HTTPError.Canceled))
            it.completion(result)
        }
    }

    /**
     * Loss of network only records the flag; operations waiting after a connection failure stay
     * idle until reachability returns, and then each listed operation is started again.
     */
    private fun operationsUpdateNetworkReachable(isNetworkReachable: Boolean) {
        operationsIsNetworkReachable = isNetworkReachable
        if (!isNetworkReachable) {
            return
        }
        val operations = operations.toTypedArray()
        operations.forEach {
            operation_StartDownload(it)
        }
    }

    /**
     * Rebuilt on each read, so it picks up the latest applicationVersion and systemLabel.
     */
    private val environmentOptions: TransferEnvironmentOptions
        get() = TransferEnvironmentOptions(
            apiSupportedVersion = "1.0",
            applicationVersion = applicationVersion,
            systemLabel = systemLabel
        )

    /**
     * Runs on the queue. A call while a transfer is live does nothing, which lets the reconnect
     * and retry paths call it freely.
     */
    private fun operation_StartDownload(operation: Operation) {
        if (operation.lifeTransfer != null) {
            return
        }
        // A pending retry is dropped because this start replaces it.
        operation.lifeTimeout?.close()
        operation.lifeTimeout = null
        if (operationsRequisites == null) {
            completeOperation(operation, Result.Failure(RequestError.TransportFailed(HTTPError.Canceled)))
            return
        }
        val fileUrl: String = serverUrl.getFileUrl(operation.filePath)
        val headers = environmentOptions.requestMutableHeaders
        // The temp file name comes from the URL hash, so repeated requests for the same URL reuse
        // the same partial file, which resuming relies on.
        val md5 = fileUrl.md5
        val file = tempFileDispatcher(md5)
        if (operation.allowContinueLoad) {
            // Resume starts at the current size of the temp file; a missing file has length 0, and
            // for example a 1000-byte leftover sends a range starting at byte 1000 with an open
            // end.
            val rangeStart = (try { file.length().toInt() } catch (error: Throwable) { null }) ?: 0
            operation.rangeStart = rangeStart
            headers.putHttpHeaderRangeBytes(listOf(rangeStart to null))
        }
        val input = HTTPInput(
            method = "GET",
            url = fileUrl,
            headers = headers.toMap()
        )
        val woperation by weak(operation)
        // Progress reaches the caller only while the operation still exists; this handler is
        // called as the client passes it, without going through operationsQueue.
        val progressHandler: (FileLoadProgress) -> Unit = funcProgress@ { progress ->
            val woperation = woperation ?: return@funcProgress
            woperation.process?.invoke(FileLoadState.Load(progress))
        }
        // A zero progress is reported before the request is issued.
        progressHandler(FileLoadProgress(0))
        // lateinit lets the completion block compare against the handle that download returns.
        lateinit var transfer: AutoCloseable
        transfer = client.download(
            input = input,
            credentials = null,
            targetFile = file,
            progress = progressHandler
        ) {
            // The result is moved onto the queue; because this start itself runs there, the block
            // cannot run before lifeTransfer is set below.
            operationsQueue {
                val woperation = woperation
                if (woperation == null) {
                    return@operationsQueue
                }
                // A result from a transfer that was canceled or replaced is ignored by identity,
                // so only the current transfer can finish the operation.
                if (woperation.lifeTransfer !== transfer) {
                    return@operationsQueue
                }
                woperation.lifeTransfer = null
                when (it) {
                    is Result.Success -> operation_HandleAnswer(woperation, it.value, file)
                    is Result.Failure -> {
                        // Only ConnectionFailed is retried: the caller sees Wait, and a timed
                        // retry is scheduled only while the network counts as reachable; otherwise
                        // the reachability observer restarts it.
                        if (it.error == HTTPError.ConnectionFailed) {
                            operation.process?.invoke(FileLoadState.Wait)
                            if (operationsIsNetworkReachable) {
                                operation_TimeoutDownload(woperation)
                            }
                        } else {
                            // Any other transport error ends the operation with that error.
                            completeOperation(woperation, Result.Failure(RequestError.TransportFailed(it.error)))
                        }
                    }
                }
            }
        }
        operation.lifeTransfer = transfer
    }

    private fun operation_HandleAnswer(operation: Operation, answer: HTTPOutput, fileLocation: File) {
        if (operation.lifeTransfer != null) {
            // к этому моменту передача уже должна быть сброшена
        }
        // The body is parsed before the status is checked so the error branch can use it.
        val responseObject = transferResponseObject(answer.data)
        val result = when {
            answer.statusCode.isHttpOk() -> {
                // Content-Length is the first value of the header, parsed as Int; a missing or
                // non-numeric value skips the length check.
                val headersContentLength: Int? = answer.headers["Content-Length"]
                    ?.firstOrNull()
                    ?.toIntOrNull()
                val fileLength = try { fileLocation.length().toInt() } catch (error: Throwable) { null }
                val lengthError = when {
                    headersContentLength == null -> null
                    fileLength == null -> null
                    // For 206 the body holds only the tail, so the expected size adds rangeStart:
                    // with rangeStart 1000 and Content-Length 500 the file must be 1500 bytes. A
                    // mismatch deletes the temp file, so the next attempt starts from zero.
                    fileLength == headersContentLength + (if (answer.statusCode == 206) operation.rangeStart else 0) -> null
                    else -> {
                        try { fileLocation.delete() } catch (error: Throwable) { null }
                        RequestError.FileInvalid
                    }
                }
                // Content-MD5 is decoded from Base64 and compared with the MD5 of the whole file
                // on disk, so a resumed file is checked as a whole.
                val headersChecksum = answer.headers["Content-MD5"]
                    ?.firstOrNull()
                    ?.base64ToByteArray()
                val checksumError = when {
                    headersChecksum == null -> null
                    else -> {
                        val fileChecksum = try { fileLocation.md5Hash() } catch (error: Throwable) { null }
                        when {
                            fileChecksum == null -> null
                            fileChecksum.contentEquals(headersChecksum) -> null
                            else -> {
                                try { fileLocation.delete() } catch (error: Throwable) { null }
                                RequestError.FileInvalid
                            }
                        }
                    }
                }
                // When both checks fail the checksum error is returned; in either failing case the
                // temp file has been deleted.
                checksumError ?: lengthError
            }
            // 404 is mapped on its own; other statuses go through the shared API error mapping
            // with the parsed body.
            answer.statusCode == 404 -> RequestError.FileNotFound
            else -> Api.getCommonRequestError(answer.statusCode, responseObject)
        }
        // A null result means the answer passed every check.
        if (result != null) {
            completeOperation(operation, Result.Failure(result))
            return
        }
        val contentDisposition = answer.headers.httpHeaderContentDisposition
        // The Content-Disposition name is reduced to its last path component; if it is absent or
        // rejected, the last component of the requested path is used.
        var fileName = contentDisposition?.filename?.let { fileNameComponent(it) }
            ?: operation.filePath.lastPathComponent
        // Example: a name "report" with Content-Type application/pdf becomes "report.pdf" when
        // MimeTypeMap knows the type; an unknown type leaves the name unchanged.
        val nameExtension = fileName.fileNameAndExtension.second
        if (nameExtension.isEmpty()) {
            /** в имени файла нет расширение, добавляем расширение из Content-Type */
            val contentType = answer.headers.httpHeaderContentType
            val contentExtension = contentType?.mime
                ?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
                ?.lowercase()
            contentExtension?.let {
                fileName += ".${it}"
            }
        }
        // Any throw or failed move while resolving or moving the file is reported as FileFailed.
        try {
            val file = fileDispatcher(fileName)
            // A failed move throws here, so the catch below reports it.
            check(fileLocation.renameTo(file()))
            completeOperation(operation, Result.Success(file))
        } catch (error: Throwable) {
            completeOperation(operation, Result.Failure(RequestError.TransportFailed(HTTPError.FileFailed)))
        }
    }

    /**
     * File(name).name drops any directory part, so "../x/a.txt" gives "a.txt", while an empty
     * result, "." or ".." returns null.
     */
    private fun fileNameComponent(name: String): String? {
        val component = File(name).name
        return component.takeIf { it.isNotEmpty() && it != "." && it != ".." }
    }

    /**
     * Runs after a connection failure, when the transfer has already been cleared; schedules one
     * restart on the queue after a delay of 5.0.
     */
    private fun operation_TimeoutDownload(operation: Operation) {
        if (operation.lifeTransfer != null) {
            // к этому моменту передача уже должна быть сброшена
        }
        if (operation.lifeTimeout != null) {
            // к этому моменту таймаут уже должен быть сброшен
        }
        val woperation by weak(operation)
        lateinit var timeout: AutoCloseable
        timeout = operationsQueue(afterDelay = 5.0) {
            val woperation = woperation
            if (woperation == null) {
                return@operationsQueue
            }
            // The identity check drops a timer that was canceled or replaced by a newer start.
            if (woperation.lifeTimeout !== timeout) {
                return@operationsQueue
            }
            woperation.lifeTimeout = null
            // The restart goes through the usual start path, so a missing requisites value fails
            // the operation there.
            operation_StartDownload(operation)
        }
        operation.lifeTimeout = timeout
    }

    /**
     * Closes whichever of the transfer and retry timer is live and clears both, so late callbacks
     * from them fail their identity checks.
     */
    private fun operation_CancelDownload(operation: Operation) {
        operation.lifeTransfer?.close()
        operation.lifeTransfer = null
        operation.lifeTimeout?.close()
        operation.lifeTimeout = null
    }

    /**
     * Per-request state; its mutable fields are changed only on the operations queue, while close
     * only forwards to closeHandler.
     */
    private class Operation constructor(
        val filePath: String,
        val allowContinueLoad: Boolean,
        val process: ((FileLoadState) -> Unit)?,
        val completion: ((Result<FileReference, RequestError>) -> Unit)
    ) : AutoCloseable {
        var closeHandler: (() -> Unit)? = null
        override fun close() {
            closeHandler?.invoke()
        }

        /**
         * Non-null while a request is in flight; lifeTimeout is non-null while a retry waits.
         */
        var lifeTransfer: AutoCloseable? = null
        var lifeTimeout: AutoCloseable? = null
        /**
         * Byte offset sent in the last Range header, used to check the size of a 206 reply.
         */
        var rangeStart: Int = 0
    }

}
