package idpoint.impl_common.helper

import idpoint.domain.idpoint.IDPointDocumentWithSigningInfo
import iit.trustlib.kotlin.RemoteFile
import java.io.File

/**
 * Caches files of [documentsWithSigning].
 *
 * @param redownload If true, then download the files regardless of whether they are cached
 * or not.
 * @param cachingComplete Invoked when the caching is complete.
 */
class DocumentsCacher(
    val documentsWithSigning: List<IDPointDocumentWithSigningInfo>,
    redownload: Boolean = false,
    private val cachingComplete: () -> Unit,
) : AutoCloseable {
    /**
     * Once set by close, no completion result is reported, even if files finish later.
     */
    private var invalidated = false

    private data class FileInfo(
        var isLoadComplete: Boolean = false,
        var cachedFile: File? = null,
        var observer: AutoCloseable? = null,
    )

    /**
     * True if all files successfully cached, false if not, and null if caching is not completed.
     */
    var isCachingCompleted: Boolean? = null
        set(value) {
            field = value
            // Invoked on every assignment, but checkFiles assigns at most once.
            cachingComplete()
        }

    private val files = mutableMapOf<RemoteFile, FileInfo>()
    /**
     * Guards checkFiles until all entries exist. Without it, an observer firing during init could
     * report completion on a partial map.
     */
    private var filesInitialized = false

    /**
     * Gets cached file of [remoteFile].
     *
     * @return A cached file or null if caching is not completed or unsuccessful.
     */
    fun cachedFile(remoteFile: RemoteFile) = files[remoteFile]?.cachedFile

    override fun close() {
        if (invalidated) return
        invalidated = true

        files.forEach { (_, fileInfo) ->
            fileInfo.observer?.close()
            fileInfo.observer = null
        }
    }

    private fun update(remoteFile: RemoteFile, state: RemoteFile.State) {
        val filesEntry = files[remoteFile] ?: return

        when (state) {
            // Intermediate states leave the entry incomplete and its observer still attached.
            RemoteFile.State.NonCached -> return

            is RemoteFile.State.Download -> return

            is RemoteFile.State.Cached -> {
                filesEntry.cachedFile = state.file
            }
            RemoteFile.State.Unavailable -> {
                filesEntry.cachedFile = null
            }
        }

        filesEntry.isLoadComplete = true
        filesEntry.observer?.close()
        filesEntry.observer = null

        checkFiles()
    }

    private fun checkFiles() {
        if (filesInitialized.not()) return

        var isCachedCompletedSuccessfully = true

        for ((_, fileInfo) in files) {
            // Any unfinished file earlier in the scan means the result is not known yet.
            if (fileInfo.isLoadComplete.not()) return

            if (fileInfo.cachedFile == null) {
                isCachedCompletedSuccessfully = false
                // A failed file ends the scan, so false can be reported while later files are
                // still loading.
                break
            }
        }

        if (invalidated) return
        // The result is reported only once.
        if (isCachingCompleted != null) return

        isCachingCompleted = isCachedCompletedSuccessfully
    }

    init {
        documentsWithSigning.forEach { (document, _) ->
            if (files[document.file] == null) {
                document.file.download(redownload)

                FileInfo().apply {
                    // Stored before the observer is added, so an immediate state callback finds
                    // this entry.
                    files[document.file] = this
                    observer = document.file.addStateObserver { update(document.file, it) }

                    // the file state could be changed when the addStateObserver method is invoked
                    if (isLoadComplete) {
                        observer?.close()
                        observer = null
                    }
                }
            }
        }

        filesInitialized = true

        // With no documents, this reports true from inside the constructor.
        checkFiles()
    }
}
