/*
 * Hands out files inside one folder and wipes the whole folder, both at construction and at close,
 * when clearOnClose is set or the files in it exceed maxSizeBytes. getFile only builds a path and
 * creates nothing.
 */
package iit.trusttool

import iit.trustlib.helper.toShortString
import iit.trustlib.tool.TempFileDispatcher
import java.io.File
import java.util.UUID
import kotlin.io.deleteRecursively

class TempFileDispatcherImpl(
    val folder: File,
    val maxSizeBytes: Long = 0L,
    val clearOnClose: Boolean = false,
) : TempFileDispatcher {

    init {
        if (needsClearFiles()) {
            folder.deleteRecursively()
        }
        folder.mkdirs()
    }

    override fun close() {
        if (needsClearFiles()) {
            folder.deleteRecursively()
        }
    }

    override fun getFile(name: String?): File {
        return File(folder, name ?: UUID.randomUUID().toShortString(true))
    }

    private fun needsClearFiles(): Boolean {
        if (clearOnClose) {
            return true
        }
        if (maxSizeBytes <= 0) {
            return false
        }
        // On a walk error the size counted so far is kept.
        var sizeBytes = 0L
        try {
            for (file in folder.walk()) {
                if (file.isFile) {
                    sizeBytes += file.length()
                }
            }
        } catch (e: Throwable) {
        }
        // The comparison is strict: with a 100-byte limit, files of 60 and 50 bytes (110) trigger
        // a wipe, while exactly 100 does not. A limit of 0 or less disables the check.
        return maxSizeBytes < sizeBytes
    }
}
