/*
 * A remote file can be downloaded, and its state observers receive Cached with a local file,
 * NonCached, Download with its load state, or Unavailable.
 */
package iit.trustlib.kotlin

import java.io.File

interface RemoteFile : Hashable {
    fun download(redownload: Boolean = false)
    /**
     * Only code in this module can build Cached or Download values.
     */
    sealed interface State {
        @JvmInline
        value class Cached internal constructor(val file: File) : State
        data object NonCached : State {
            override fun toString(): String = "NonCached"
        }

        @JvmInline
        value class Download internal constructor(val loadState: FileLoadState) : State
        data object Unavailable : State {
            override fun toString(): String = "Unavailable"
        }
    }

    fun addStateObserver(
        queue: DispatchQueue? = null,
        handler: (State) -> Unit
    ): AutoCloseable
}
