/*
 * Expands asset paths into a flat list of file paths by depth-first descent, keeping the order in
 * which the asset manager lists children.
 */
package iit.trust_crypto_sdk.helper

import android.content.res.AssetManager
import java.io.File

internal fun AssetManager.recursiveFileList(paths: List<String>): List<String> {
    val toList = mutableListOf<String>()
    for (path in paths) {
        recursiveFileList(path, toList)
    }
    return toList
}

private fun AssetManager.recursiveFileList(path: String, toList: MutableList<String>) {
    // A null listing skips the path without adding anything.
    val list = list(path) ?: return
    // An asset path without children is treated as a file
    if (list.isEmpty()) {
        toList.add(path)
        return
    }
    for (item in list) {
        // Child paths are joined with File.separator, so folder "a" with child "b.txt" becomes
        // "a/b.txt".
        recursiveFileList("$path${File.separator}$item", toList)
    }
}
