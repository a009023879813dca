/*
 * Downloads files over HTTP into temporary files and keeps all bookkeeping on one serial queue.
 * downloadFile creates an operation, queues it to start a download, and returns the operation as a
 * handle whose close cancels it. An operation's completion runs at most once, with the file, an
 * error, or Canceled. A connection failure while the network is marked unreachable leaves the
 * operation pending, and the next reachable report restarts it. close cancels every pending
 * operation and then closes the client.
 */
package iit.trust_certificate_verifier.identity

import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.TempFileDispatcher
import iit.trustlib.tool.invoke
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPFileClient
import iit.trustlib.web.HTTPInput
import iit.trustlib.web.HTTPOutput
import java.io.File

internal class IdentityFileLoader(
    connectivityTracker: ConnectivityTracker,
    private val fileClient: HTTPFileClient,
    queueController: QueueController,
    private val tempFileDispatcher: TempFileDispatcher
): AutoCloseable {

    /**
     * Read and written only on operationsQueue. It starts false, so a connection failure seen
     * before any reachable report leaves the operation pending.
     */
    private var operationsIsNetworkReachable = false
    private val operationsQueue: DispatchQueue = queueController.serialQueue
    /**
     * Holds pending operations. An operation is removed before its completion runs, so being in
     * this list means it has not completed yet.
     */
    private val operations: MutableList<FileDownloadOperation> = mutableListOf()
    private val connectivityObserver = connectivityTracker.addConnectivityObserver { isNetworkReachable ->
        operationsQueue {
            operationsUpdateNetworkStatus(isNetworkReachable)
        }
    }

    override fun close() {
        connectivityObserver.close()
        operationsQueue {
            // completeOperation removes from operations, so iterate over a copy
            operations.toList().forEach { completeOperation(it, Result.Failure(HTTPError.Canceled)) }
            fileClient.close()
        }
    }

    fun downloadFile(
        fileUrl: String,
        completion: (Result<File, HTTPError>) -> Unit
    ): AutoCloseable {
        val operation = FileDownloadOperation(fileUrl, completion)
        val woperation by weak(operation)
        operation.closeHandler = { woperation?.let { handleOperationCancel(it) } }
        operationsQueue {
            scheduleOperation(operation)
        }
        return operation
    }

    private fun handleOperationCancel(operation: FileDownloadOperation) {
        operationsQueue {
            completeOperation(operation, Result.Failure(HTTPError.Canceled))
        }
    }

    private fun scheduleOperation(operation: FileDownloadOperation) {
        if (operation in operations) { } // Ошибка приложения
        operations += operation
        operation_StartDownload(operation)
    }

    private fun completeOperation(
        operation: FileDownloadOperation,
        result: Result<File, HTTPError>,
    ) {
        operation_CancelDownload(operation)
        // A second cancel, or a result that arrives late, finds the operation already removed, so
        // completion runs at most once.
        if (!operations.remove(operation)) { return }

        operation.completion(result)
    }

    private fun operation_StartDownload(operation: FileDownloadOperation) {
        // Skips an operation that already has a live task, so a reachability report does not start
        // a duplicate download.
        if (operation.lifeTask != null) { return }

        val input = HTTPInput("GET", operation.fileUrl, emptyMap())
        // Each start attempt gets a new temporary file.
        val file = tempFileDispatcher()

        lateinit var task: AutoCloseable
        val woperation by weak(operation)
        task = fileClient.download(
            input,
            file,
            null
        ) { result ->
            operationsQueue {
                val operation = woperation ?: return@operationsQueue
                // A task that was closed by a cancel, or replaced by a restart, no longer matches
                // lifeTask, so its late result is ignored.
                if (operation.lifeTask != task) { return@operationsQueue }
                operation.lifeTask = null
                val downloadResult: Result<File, HTTPError> = when (result) {
                    is Result.Success -> {
                        // For example, a response with status 404 completes with InvalidDataFormat
                        // rather than the file.
                        if (result.value.statusCode in 200..299) {
                            Result.Success(file)
                        } else  {
                            Result.Failure(HTTPError.InvalidDataFormat)
                        }
                    }
                    is Result.Failure -> {
                        // Here lifeTask is already null and the operation stays in the list, so
                        // operationsUpdateNetworkStatus restarts it when the network becomes
                        // reachable.
                        if (result.error == HTTPError.ConnectionFailed && !operationsIsNetworkReachable) {
                            return@operationsQueue
                        } else {
                            Result.Failure(result.error)
                        }
                    }
                }
                completeOperation(operation, downloadResult)
            }
        }
        // This code runs on the serial queue, so the assignment happens before the queued callback
        // can run, and the callback's task comparison sees this task.
        operation.lifeTask = task
    }

    private fun operation_CancelDownload(operation: FileDownloadOperation) {
        operation.lifeTask?.close()
        // Cleared so that a later start, or a stale callback, sees no live task.
        operation.lifeTask = null
    }

    private fun operationsUpdateNetworkStatus(isNetworkReachable: Boolean) {
        operationsIsNetworkReachable = isNetworkReachable
        if (isNetworkReachable) {
            // Only operations with no live task actually restart.
            operations.forEach { operation_StartDownload(it) }
        }
    }

    /**
     * Handed to callers as an AutoCloseable. Its close only forwards to closeHandler, which queues
     * the cancel.
     */
    private class FileDownloadOperation(
        val fileUrl: String,
        val completion: (Result<File, HTTPError>) -> Unit
    ) : AutoCloseable {

        var closeHandler: (() -> Unit)? = null
        /**
         * Null when no download is running, including after an offline connection failure.
         */
        var lifeTask: AutoCloseable? = null

        override fun close() {
            closeHandler?.invoke()
        }
    }

}
