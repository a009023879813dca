/*
 * Exposes every file found under the given asset paths as a series of single-file accessors, one
 * for each listed file.
 */
package iit.trustx.helper

import android.content.res.AssetManager
import iit.trustlib.kotlin.ResourceAccess
import iit.trustlib.kotlin.ResourcesAccess

internal data class AssetFilesAccess(
	val assetManager: AssetManager, val filePaths: List<String>
): ResourcesAccess {

	private inner class AssetFileIterator: Iterator<AssetFileAccess> {
		/**
		 * The whole asset tree is walked again each time an iterator is created, so each pass sees
		 * a fresh listing that is built up front.
		 */
		private val fileListIterator = assetManager.recursiveFileList(filePaths).iterator()
		override fun next(): AssetFileAccess =
			AssetFileAccess(assetManager, fileListIterator.next())
		override fun hasNext(): Boolean = fileListIterator.hasNext()
	}

	override fun iterator(): Iterator<ResourceAccess> = AssetFileIterator()
}
