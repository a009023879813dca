/*
 * Collects the file paths under the given asset paths by walking directories depth first, adding
 * results in path order and then listing order.
 */
package iit.trustx.helper

import android.content.res.AssetManager
import java.io.File

@Suppress("unused")
internal fun AssetManager.recursiveFileList(paths: List<String>): List<String> {
	val files = mutableListOf<String>()
	for(path in paths)
		this.recursiveFileList(path, files)
	return files
}

@Suppress("unused")
internal fun AssetManager.recursiveFileList(path: String): List<String> =
	recursiveFileList(listOf(path))

private fun AssetManager.recursiveFileList(path: String, toList: MutableList<String>) {
	// A null listing adds nothing for this path.
	val fileNames: Array<String?> = this.list(path) ?: return
	if(fileNames.isEmpty()) {
		// An empty listing is taken as a file.
		toList.add(path); return
	}
	for(name in fileNames)
		// Child paths are joined with File.separator, so "a" and "b.txt" give "a/b.txt".
		this.recursiveFileList("$path${File.separator}$name", toList)
}
