/*
 * Wraps asset paths as resource accessors: the path forms expand directories to all files beneath
 * them, while accessFile treats its path as a single file.
 */
package iit.trustx.helper

import android.content.res.AssetManager
import iit.trustlib.kotlin.ResourceAccess
import iit.trustlib.kotlin.ResourcesAccess

@Suppress("unused")
internal fun AssetManager.access(paths: List<String>): ResourcesAccess =
	AssetFilesAccess(this, paths)

@Suppress("unused")
internal fun AssetManager.access(path: String) = access(listOf(path))

@Suppress("unused")
internal fun AssetManager.accessFile(filePath: String): ResourceAccess =
	AssetFileAccess(this, filePath)
