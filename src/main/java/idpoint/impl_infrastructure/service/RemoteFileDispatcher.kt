/*
 * Holds the download and cache state shared by every RemoteFileImpl handle for one path, and fans
 * state changes out to the handles still alive.
 */
package idpoint.impl_infrastructure.service

import iit.trustlib.kotlin.FileLoadState
import iit.trustlib.kotlin.RemoteFile
import java.io.File
import java.lang.ref.WeakReference

internal class RemoteFileDispatcher{
    val remoteFiles = ArrayList<WeakReference<RemoteFileImpl>>()

    var cachedFile:File? = null
    var downloadState:FileLoadState? = null
    var downloadFailed = false
    var downloadRequest:AutoCloseable? = null

    /**
     * A cached file wins over an ongoing download, which wins over the failed flag; with none of
     * them set, the state is NonCached.
     */
    val fileState:RemoteFile.State get() {
        cachedFile?.let { cachedFile->
            return RemoteFile.State.Cached(cachedFile)
        }
        downloadState?.let { downloadState->
            return RemoteFile.State.Download(downloadState)
        }
        if(downloadFailed) return RemoteFile.State.Unavailable
        return RemoteFile.State.NonCached
    }

    fun updateFileState():RemoteFile.State{
        val newState = fileState
        // Handles already collected are skipped, and each observer gets the same snapshot on its
        // own queue.
        remoteFiles.forEach { ref->
            val remoteFile = ref.get() ?: return@forEach
            remoteFile.stateObservers.forEach { observer->
                observer.updateState(newState)
            }
        }
        return newState
    }
}
