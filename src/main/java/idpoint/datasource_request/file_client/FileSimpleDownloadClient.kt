/*
 * Downloads server files into a temporary file and then moves each one into permanent storage,
 * reporting progress and one final result per request. Each downloadFile call creates an Operation
 * that is kept in a list, and list changes, suspension and reachability updates are all submitted
 * to the operations queue. A transfer writes to a temp file named after the MD5 of its URL, so a
 * later attempt can resume from the bytes already saved by sending a Range header. A connection
 * failure puts the operation into a wait state and, if the network is reachable, retries after a
 * delay. A successful answer is checked against the declared length and Content-MD5 before the
 * file is renamed to its final place.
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
import idpoint.domain_gateway.request.FileSimpleDownloadGateway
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
import iit.trustlib.kotlin.weak
import iit.trustlib.kotlin.invoke
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.FileDispatcher
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.TempFileDispatcher
import iit.trustlib.tool.invoke
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPFileClient
import iit.trustlib.web.HTTPInput
import iit.trustlib.web.HTTPOutput

import java.io.File

internal class FileSimpleDownloadClient (
    val serverUrl: String,
    val client: HTTPFileClient,
    connectivityTracker: ConnectivityTracker,
    private val fileDispatcher: FileDispatcher,
    queueController: QueueController,
    private val tempFileDispatcher: TempFileDispatcher
): FileSimpleDownloadGateway
{
    // These fields are written inside a queued block and read through environmentOptions each time
    // a request is built, so a new environment applies only to downloads started afterwards.
    private var applicationVersion: Version? = null
    private var systemLabel: String? = null
    private val environmentOptions: TransferEnvironmentOptions get() = TransferEnvironmentOptions("1.0", applicationVersion, null, systemLabel)

    fun setApplicationEnvironment(applicationVersion: Version, systemLabel: String) {
        operationsQueue {
            this.applicationVersion = applicationVersion
            this.systemLabel = systemLabel
        }
    }

    private val connectivityObserver: AutoCloseable
    // The flag itself is stored at once on the caller's thread, but cancelling and restarting
    // operations happens later on the queue.
    var isSuspended = false
        set(value) {
            field = value
            operationsQueue {
                this.operationsUpdateSuspended(value)
            }
        }

    private val operationsQueue = queueController.serialQueue
    private var operationsSuspended = false
    private var operationsIsNetworkReachable = false
    private val operations = mutableListOf<Operation>()

    // Reachability starts as true, so downloads begin without waiting for a first observer
    // callback; each later callback is moved onto the queue.
    init {
        connectivityObserver = connectivityTracker.addConnectivityObserver {
            operationsQueue {
                this.operationsUpdateNetworkReachable(it)
            }
        }
        operationsIsNetworkReachable = true
    }

    override fun close() {
        connectivityObserver.close()
        operationsQueue {
            operationsClose()
        }
    }

    // The returned Operation works as the cancel handle: closing it queues a Canceled failure.
    // That failure reaches completion only if the operation is still in the list.
    override fun downloadFile(filePath: String, allowContinueLoad: Boolean, process: ((FileLoadState) -> Unit)?, completion: (Result<FileReference, RequestError>) -> Unit): AutoCloseable {
        val operation = Operation(
            filePath = filePath,
            allowContinueLoad = allowContinueLoad,
            process = process,
            completion = completion
        )
        // The close handler is stored inside the operation itself, so it holds the operation
        // weakly to avoid a strong self-reference.
        val woperation by weak(operation)
        operation.closeHandler = { woperation?.let { soperation ->
            operationsQueue {
                completeOperation(soperation, Result.Failure(RequestError.TransportFailed(HTTPError.Canceled)))
            }
        } }
        operationsQueue {
            operations.add(operation)
            operation_StartDownload(operation)
        }
        return operation
    }

    //Operations
    private fun operationsClose() {
        // The list is copied and cleared first, so each pending operation receives exactly one
        // Canceled completion here and a later completeOperation for it finds nothing to remove.
        val closeOperations = operations.toTypedArray()
        operations.clear()
        closeOperations.forEach { operation ->
            operation_CancelDownload(operation)
            operation.completion(Result.Failure(RequestError.TransportFailed(HTTPError.Canceled)))
        }
    }

    // Removal is the guard that keeps completion to at most one call: closing an operation after
    // it has succeeded or failed finds it gone and returns after the cancel.
    private fun completeOperation(operation: Operation, result: Result<FileReference, RequestError>) {
        operation_CancelDownload(operation)
        if (!operations.remove(operation))
            return
        operation.completion(result)
    }

    // Every operation is cancelled and shown as Wait, even when resuming. A resumed operation then
    // starts a new transfer, which continues from the temp file length when allowContinueLoad is
    // set.
    private fun operationsUpdateSuspended(isSuspend: Boolean) {
        operationsSuspended = isSuspend
        operations.forEach { operation ->
            operation_CancelDownload(operation = operation)
            operation.process?.invoke(FileLoadState.Wait)
        }
        if (operationsSuspended)
            return
        operations.toTypedArray().forEach { operation ->
            operation_StartDownload(operation)
        }
    }

    // Losing the network cancels nothing here. Regaining it starts only operations with no active
    // transfer, and any pending retry timer for them is dropped.
    private fun operationsUpdateNetworkReachable(isNetworkReachable: Boolean) {
        operationsIsNetworkReachable = isNetworkReachable
        if (operationsSuspended)
            return
        if (!isNetworkReachable)
            return
        operations.toTypedArray().forEach { operation ->
            operation_StartDownload(operation)
        }
    }

    // An active transfer is left alone, so repeated start calls never open a second transfer for
    // one operation.
    private fun operation_StartDownload(operation: Operation) {
        if (operation.lifeTransfer != null)
            return
        operation.lifeTimeout?.close()
        operation.lifeTimeout = null
        if (operationsSuspended) {
            operation.process?.invoke(FileLoadState.Wait)
            return
        }
        val fileUrl = serverUrl.getFileUrl(
            filePath = operation.filePath
        )
        val requestHeaders = environmentOptions.requestMutableHeaders
        // Hashing the URL gives the same temp file for the same path on every attempt, which is
        // what lets a resumed request reuse partial data.
        val fileName = fileUrl.md5
        val file = tempFileDispatcher(fileName)
        // The Range starts at the current file length with an open end; for example, 4096 bytes on
        // disk requests bytes from 4096 onward. A failed length read sends 0.
        if (operation.allowContinueLoad) {
            var fileLength = 0
            try { fileLength = file.length().toInt() } catch (_: Throwable) {}
            requestHeaders.putHttpHeaderRangeBytes(
                value = listOf(Pair(fileLength, null))
            )
        }
        val request = HTTPInput(
            method = "GET",
            url = fileUrl,
            headers = requestHeaders.toMap()
        )
        val woperation by weak(operation)
        val downloadProgress: (FileLoadProgress) -> Unit = { progress ->
            woperation?.process?.invoke(FileLoadState.Load(progress))
        }
        // A zero progress value is reported before the transfer begins.
        downloadProgress(FileLoadProgress(0))
        // lateinit lets the answer callback compare the operation's current transfer with the
        // exact handle it belongs to.
        lateinit var transfer: AutoCloseable
        transfer = client.download(request, file, downloadProgress) { answer ->
            operationsQueue queue@{
                val soperation = woperation ?: return@queue
                // Ignore answers of a transfer that was cancelled or replaced
                if (soperation.lifeTransfer !== transfer)
                    return@queue
                soperation.lifeTransfer = null
                when (answer) {
                    is Result.Success -> operation_HandleAnswer(soperation, answer.value, file)
                    is Result.Failure -> {
                        // If the network is unreachable, the operation stays listed with no
                        // transfer or timer until the reachability observer restarts it. Otherwise
                        // a timed retry is scheduled. Any other HTTP error fails the operation.
                        if (answer.error == HTTPError.ConnectionFailed) {
                            operation.process?.invoke(FileLoadState.Wait)
                            if (!operationsIsNetworkReachable)
                                return@queue
                            operation_TimeoutDownload(soperation)
                            return@queue
                        }
                        completeOperation(soperation, Result.Failure(RequestError.TransportFailed(answer.error)))
                    }
                }
            }
        }
        operation.lifeTransfer = transfer
    }

    // Validates the finished temp file, maps failures to a RequestError, then picks a final file
    // name and moves the file there.
    private fun operation_HandleAnswer(operation: Operation, answer: HTTPOutput, fileLocation: File) {
        if (operation.lifeTransfer == null) {
            operation.lifeTimeout
        }
        val responseData = transferResponseObject(data = answer.data)
        var requestError: RequestError? = null
        if (answer.statusCode.isHttpOk()) {
            // Compares the declared full length (the Content-Range total for a partial answer) with
            // the size on disk; on mismatch the file is deleted so the next attempt starts from zero.
            // An unreadable size skips the check.
            requestError = answer.declaredFileLength?.let {
                var fileSize: Int?
                try { fileSize = fileLocation.length().toInt() }
                catch (_: Throwable) { fileSize = null }
                if (fileSize != null && fileSize != it) {
                    try { fileLocation.delete() }
                    catch (_: Throwable) {}
                    return@let RequestError.FileInvalid
                }
                null
            }
            // The header is base64-decoded and compared byte for byte with the file's MD5. If the
            // file hash cannot be computed, the check is skipped.
            answer.headers["Content-MD5"]?.firstOrNull()?.base64ToByteArray()?.let { contentHash ->
                val fileHash = try { fileLocation.md5Hash() } catch (_: Throwable) { null }
                if (fileHash != null && !fileHash.contentEquals(contentHash)) {
                    try { fileLocation.delete() }
                    catch (_: Throwable) {}
                    requestError = RequestError.FileInvalid
                }
            }
        }
        else {
            // A 404 becomes FileNotFound, and every other non-OK status is mapped by
            // Api.getCommonRequestError using the parsed response body.
            requestError = if (answer.statusCode == 404) {
                RequestError.FileNotFound
            } else {
                Api.getCommonRequestError(answer.statusCode, responseData)
            }
        }
        if (requestError != null) {
            completeOperation(operation, Result.Failure(requestError))
            return
        }
        // The Content-Disposition name, reduced to its base name, is preferred; a missing or
        // rejected name falls back to the last component of the requested path.
        var filename = answer.headers.httpHeaderContentDisposition?.filename?.let { dispositionFileName(it) } ?: operation.filePath.lastPathComponent
        // A name without an extension gets one from the Content-Type MIME type, so "report" with
        // application/pdf becomes "report.pdf".
        if (filename.fileNameAndExtension.second.isEmpty())
        {
            answer.headers.httpHeaderContentType?.mime?.let { mime ->
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)?.let { ext->
                    filename += ".${ext.lowercase()}"
                }
            }
        }
        val error: RequestError?
        try {
            // A failure in fileDispatcher or in the rename is reported as FileFailed, and the temp
            // file stays in place.
            val fileReference = fileDispatcher(filename)
            // A failed move throws here, so the catch below reports it.
            check(fileLocation.renameTo(fileReference()))
            completeOperation(operation, Result.Success(fileReference))
        }
        catch (e: Throwable) {
            error = RequestError.TransportFailed(HTTPError.FileFailed)
            completeOperation(operation, Result.Failure(error))
        }
    }

    // Keeps only the part after the last '/' or '\', so "..\dir/x.pdf" gives "x.pdf". An empty
    // result, "." or ".." returns null, as with "dir/", so the caller uses the request path
    // instead.
    private fun dispositionFileName(name: String): String? {
        val baseName = name.substringAfterLast('/').substringAfterLast('\\')
        return if (baseName.isEmpty() || baseName == "." || baseName == "..") null else baseName
    }

    // Schedules a restart after a 5.0 delay on the same queue. The identity check drops the
    // callback if the timer was cancelled or replaced before it fired.
    private fun operation_TimeoutDownload(operation: Operation) {
        if (operation.lifeTransfer == null) {
            operation.lifeTimeout
        }
        val woperation by weak(operation)
        lateinit var timeout: AutoCloseable
        timeout = operationsQueue(5.0) timeout@{
            val soperation = woperation ?: return@timeout
            if (soperation.lifeTimeout !== timeout)
                return@timeout
            soperation.lifeTimeout = null
            operation_StartDownload(operation)
        }
        operation.lifeTimeout = timeout
    }

    // Clearing both handles after closing them is what lets operation_StartDownload begin a fresh
    // transfer later.
    private fun operation_CancelDownload(operation: Operation) {
        operation.lifeTransfer?.close()
        operation.lifeTransfer = null
        operation.lifeTimeout?.close()
        operation.lifeTimeout = null
    }

    // Holds one request's callbacks and its two live handles. The answer and timer callbacks
    // compare these handles by identity to discard stale results.
    private class Operation(
        val filePath: String,
        val allowContinueLoad: Boolean,
        val process: ((FileLoadState) -> Unit)?,
        val completion: (Result<FileReference, RequestError>) -> Unit
    ): AutoCloseable
    {
        // Set by downloadFile. Calling close() only runs this handler, which routes cancellation
        // through the client's queue.
        var closeHandler: (()->Unit)? = null
        override fun close() {
            closeHandler?.invoke()
        }
        // Non-null while a download is running; lifeTimeout is non-null while a retry is pending.
        var lifeTransfer: AutoCloseable? = null
        var lifeTimeout: AutoCloseable? = null
    }
}
