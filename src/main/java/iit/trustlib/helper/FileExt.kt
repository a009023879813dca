/*
 * Helpers that list every regular file under a tree, resolve a child path, and open an appending
 * or truncating output stream.
 */
package iit.trustlib.helper

import java.io.File
import java.io.FileOutputStream

/**
 * Null when the walk throws.
 */
val File.allFiles get() = kotlin.runCatching {
    walk().mapNotNull { if (!it.isFile) null else it }.toList()
}.getOrNull()

fun File.getChild(childName: String) = File(this, childName)

fun File.outputStream(append: Boolean = false) = FileOutputStream(this, append)
