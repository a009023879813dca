/*
 * Declares a single operation that clears the remote file cache.
 */
package idpoint.domain_presentation.instrument

interface RemoteFileCacheInstrument {
    fun clearFileCache()
}
