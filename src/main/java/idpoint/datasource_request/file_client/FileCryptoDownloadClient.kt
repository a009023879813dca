/*
 * Downloads server files through a certificate-secured HTTP client into temporary files, checks
 * them and moves them to their final place. Each request becomes an Operation held in a list, and
 * every change of state runs on one serial queue, so credential, certificate, connectivity and
 * transfer callbacks never interleave. A transfer that fails to connect, or whose emergency answer
 * is handled, waits and is restarted after a delay. A certificate change restarts transfers, while
 * a credential change or close cancels them all. Every completion path takes the operation out of
 * the list first, so its completion runs at most once.
 */
package idpoint.datasource_request.file_client

import android.webkit.MimeTypeMap
import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.getCommonRequestError
import idpoint.datasource_request.api.isHttpOk
import idpoint.datasource_request.api.requestEmergency
import idpoint.datasource_request.helper.TransferEnvironmentOptions
import idpoint.datasource_request.helper.getFileUrl
import idpoint.datasource_request.helper.requestMutableHeaders
import idpoint.datasource_request.helper.transferResponseObject
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain_gateway.request.FileCryptoDownloadGateway
import idpoint.domain_gateway.request.RequestEmergency
import idpoint.domain_gateway.request.RequestError
import iit.trustlib.helper.base64ToByteArray
import iit.trustlib.helper.httpHeaderContentDisposition
import iit.trustlib.helper.httpHeaderContentType
import iit.trustlib.helper.putHttpHeaderRangeBytes
import iit.trustlib.helper.lastPathComponent
import iit.trustlib.helper.fileNameAndExtension
import iit.trustlib.helper.md5
import iit.trustlib.helper.md5Hash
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
 * The public credentials and certificate are stored at once, but downloads read only the
 * operations-prefixed copies, which are updated on the queue.
 */
class FileCryptoDownloadClient(
    val serverUrl: String,
    val client: HTTPFileSecureClient<IDPointCertificate>,
    connectivityTracker: ConnectivityTracker,
    private val fileDispatcher: FileDispatcher,
    queueController: QueueController,
    private val tempFileDispatcher: TempFileDispatcher,
): FileCryptoDownloadGateway {
    // Variables
    private var applicationVersion: Version? = null
    private var systemLabel: String? = null
    /**
     * Any assignment, even of the same value, cancels every tracked download with Canceled.
     */
    override var credentials: IDPointCredentials? = null
       set(value) {
           field = value
           operationsQueue { operationsUpdateCredentials(value) }
       }
    /**
     * Any assignment stops every transfer and reports Wait, then restarts them all if the new
     * certificate is non-null. With null they stay in the list, waiting.
     */
    override var certificate: IDPointCertificate? = null
       set(value) {
           field = value
           operationsQueue { operationsUpdateCertificate(value) }
       }
    /**
     * A block passed to it runs in order with the others. The form with a delay, used for retries,
     * returns an AutoCloseable that cancels the pending block.
     */
    private val operationsQueue = queueController.serialQueue
    private var operationsCredentials: IDPointCredentials? = null
    private var operationsCertificate: IDPointCertificate? = null
    /**
     * Starts as reachable, so downloads begin before the tracker has reported anything.
     */
    private var operationsIsNetworkReachable = true
    private val operations = mutableListOf<Operation>()

    // Observers
    private val connectivityObserver = connectivityTracker
        .addConnectivityObserver { operationsQueue { operationsUpdateNetworkReachable(it) } }
    /**
     * The default returns false, so an emergency answer is handled like any other status.
     */
    private var emergencyHandler: (RequestEmergency) -> Boolean = { false }

    // Life Cycle
    fun setApplicationEnvironment(applicationVersion: Version, systemLabel: String) {
        operationsQueue {
            this.applicationVersion = applicationVersion
            this.systemLabel = systemLabel
        }
    }
    override fun setEmergencyHandler(handler: (RequestEmergency) -> Boolean) {
        operationsQueue { emergencyHandler = handler }
    }
    /**
     * The observer is closed at once, while the cancelling of operations waits its turn on the
     * queue.
     */
    override fun close() {
        connectivityObserver.close()
        operationsQueue { operationsClose() }
    }

    // Public API
    override fun downloadFile(
        filePath: String,
        allowContinueLoad: Boolean,
        process: ((FileLoadState) -> Unit)?,
        completion: (Result<FileReference, RequestError>) -> Unit,
    ): AutoCloseable {
        val operation = Operation(filePath, allowContinueLoad, process, completion)
        // A weak reference, so the operation's own close handler does not hold it alive.
        val woperation by weak(operation)
        // Closing the returned handle completes with Canceled. If the operation has already
        // finished, completeOperation no longer finds it and does nothing.
        operation.closeHandler = {
            woperation?.let { operation ->
                operationsQueue {
                    completeOperation(operation, Result.Failure(RequestError.TransportFailed(HTTPError.Canceled)))
                }
            }
        }
        // The add comes before the start, so a failure inside operationsStartDownload, such as
        // missing credentials, still finds the operation and calls its completion.
        operationsQueue {
            operations.add(operation)
            operationsStartDownload(operation)
        }
        return operation
    }

    // Operations
    private fun operationsClose() {
        // The list is emptied before completions run, and completion is called directly because
        // completeOperation would no longer find these operations.
        val operations = operations.toTypedArray()
        this.operations.clear()
        for (operation in operations) {
            operation_StopDownload(operation)
            operation.completion(Result.Failure(RequestError.TransportFailed(HTTPError.Canceled)))
        }
    }
    private fun operationsUpdateCredentials(credentials: IDPointCredentials?) {
        operationsCredentials = credentials
        val operations = operations.toTypedArray()
        this.operations.clear()
        for (operation in operations) {
            operation_StopDownload(operation)
            operation.completion(Result.Failure(RequestError.TransportFailed(HTTPError.Canceled)))
        }
    }
    private fun operationsUpdateCertificate(certificate: IDPointCertificate?) {
        operationsCertificate = certificate
        for (operation in operations.toTypedArray()) {
            operation_StopDownload(operation)
            operation.process?.invoke(FileLoadState.Wait)
        }
        if (operationsCertificate == null) return
        for (operation in operations.toTypedArray()) {
            operationsStartDownload(operation)
        }
    }
    /**
     * Losing the network does not stop running transfers. When it comes back, every operation is
     * restarted, and those with a live transfer are skipped.
     */
    private fun operationsUpdateNetworkReachable(isReachable: Boolean) {
        operationsIsNetworkReachable = isReachable
        if (operationsCertificate == null) return
        if (isReachable == false) return
        for (operation in operations.toTypedArray()) {
            operationsStartDownload(operation)
        }
    }
    private fun getEnvironmentOptions() = TransferEnvironmentOptions(
        "1.0",
        applicationVersion,
        operationsCredentials?.installation,
        systemLabel
    )
    private fun operationsStartDownload(operation: Operation) {
        // A live transfer means nothing to do. A pending retry timer is cancelled so it cannot
        // start a second transfer.
        if (operation.lifeTransfer != null) return
        operation.lifeTimeout?.close(); operation.lifeTimeout = null
        val credentials = operationsCredentials
        if (credentials == null) {
            completeOperation(operation, Result.Failure(RequestError.TransportFailed(HTTPError.Canceled)))
            return
        }
        val certificate = operationsCertificate
        if (certificate == null) {
            operation.process?.invoke(FileLoadState.Wait)
            return
        }

        val urlText = serverUrl.getFileUrl(operation.filePath)
        val requestHeaders = getEnvironmentOptions().requestMutableHeaders
        // The temporary file is keyed by the hash of the URL, so a later request for the same URL
        // reuses the same partial file.
        val identifier = urlText.md5
        val location = tempFileDispatcher(identifier)
        if (operation.allowContinueLoad) {
            // Resume from the bytes already present in the temporary file
            val length = try {
                location.length().toInt()
            } catch (e: Throwable) {
                null
            } ?: 0
            // With 1000 bytes already on disk, the request asks for a range starting at byte 1000
            // with no end. A missing or unreadable file gives a start of 0.
            requestHeaders.putHttpHeaderRangeBytes(listOf(Pair(length, null)))
        }
        val input = HTTPInput("GET", urlText, requestHeaders.toMap())
        val woperation by weak(operation)
        val process: (FileLoadProgress) -> Unit = { progress ->
            woperation?.process?.invoke(FileLoadState.Load(progress))
        }
        // Progress 0 is reported before the transfer begins.
        process(FileLoadProgress(0))
        // The callback compares this exact handle, so a late result from a stopped or replaced
        // transfer is dropped at the identity check below.
        lateinit var transfer: AutoCloseable
        transfer = client.download(input, certificate, location, process) { result ->
            operationsQueue {
                val operation = woperation ?: return@operationsQueue
                if (operation.lifeTransfer !== transfer) return@operationsQueue
                operation.lifeTransfer = null
                when (result) {
                    is Result.Success -> operation_HandleAnswer(operation, result.value, location)
                    is Result.Failure -> when (result.error) {
                        // A connection failure is not final. The operation waits and retries after
                        // the delay only while the network is reachable; otherwise the
                        // reachability observer restarts it.
                        HTTPError.ConnectionFailed -> {
                            operation.process?.invoke(FileLoadState.Wait)
                            if (operationsIsNetworkReachable) {
                                operation_TimeoutDownload(operation)
                            }
                        }
                        else -> completeOperation(operation, Result.Failure(RequestError.TransportFailed(result.error)))
                    }
                }
            }
        }
        operation.lifeTransfer = transfer
    }
    private fun operation_HandleAnswer(operation: Operation, answer: HTTPOutput, fileLocation: File) {
        // Called only after the transfer has ended and with no retry pending.
        assert(operation.lifeTransfer == null && operation.lifeTimeout == null)
        val object_ = transferResponseObject(answer.data)
        val emergency = answer.statusCode.requestEmergency(object_)
        // A handled emergency turns the answer into a delayed retry. An unhandled one falls
        // through to the normal status handling.
        if ((emergency != null) && (emergencyHandler(emergency))) {
            operation.process?.invoke(FileLoadState.Wait)
            operation_TimeoutDownload(operation)
            return
        }
        var error: RequestError?
        if (answer.statusCode.isHttpOk()) {
            error = null
            run {
                // The length check is skipped when the header is missing or not an integer, or
                // when the file length can't be read. On a mismatch the temporary file is deleted,
                // so the next attempt starts from zero.
                // For a partial answer the total length from Content-Range is used instead.
                val expectedLength = answer.declaredFileLength ?: return@run
                val receivedLength = try {
                    fileLocation.length().toInt()
                } catch (e: Throwable) {
                    null
                } ?: return@run
                if (receivedLength == expectedLength) return@run
                try {
                    fileLocation.delete()
                } catch (e: Throwable) {

                }
                error = RequestError.FileInvalid
            }
            // A missing Content-MD5 header, or a hash that can't be computed, skips this check. On
            // a mismatch the temporary file is deleted, so a resumed retry starts over.
            run {
                val header = answer.headers["Content-MD5"]
                val expectedHash = header?.firstOrNull()?.base64ToByteArray() ?: return@run
                val receivedHash = try {
                    fileLocation.md5Hash()
                } catch (e: Throwable) {
                    null
                } ?: return@run
                if (receivedHash.contentEquals(expectedHash)) return@run
                error = RequestError.FileInvalid
                try {
                    fileLocation.delete()
                } catch (e: Throwable) {

                }
            }
        }
        else if (answer.statusCode == 404) {
            // A 404 is reported as a missing file rather than as a generic request error.
            error = RequestError.FileNotFound
        } else {
            error = Api.getCommonRequestError(answer.statusCode, object_)
        }
        if (error != null) {
            completeOperation(operation, Result.Failure(error))
            return
        }

        val contentDispositionHeader = answer.headers.httpHeaderContentDisposition
        // The server's attachment name wins, reduced to its last path segment. Otherwise the last
        // component of the requested path is used.
        var resultFileName = attachmentFileName(contentDispositionHeader?.filename) ?: operation.filePath.lastPathComponent
        val fileName = resultFileName.fileNameAndExtension
        // A name with no extension gets one from the MIME type. For example, "report" with
        // application/pdf becomes "report.pdf".
        if (fileName.second.isEmpty()) {
            val contentTypeHeader = answer.headers.httpHeaderContentType
            val mime = contentTypeHeader?.mime
            if (mime != null) {
                val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
                if (ext != null) {
                    resultFileName += ".${ext.lowercase()}"
                }
            }
        }

        try {
            // The dispatcher gives the final reference for that name, and calling it yields the
            // File the temporary file is moved to.
            val resultFile = fileDispatcher(resultFileName)
            // A failed move throws here, so the catch below reports it.
            check(fileLocation.renameTo(resultFile()))
            completeOperation(operation, Result.Success(resultFile))
        } catch (e: Throwable) {
            completeOperation(operation, Result.Failure(RequestError.TransportFailed(HTTPError.FileFailed)))
        }
    }
    private fun attachmentFileName(name: String?): String? {
        // Both '/' and '\\' are stripped. For example, "../../a.txt" gives "a.txt", and names that
        // reduce to empty, "." or ".." give null.
        val base = name?.substringAfterLast('/')?.substringAfterLast('\\') ?: return null
        return if (base.isEmpty() || base == "." || base == "..") null else base
    }
    /**
     * The retry runs on the queue after the delay and restarts only if this timer is still the
     * operation's current one.
     */
    private fun operation_TimeoutDownload(operation: Operation) {
        assert(operation.lifeTransfer == null && operation.lifeTimeout == null)
        val woperation by weak(operation)
        lateinit var timeout: AutoCloseable
        timeout = operationsQueue(5.0) {
            val operation = woperation ?: return@operationsQueue
            if (operation.lifeTimeout !== timeout) return@operationsQueue
            operation.lifeTimeout = null
            operationsStartDownload(operation)
        }
        operation.lifeTimeout = timeout
    }
    private fun completeOperation(
        operation: Operation,
        result: Result<FileReference, RequestError>,
    ) {
        // Stopping comes first, so a removed operation has no transfer or timer left to call back.
        operation_StopDownload(operation)
        // Only operations still tracked get their completion called
        if (!operations.remove(operation)) return
        operation.completion(result)
    }
    private fun operation_StopDownload(operation: Operation) {
        operation.lifeTransfer?.close(); operation.lifeTransfer = null
        operation.lifeTimeout?.close(); operation.lifeTimeout = null
    }

    /**
     * lifeTransfer is non-null while a transfer runs, and lifeTimeout is non-null while a retry is
     * pending. The asserts in the handlers require both to be null there.
     */
    private class Operation(
        val filePath: String,
        val allowContinueLoad: Boolean,
        val process: ((FileLoadState) -> Unit)?,
        val completion: (Result<FileReference, RequestError>) -> Unit,
    ): AutoCloseable {
        var closeHandler: (() -> Unit)? = null
        override fun close() { closeHandler?.invoke() }
        var lifeTimeout: AutoCloseable? = null
        var lifeTransfer: AutoCloseable? = null
    }
}
