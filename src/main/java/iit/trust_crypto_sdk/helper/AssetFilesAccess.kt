/*
 * Exposes every file under a list of asset paths as a sequence of single-file accessors that open
 * streams only when accessed.
 */
package iit.trust_crypto_sdk.helper

import android.content.res.AssetManager
import iit.trustlib.kotlin.ResourceAccess
import iit.trustlib.kotlin.ResourcesAccess

internal data class AssetFilesAccess(
    val assetManager: AssetManager,
    val filePaths: List<String>,
) : ResourcesAccess {

    override fun iterator(): Iterator<ResourceAccess> {
        return AssetFileIterator()
    }

    private inner class AssetFileIterator : Iterator<AssetFileAccess> {
        /**
         * The whole file list is built when the iterator is created, so each new iteration walks
         * the asset tree again.
         */
        private val fileListIterator = assetManager.recursiveFileList(filePaths).iterator()

        override fun next(): AssetFileAccess {
            return AssetFileAccess(assetManager, fileListIterator.next())
        }

        override fun hasNext(): Boolean {
            return fileListIterator.hasNext()
        }
    }
}
