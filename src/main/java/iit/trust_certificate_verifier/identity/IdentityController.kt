/*
 * Fetches X.509 certificates and CRLs from a list of candidate URLs, using a cached file when it
 * parses and otherwise downloading the URLs one after another. Every read and write of tasks,
 * loads and taskLog happens inside a tasksQueue block. A pending Task keeps the URLs that have not
 * failed yet, and at most one Load exists per URL. A successful download completes every task that
 * lists that URL and moves the file into the cache. A failed one moves each affected task on to
 * its next URL, and loads that no task lists are closed.
 */
package iit.trust_certificate_verifier.identity

import android.util.Log
import iit.trustlib.helper.log
import iit.trustlib.helper.priority
import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.valueOrNull
import iit.trustlib.kotlin.weak
import iit.trustlib.tool.ConnectivityTracker
import iit.trustlib.tool.FileCache
import iit.trustlib.tool.ProcessTracker
import iit.trustlib.tool.QueueController
import iit.trustlib.tool.TempFileDispatcher
import iit.trustlib.web.HTTPFileClient
import iit.trustssl.X509
import iit.trustssl.X509CRL
import iit.trustssl.X509DispatcherAccess
import iit.trustssl.x509.createX509
import iit.trustssl.x509.createX509CRL
import java.io.File
import kotlin.io.readBytes
import android.net.Uri
import iit.trustlib.helper.md5

class IdentityController(
    connectivityTracker: ConnectivityTracker,
    private val fileCache: FileCache,
    fileClient: HTTPFileClient,
    processTracker: ProcessTracker,
    queueController: QueueController,
    tempFileDispatcher: TempFileDispatcher,
    private val x509DispatcherAccess: X509DispatcherAccess,
) : AutoCloseable {
    private val tasksQueue = queueController.serialQueue
    private val tasks = mutableListOf<Task>()
    private val loads = mutableListOf<Load>()
    private val identityLoader = IdentityFileLoader(connectivityTracker, fileClient, queueController, tempFileDispatcher)
    /**
     * Cleaning the cache is queued only when the tracker reports that no processes are active.
     */
    private val processActivityObserver = processTracker.addProcessActivityObserver { hasActiveProcesses ->
        if (!hasActiveProcesses) {
            compressIdentitiesCache()
        }
    }
    /**
     * Calls Log.println with the tag "IdentityController" until setLogging swaps in another sink
     * on the queue.
     */
    private var taskLog: (LogLevel, String) -> Unit = { level, msg -> Log.println(level.priority, "IdentityController", msg) }

    fun setLogging(logging: (LogLevel, String) -> Unit): AutoCloseable = tasksQueue.invoke {
        taskLog = logging
    }

    override fun close() {
        // Each pending task completes with null before the cache and loader close; the observer is
        // closed outside the queue.
        tasksQueue.invoke {
            // cancelTask removes from tasks, so iterate over a snapshot
            for (it in tasks.toList()) {
                cancelTask(it)
            }
            fileCache.close()
            identityLoader.close()
        }
        processActivityObserver.close()
    }

    fun deleteAllCachedIdentities(): AutoCloseable = tasksQueue.invoke {
        fileCache.empty()
    }

    private fun compressIdentitiesCache(): AutoCloseable = tasksQueue.invoke {
        fileCache.clean()
    }

    fun fetchX509(identityUrls: List<String>, completion: (X509?) -> Unit): AutoCloseable {
        // The completion casts the result, so any identity that is not an X509 reaches the caller
        // as null.
        val task = Task(x509DispatcherAccess::createX509, identityUrls) { id -> completion(id as? X509) }
        val wtask by weak(task)
        // The handler reads the task through a weak reference, so it does not capture the task
        // that stores it. Closing the returned task queues a cancel. If the task has already
        // finished, cancelTask finds it gone and nothing runs.
        task.closeHandler = { tasksQueue.invoke { wtask?.let(::cancelTask) } }
        tasksQueue.invoke {
            launchTask(task)
        }
        return task
    }

    fun fetchX509CRL(identityUrls: List<String>, completion: (X509CRL?) -> Unit): AutoCloseable {
        val task = Task(x509DispatcherAccess::createX509CRL, identityUrls) { id -> completion(id as? X509CRL) }
        val wtask by weak(task)
        task.closeHandler = { tasksQueue.invoke { wtask?.let(::cancelTask) } }
        tasksQueue.invoke {
            launchTask(task)
        }
        return task
    }

    /**
     * True when any pending task lists the URL; dropUnreferencedLoads uses it to decide whether a
     * load is still needed.
     */
    private fun existsTask(identityUrl: String): Boolean {
        for (i in tasks.indices) {
            val task = tasks[i]
            for (url in task.identityUrls) {
                if (url == identityUrl) {
                    return true
                }
            }
        }
        return false
    }

    private fun cancelTask(task: Task) {
        // The task is absent if it already completed or was cancelled, so this guard stops a
        // second call to its completion handler.
        if (!tasks.remove(task)) {
            return
        }
        task.completionHandler(null)
        dropUnreferencedLoads()
    }

    private fun launchTask(task: Task) {
        assert(task !in tasks)
        // An empty URL list completes at once with null and never enters tasks.
        if (task.identityUrls.isEmpty()) {
            task.completionHandler(null)
            return
        }
        // A cache hit completes the task straight away, so no download starts.
        findCachedIdentity(task)?.let {
            task.completionHandler(it)
            return
        }
        // A mutableSetOf set keeps insertion order, so URLs are tried in the order the caller gave
        // them.
        task.uncheckedUrls.addAll(task.identityUrls)
        tasks += task
        initiateLoadsForUnloadingTasks()
    }

    private fun findCachedIdentity(task: Task): Any? {
        for (identityUrl in task.identityUrls) {
            findCachedIdentity(task, identityUrl)?.let { return it }
        }
        return null
    }

    private fun findCachedIdentity(task: Task, identityUrl: String): Any? {
        val cachedIdentityFile = fileCache.findCachedIdentity(identityUrl, true) ?: return null
        val cachedIdentity = task.identityCtor(cachedIdentityFile.readBytes())
        // A cached file that no longer parses is deleted, so the next lookup falls through to a
        // download.
        if (cachedIdentity == null) {
            fileCache.deleteCachedIdentity(identityUrl)
            return null
        }
        taskLog(LogLevel.DEBUG, String.log("IdentityController: найден закэшированный файл объекта для $identityUrl"))
        return cachedIdentity
    }

    private fun isLoadingFile(fileUrl: String): Boolean {
        for (loading in loads) {
            if (loading.fileUrl == fileUrl) {
                return true
            }
        }
        return false
    }

    /**
     * Callers check isLoadingFile first, which keeps one Load per URL.
     */
    private fun loadIdentityFile(fileUrl: String, identityCtor: (ByteArray) -> Any?) {
        assert(!isLoadingFile(fileUrl))
        val load = Load(fileUrl)
        loads += load
        val wload by weak(load)
        load.loading = identityLoader.downloadFile(fileUrl) { result ->
            tasksQueue.invoke {
                val load = wload
                // The result is handled only if this load is still in loads. A load that
                // dropUnreferencedLoads removed is ignored, as is a second callback.
                if (load !== null && load.let { if (loads.remove(load)) load else null } != null) {
                    val loadedIdentityFile = result.valueOrNull
                    if (loadedIdentityFile == null) {
                        taskLog(LogLevel.WARNING, String.log("IdentityController: не удалось загрузить файл объекта $fileUrl"))
                        handleLoadsIdentityFailure(fileUrl)
                    } else {
                        taskLog(LogLevel.DEBUG, String.log("IdentityController: загружен файл объекта $fileUrl"))
                        handleLoadedIdentity(loadedIdentityFile, fileUrl, identityCtor)
                    }
                }
            }
        }
    }

    private fun handleLoadedIdentity(loadedIdentityFile: File, identityUrl: String, identityCtor: (ByteArray) -> Any?) {
        // The parse uses the identityCtor of the task that started this load, even though every
        // task listing the URL receives the result.
        val identity = identityCtor(loadedIdentityFile.readBytes())
        if (identity == null) {
            taskLog(LogLevel.WARNING, String.log("IdentityController: ошибка при обработке файла объекта $identityUrl"))
            loadedIdentityFile.delete()
            handleLoadsIdentityFailure(identityUrl)
            return
        }
        // The file is moved into the cache inside runCatching and renameTo's result is not
        // checked. Tasks still complete with the parsed identity when the move fails.
        val cachedIdentityFile = fileCache.prepareCachedIdentity(identityUrl)
        runCatching {
            cachedIdentityFile.delete()
            loadedIdentityFile.renameTo(cachedIdentityFile)
        }
        // Completes every pending task that lists this URL, even when a different URL was driving
        // that task.
        tasks.removeAll { task ->
            if (task.identityUrls.indexOf(identityUrl) < 0) {
                return@removeAll false
            }
            task.completionHandler(identity)
            return@removeAll true
        }
        // Tasks just completed may have referenced other in-flight URLs, and those loads are
        // closed here.
        dropUnreferencedLoads()
    }

    private fun handleLoadsIdentityFailure(identityUrl: String) {
        // Example: a task with URLs [a, b] and a fails. Its unchecked set becomes {b}, so it
        // stays, and the call below starts b. If b then fails, the set is empty and the task
        // completes with null.
        tasks.removeAll { task ->
            if (!task.uncheckedUrls.remove(identityUrl)) {
                return@removeAll false
            }
            if (task.uncheckedUrls.isNotEmpty()) {
                return@removeAll false
            }
            task.completionHandler(null)
            return@removeAll true
        }
        initiateLoadsForUnloadingTasks()
    }

    private fun initiateLoadsForUnloadingTasks() {
        for (task in tasks) {
            // A task waits whenever any of its URLs is already loading, even one started by
            // another task. With task1 [a] and task2 [a, b], task2 waits on a.
            val alreadyLoadingUrl = task.identityUrls.firstOrNull { isLoadingFile(it) }
            if (alreadyLoadingUrl != null) {
                continue
            }
            val loadUrl = task.uncheckedUrls.firstOrNull()
            if (loadUrl != null) {
                loadIdentityFile(loadUrl, task.identityCtor)
            }
        }
    }

    private fun dropUnreferencedLoads() {
        // Closes the download of any URL that no pending task still lists.
        loads.removeAll { load ->
            if (existsTask(load.fileUrl)) {
                return@removeAll false
            }
            load.loading?.close()
            return@removeAll true
        }
    }

    private class Task(
        val identityCtor: (ByteArray) -> Any?,
        val identityUrls: List<String>,
        val completionHandler: (Any?) -> Unit,
    ): AutoCloseable {
        var closeHandler: (() -> Unit)? = null
        /**
         * URLs of this task that have not failed yet; the task completes with null once this set
         * empties.
         */
        var uncheckedUrls = mutableSetOf<String>()

        override fun close() {
            closeHandler?.invoke()
        }
    }

    /**
     * One in-flight download per URL; loading is the handle returned by downloadFile, and closing
     * it stops that download.
     */
    private data class Load(
        val fileUrl: String,
        var loading: AutoCloseable? = null,
    )
}

/**
 * Passes the URL's last path segment, or an empty string when it has none, together with the md5
 * of the URL.
 */
internal fun FileCache.prepareCachedIdentity(identityUrl: String): File = prepareCachedFile(
    Uri.parse(identityUrl).lastPathSegment ?: "", identityUrl.md5
)

/**
 * Looks up the file by the same md5 of the URL that the other two helpers use.
 */
internal fun FileCache.findCachedIdentity(identityUrl: String, modificate: Boolean = false): File? = findCachedFile(
    identityUrl.md5, modificate
)

internal fun FileCache.deleteCachedIdentity(identityUrl: String) {
    deleteCachedFile(identityUrl.md5)
}
