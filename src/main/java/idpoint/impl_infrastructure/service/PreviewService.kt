/*
 * Serves previews of remote files, answering at once from the driver cache and then pushing later
 * previews as each file's state changes. Each preview call returns an operation, and operations
 * asking for the same file and size share one task, which starts the download and observes the
 * file's state. Every read and write of the task list runs inside a workQueue block, while each
 * result is handed to the caller's callback on the main queue. Memory-pressure and
 * process-activity signals clear or clean the cache and refresh every open task.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_presentation.instrument.PreviewCacheInstrument
import idpoint.domain_presentation.instrument.PreviewInstrument
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.PreviewDriver
import iit.trustlib.helper.indexOrNullOf
import iit.trustlib.kotlin.DispatchQueue
import iit.trustlib.kotlin.Preview
import iit.trustlib.kotlin.PreviewSizeAndScaling
import iit.trustlib.kotlin.RemoteFile
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trustlib.tool.MemoryTracker
import iit.trustlib.tool.ProcessTracker
import iit.trustlib.tool.QueueController

internal class PreviewService(
    private val previewDriver: PreviewDriver,
    memoryTracker: MemoryTracker,
    processTracker: ProcessTracker,
    queueController: QueueController
) : Service, PreviewInstrument, PreviewCacheInstrument {

    private val mainQueue = queueController.mainQueue
    private val workQueue = queueController.serialQueue

    private val tasks = mutableListOf<PreviewTask>()

    private val memoryObserver: AutoCloseable =
        memoryTracker.addNeedsClearMemoryHandler { clearCache(true) }

    private val processObserver: AutoCloseable =
        processTracker.addProcessActivityObserver {
            // A false report from the process tracker triggers cleanCache, which drops the memory
            // cache, cleans stored previews and regenerates each task from its file state.
            if (it.not()) cleanCache()
        }

    override fun close() {
        memoryObserver.close()
        processObserver.close()
        // The observers close at once, but the tasks and the driver are torn down on the work
        // queue, because all other task list access happens there.
        workQueue {
            tasks.forEach { it.remoteFileStateObserver?.close() }
            tasks.clear()
            previewDriver.close()
        }
    }

    override fun clearPreviewCache() {
        clearCache()
    }

    override fun preview(
        remoteFile: RemoteFile,
        sizeAndScaling: PreviewSizeAndScaling,
        ready: (Preview?) -> Unit
    ): AutoCloseable {
        val cacheKey = remoteFile.cacheKey(sizeAndScaling)

        // The caller gets the cached preview, or null, synchronously before any background work is
        // queued.
        val preview = previewDriver.filePreview(cacheKey, true)

        ready(preview)

        val operation = PreviewOperation(mainQueue, ready)

        // Weak references keep the close handler from holding the service or the operation
        val wservice by weak(this)
        val woperation by weak(operation)
        operation.closeHandler = {
            wservice?.also { service ->
                service.workQueue {
                    woperation?.also {
                        service.removeOperation(it, remoteFile, sizeAndScaling)
                    }
                }
            }
        }

        // A null first answer means addOperation should look at the cache again once it runs on
        // the work queue.
        val isNeedCreatePreview = preview == null

        workQueue {
            addOperation(operation, remoteFile, sizeAndScaling, isNeedCreatePreview)
        }

        return operation
    }

    override fun cachedPreview(remoteFile: RemoteFile, sizeAndScaling: PreviewSizeAndScaling): Preview? {
        val cacheKey = remoteFile.cacheKey(sizeAndScaling)

        return previewDriver.filePreview(cacheKey, true)
    }

    private fun addOperation(
        operation: PreviewOperation,
        remoteFile: RemoteFile,
        sizeAndScaling: PreviewSizeAndScaling,
        needUpdatePreview: Boolean
    ) {
        val cacheKey = remoteFile.cacheKey(sizeAndScaling)

        // Tasks match on the same RemoteFile instance and an equal sizeAndScaling, so a second
        // request for an open pair shares its download and observer.
        val task = tasks.firstOrNull { it.remoteFile === remoteFile && it.sizeAndScaling == sizeAndScaling }

        val currentTask = if (null == task) {
            PreviewTask(remoteFile, sizeAndScaling).also { newTask ->
                newTask.remoteFile.download()

                tasks.add(newTask)

                val wservice by weak(this)
                val wtask by weak(newTask)
                // The observer runs on workQueue, so it stores the new state and regenerates the
                // preview for every operation of the task.
                newTask.remoteFileStateObserver = remoteFile.addStateObserver(workQueue) { state ->
                    wtask?.also {
                        it.remoteFileCurrentState = state
                        wservice?.also { service ->
                            service.updateTaskPreview(it)
                        }
                    }
                }
            }

        } else {
            task
        }

        currentTask.operations.indexOrNullOf(operation)
        currentTask.operations.add(operation)

        // When the synchronous call already delivered a preview, nothing more is sent until the
        // file state changes.
        if (needUpdatePreview.not()) return

        //use cached preview if exists
        val cachedPreview = previewDriver.filePreview(cacheKey) ?: return

        operation.updatePreview(cachedPreview)
    }

    private fun removeOperation(
        operation: PreviewOperation,
        remoteFile: RemoteFile,
        sizeAndScaling: PreviewSizeAndScaling
    ) {
        val taskIndex = tasks.indexOfFirst { it.remoteFile === remoteFile && it.sizeAndScaling == sizeAndScaling }
        if (taskIndex < 0) return

        // An operation that is already gone, for example one whose close ran twice, leaves the
        // list unchanged.
        val operationIndex = tasks[taskIndex].operations.indexOrNullOf(operation) ?: return

        tasks[taskIndex].operations.removeAt(operationIndex)

        if (tasks[taskIndex].operations.isNotEmpty()) return

        // The last operation leaving ends the task, so its state observer closes and no further
        // previews are built for that pair.
        tasks[taskIndex].remoteFileStateObserver?.close()
        tasks.removeAt(taskIndex)
    }

    // update tasks

    private fun updateTaskPreview(task: PreviewTask, fromCache: Boolean = false) {
        val cacheKey = task.remoteFile.cacheKey(task.sizeAndScaling)

        // With fromCache true the preview is only read back from the driver; otherwise it is built
        // from the stored file state and written to the cache under the same key.
        val preview = if (fromCache) {
            previewDriver.filePreview(cacheKey)
        } else {
            task.remoteFileCurrentState
                .preview(task.sizeAndScaling, previewDriver)
                .also { previewDriver.cacheFilePreview(it, cacheKey) }
        }

        // Each operation posts the result to the main queue, where closed operations drop it.
        task.operations.forEach {
            it.updatePreview(preview)
        }
    }

    private fun clearCache(onlyMemory: Boolean = false): AutoCloseable =
        workQueue {
            previewDriver.clearPreviewCache(onlyMemory)

            // onlyMemory doubles as fromCache, so a memory-pressure clear re-reads the driver
            // cache, while a full clear rebuilds every preview from file state.
            tasks.forEach { updateTaskPreview(it, onlyMemory) }
        }

    private fun cleanCache(): AutoCloseable =
        workQueue {
            previewDriver.clearPreviewCache(true)

            previewDriver.cleanPreviews()

            tasks.forEach { updateTaskPreview(it) }
        }

    // Tasks

    private class PreviewTask(
        val remoteFile: RemoteFile,
        val sizeAndScaling: PreviewSizeAndScaling
    ) {
        var remoteFileStateObserver: AutoCloseable? = null
        val operations = mutableListOf<PreviewOperation>()
        /**
         * A new task starts as NonCached, which produces no preview until the observer reports a
         * later state.
         */
        var remoteFileCurrentState: RemoteFile.State = RemoteFile.State.NonCached
    }

    private class PreviewOperation(
        val mainQueue: DispatchQueue,
        val ready: (Preview?) -> Unit
    ) : AutoCloseable {

        var isClosed = false
        var closeHandler: (() -> Unit)? = null

        override fun close() {
            // isClosed makes close run the handler once, so removeOperation is queued at most once
            // per operation.
            if (true == isClosed) return
            isClosed = true
            closeHandler?.invoke()
        }

        fun updatePreview(preview: Preview?): AutoCloseable =
            mainQueue.async {
                // The check runs on the main queue, so a preview posted before close but run after
                // it never reaches the callback.
                if (true == isClosed) return@async
                ready(preview)
            }

    }

}
