/*
 * Hands out RemoteFileImpl handles, shares one RemoteFileDispatcher per path among them, and
 * drives downloads into a local cache. The dispatcher map and the dispatchers' fields are changed
 * only on the serial work queue. Handlers set on a handle reach the service and the handle only
 * through weak references. Files download through the crypto driver and resources through the
 * secure driver. Progress and completion update the dispatcher and notify observers, while
 * failures and request emergencies go to handlers on the main queue. A loop every 5 seconds drops
 * dispatchers whose handles were all collected, and the cache is pruned when the process turns
 * inactive.
 */
package idpoint.impl_infrastructure.service

import iit.trustlib.helper.md5
import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain_gateway.request.FileDownloadGateway
import idpoint.domain_gateway.request.RequestEmergency
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_manager.RemoteFileManager
import idpoint.domain_manager.RemoteResourceManager
import idpoint.domain_presentation.common.PresentationError
import idpoint.domain_presentation.instrument.RemoteFileCacheInstrument
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.CacheDriver
import idpoint.impl_infrastructure.driver.FileCryptoDownloadDriver
import idpoint.impl_infrastructure.driver.FileSecureDownloadDriver
import iit.trustlib.helper.await
import iit.trustlib.helper.indexOrNullOf
import iit.trustlib.kotlin.FileLoadState
import iit.trustlib.kotlin.FileReference
import iit.trustlib.kotlin.RemoteFile
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.weak
import iit.trustlib.tool.ProcessTracker
import iit.trustlib.tool.QueueController
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * The cache alias for a path is its md5 string, so every cache call for one path uses the same
 * key.
 */
internal val String.filePathHash:String get() = md5

/**
 *   Remote file service
 *
 **/
class RemoteFileService(
    private val cacheDriver: CacheDriver,
    private val fileDownloadDriver: FileCryptoDownloadDriver,
    private val resourceDownloadDriver: FileSecureDownloadDriver,
    processTracker: ProcessTracker,
    queueController: QueueController
) : Service, RemoteFileManager, RemoteResourceManager, RemoteFileCacheInstrument {
    /**
     * These three are set by the owner, and each is invoked on the main queue.
     */
    var needsChangePasswordHandler: (() -> Unit)? = null
    var needsHandleErrorHandler: ((Throwable) -> Unit)? = null
    var needsRegisterTransportCertificateHandler: (() -> Unit)? = null

    // region Private properties

    private val mainQueue = queueController.mainQueue
    private val workQueue = queueController.serialQueue

    /**
     * Pending timer of the cleanup loop; it is compared by identity, so a stale timer that fires
     * after a cancel does nothing.
     */
    private var cleanBlankRemoteReferenceDelay: AutoCloseable? = null
    /**
     * One dispatcher per path string, created by the first assign and removed once all its handles
     * are collected.
     */
    private val remoteFileDispatchers: MutableMap<String, RemoteFileDispatcher> = mutableMapOf()
    private val processActivityObserver = processTracker.addProcessActivityObserver(::handleProcessActivity)

    /**
     * Weak references to handles are enqueued here once a handle is collected, which feeds
     * eraseBlankRemoteFileReferences.
     */
    private val remoteFileReferencesQueue = ReferenceQueue<RemoteFileImpl>()

    // endregion

    init {
        // The handler returns true only for the two emergencies it forwards.
        fileDownloadDriver.setEmergencyHandler(::handleRequestsEmergency)
        // Starts the cleanup loop on the work queue, where the loop's timer field is read and
        // written.
        workQueue {
            checkBlankRemoteFileReferencesLoop()
        }
    }

    /**
     * Credentials and certificate pass straight through to the file download driver; this service
     * keeps no copy.
     */
    var authorizationCredentials: IDPointCredentials?
        get() = fileDownloadDriver.credentials
        set(value) {
            fileDownloadDriver.credentials = value
        }

    var identificationCertificate: IDPointCertificate?
        get() = fileDownloadDriver.certificate
        set(value) {
            fileDownloadDriver.certificate = value
        }

    // region Public methods

    override fun close() {
        cacheDriver.close()
        fileDownloadDriver.close()
        resourceDownloadDriver.close()

        // The loop is cancelled on the work queue so the cancel is ordered against the loop's own
        // rescheduling there.
        workQueue {
            cancelBlankRemoteFileReferencesLoop()
        }
    }

    // endregion

    // region Private methods

    private fun handleProcessActivity(isActive: Boolean) {
        if (!isActive) {
            cleanCache()
        }
    }

    /**
     * Returns true after scheduling the matching main-queue handler, and false for any other
     * emergency.
     */
    private fun handleRequestsEmergency(emergency: RequestEmergency): Boolean {
        when (emergency) {
            RequestEmergency.NEEDS_REGISTER_CERTIFICATE -> {
                mainQueue {
                    needsRegisterTransportCertificateHandler?.invoke()
                }
                return true
            }

            RequestEmergency.NEEDS_UPDATE_PASSWORD -> {
                mainQueue {
                    needsChangePasswordHandler?.invoke()
                }
                return true
            }

            else -> return false
        }
    }

    private fun cleanCache() {
        workQueue {
            // The driver's clean gets the md5 aliases of the paths that still have a dispatcher.
            val secureFileAliases = remoteFileDispatchers.keys.map {
                it.filePathHash
            }
            cacheDriver.clean(secureFileAliases)
        }
    }

    override fun clearFileCache() {
        workQueue {
            // The hashes returned by empty are matched against each dispatcher's path hash, and
            // only matching dispatchers drop their cached file.
            val filePathHashes = cacheDriver.empty()
            remoteFileDispatchers.forEach { (remoteFilePath, remoteFileDispatcher) ->
                val remoteFilePathHash = remoteFilePath.filePathHash
                if (filePathHashes.indexOrNullOf(remoteFilePathHash) !== null && remoteFileDispatcher.cachedFile !== null) {
                    remoteFileDispatcher.cachedFile = null
                }
            }
        }
    }

    /**
     * Creates a new handle on every call, even for a path already assigned; handles for one path
     * share its dispatcher.
     */
    override fun assignFile(filePath: String): RemoteFile {
        val remoteFile = RemoteFileImpl(filePath, mainQueue)

        val wservice: RemoteFileService? by weak(this)
        val wfile: RemoteFileImpl? by weak(remoteFile)

        // The observer add is queued before the blocking state read on the same serial queue, so
        // it has already run when the read happens. If the service is gone, the handler returns
        // null.
        remoteFile.addStateObserverHandler = { stateObserver ->
            wservice?.workQueue {
                wfile?.stateObservers?.add(stateObserver)
            }
            wservice?.getStateSync(filePath)
        }
        remoteFile.removeStateObserverHandler = { stateObserver ->
            wservice?.workQueue {
                wfile?.stateObservers?.remove(stateObserver)
            }
        }
        // Files use isResource false, so the crypto driver serves them.
        remoteFile.downloadHandler = { redownload ->
            wservice?.let { service ->
                service.workQueue {
                    wfile?.let { f ->
                        service.downloadRemoteFile(f, filePath, false, redownload)
                    }
                }
            }
        }

        workQueue {
            addRemoteFile(remoteFile, filePath)
        }

        return remoteFile
    }

    /**
     * Same wiring as assignFile, except downloads pass isResource true and use the secure driver.
     */
    override fun assignResource(resourcePath: String): RemoteFile {
        val remoteFile = RemoteFileImpl(resourcePath, mainQueue)

        val wservice: RemoteFileService? by weak(this)
        val wfile: RemoteFileImpl? by weak(remoteFile)

        remoteFile.addStateObserverHandler = { stateObserver ->
            wservice?.workQueue {
                wfile?.stateObservers?.add(stateObserver)
            }
            wservice?.getStateSync(remoteFile.filePath)
        }
        remoteFile.removeStateObserverHandler = { stateObserver ->
            wservice?.workQueue {
                wfile?.stateObservers?.remove(stateObserver)
            }
        }
        remoteFile.downloadHandler = { redownload ->
            wservice?.let { service ->
                service.workQueue {
                    wfile?.let { f ->
                        service.downloadRemoteFile(f, remoteFile.filePath, true, redownload)
                    }
                }
            }
        }

        workQueue {
            addRemoteFile(remoteFile, remoteFile.filePath)
        }

        return remoteFile
    }

    /**
     * Blocks the caller until the work queue runs the read, and yields null when the path has no
     * dispatcher yet.
     */
    private fun getStateSync(filePath: String): RemoteFile.State? {
        return workQueue.await {
            remoteFileDispatchers[filePath]?.fileState
        }
    }

    /**
     * Reschedules itself every 5 seconds. Each run checks that its own timer is still the current
     * one, so a cancelled timer ends the loop; the loop also ends once the service is collected.
     */
    private fun checkBlankRemoteFileReferencesLoop() {
        lateinit var delay: AutoCloseable
        val wthis: RemoteFileService? by weak(this)

        delay = workQueue(5.0) {
            wthis?.let {
                if (it.cleanBlankRemoteReferenceDelay === delay) {
                    it.cleanBlankRemoteReferenceDelay = null

                    it.eraseBlankRemoteFileReferences()
                    it.checkBlankRemoteFileReferencesLoop()
                }
            }
        }

        cleanBlankRemoteReferenceDelay = delay
    }

    private fun cancelBlankRemoteFileReferencesLoop() {
        cleanBlankRemoteReferenceDelay?.close()
        cleanBlankRemoteReferenceDelay = null
    }

    /**
     * Drains every reference enqueued since the last run. A dispatcher whose last handle is gone
     * has its request cancelled. Such dispatchers are removed after the scan so the map isn't
     * changed while its entries are iterated.
     */
    private fun eraseBlankRemoteFileReferences() {
        val impls: MutableList<String> = mutableListOf()

        while (true) {
            val ref = remoteFileReferencesQueue.poll() ?: break

            val dispatcherEntry = remoteFileDispatchers.entries
                .firstOrNull { it.value.remoteFiles.remove(ref) }

            if (dispatcherEntry !== null && dispatcherEntry.value.remoteFiles.isEmpty()) {
                dispatcherEntry.value.downloadRequest?.close()
                dispatcherEntry.value.downloadRequest = null
                dispatcherEntry.value.downloadState = null

                impls += dispatcherEntry.key
            }
        }

        impls.forEach { remoteFileDispatchers.remove(it) }
    }

    private fun addRemoteFile(remoteFile: RemoteFileImpl, filePath: String) {
        // The first handle for a path creates the dispatcher and looks up an existing cached copy
        // by its md5 alias.
        val remoteFileDispatcher = remoteFileDispatchers.getOrPut(filePath) {
            val dispatcher = RemoteFileDispatcher()
            val filePathHash = filePath.filePathHash
            dispatcher.cachedFile = cacheDriver.findCachedFile(filePathHash, true)

            dispatcher
        }

        // Registering with the reference queue is what lets the cleanup loop notice the handle
        // being collected.
        val remoteFileReference = WeakReference(remoteFile, remoteFileReferencesQueue)
        remoteFileDispatcher.remoteFiles.add(remoteFileReference)
    }

    private fun downloadRemoteFile(remoteFile: RemoteFileImpl, filePath: String, isResource: Boolean, redownload: Boolean) {
        // Requests are ignored when the path has no dispatcher or this handle is not in the
        // dispatcher's list.
        val remoteFileDispatcher = remoteFileDispatchers[filePath] ?: return
        if (remoteFileDispatcher.remoteFiles.indexOfFirst { it.get() === remoteFile } < 0)
            return

        // Clearing the failure flag lets a new attempt leave the Unavailable state.
        remoteFileDispatcher.downloadFailed = false

        // Redownload cancels any running request and drops the cached copy from memory and disk.
        // It then starts over without resuming a partial load, since continueLoad is passed as
        // !redownload.
        if (redownload) {
            remoteFileDispatcher.downloadRequest?.close()
            remoteFileDispatcher.downloadRequest = null
            remoteFileDispatcher.downloadState = null
            remoteFileDispatcher.cachedFile = null

            val filePathHash = filePath.filePathHash
            cacheDriver.deleteCachedFile(filePathHash)
        }

        // With a cached copy and no redownload, nothing is fetched.
        if (remoteFileDispatcher.cachedFile !== null)
            return

        launchDownload(remoteFileDispatcher, filePath, isResource, !redownload)
    }

    private fun launchDownload(remoteFileDispatcher: RemoteFileDispatcher, filePath: String, isResource: Boolean, continueLoad: Boolean) {
        // One request per dispatcher: a second download call while one is running just relies on
        // that one.
        if (remoteFileDispatcher.downloadRequest !== null)
            return

        lateinit var downloadRequest: AutoCloseable
        val wthis: RemoteFileService? by weak(this)
        val wdispatcher: RemoteFileDispatcher? by weak(remoteFileDispatcher)

        val gateway: FileDownloadGateway = if (isResource) resourceDownloadDriver else fileDownloadDriver
        downloadRequest = gateway.downloadFile(
            filePath = filePath,
            allowContinueLoad = continueLoad,
            process = { state ->
                wthis?.let { sthis ->
                    sthis.workQueue {
                        // Callbacks from a cancelled or replaced request fail this identity check
                        // and are dropped.
                        wdispatcher?.let { d ->
                            if (d.downloadRequest === downloadRequest) {
                                sthis.updateDownload(d, state)
                            }
                        }
                    }
                }
            },
            completion = { result ->
                wthis?.let { sthis ->
                    sthis.workQueue {
                        wdispatcher?.let { d ->
                            if (d.downloadRequest === downloadRequest) {
                                // Clearing the request before completing lets a later download
                                // start a new one.
                                d.downloadRequest = null
                                sthis.completeDownload(d, result, filePath)
                            }
                        }
                    }
                }
            }
        )

        // This is stored before any callback can act, because callbacks hop onto the serial work
        // queue this method runs on.
        remoteFileDispatcher.downloadRequest = downloadRequest
    }

    private fun updateDownload(remoteFileDispatcher: RemoteFileDispatcher, state: FileLoadState) {
        remoteFileDispatcher.downloadState = state
        remoteFileDispatcher.updateFileState()
    }

    private fun completeDownload(remoteFileDispatcher: RemoteFileDispatcher, result: Result<out FileReference, out RequestError>, filePath: String) {
        remoteFileDispatcher.downloadState = null

        when (result) {
            is Result.Success -> {
                // The downloaded file's name is what prepareCachedFile receives as its extension
                // argument.
                val fileExtension = result.value().name
                val cachedFile = cacheDriver.prepareCachedFile(fileExtension, filePath.filePathHash)

                try {
                    // With overwrite true, any leftover file at the cache path is replaced.
                    result.value().copyTo(cachedFile, overwrite = true)
                    remoteFileDispatcher.cachedFile = cachedFile
                } catch (t: Throwable) {
                    // A failed copy leaves no cached file and counts as a failed download
                    remoteFileDispatcher.downloadFailed = true
                    cacheDriver.deleteCachedFile(filePath.filePathHash)
                }
            }

            is Result.Failure -> {
                // The dispatcher becomes Unavailable, and the error is wrapped in a presentation
                // error for the main-queue handler.
                remoteFileDispatcher.downloadFailed = true

                val error: Throwable = PresentationError.DownloadRemoteFileFailed(underlyingError = result.error)
                mainQueue {
                    needsHandleErrorHandler?.invoke(error)
                }
            }
        }

        // Observers get the final state once: Cached after a good copy, Unavailable after a
        // failure.
        remoteFileDispatcher.updateFileState()
    }

    // endregion
}
