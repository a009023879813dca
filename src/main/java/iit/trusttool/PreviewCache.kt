/*
 * Caches image previews in a memory map backed by one file per key in cacheDirectory. A lookup
 * tries memory first and then loads the file through previewBuilder. File modification times act
 * as last-use stamps, which clean uses to evict files first by age and then by total size.
 */
package iit.trusttool

import iit.trustlib.helper.getChild
import iit.trustlib.kotlin.Preview
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

public class PreviewCache<ImagePreview : Preview>(
    private val cacheDirectory: File,
    private val previewBuilder: (ByteArray) -> ImagePreview,
) {
    /**
     * A value of zero or less turns off the size limit in clean.
     */
    public var maxSizeBytes: Int = 0
    //  7 days
    public var maxAgeMillis: Long = 1000L * 60L * 60L * 24L * 7L

    private val memory = LinkedHashMap<String, ImagePreview>()
    private val memoryLock = ReentrantLock()

    init {
        cacheDirectory.mkdirs()
    }

    public fun preview(key: String, onlyMemory: Boolean = false): ImagePreview? {
        val cacheFile = cacheDirectory.getChild(key)
        // A hit refreshes the file's timestamp so that clean treats the entry as recently used;
        // onlyMemory skips all disk access.
        return memoryLock.withLock { memory[key] }?.also {
            if (!onlyMemory) {
                cacheFile.setLastModified(System.currentTimeMillis())
            }
        }
        ?:if (onlyMemory) {
            null
        } else {
            val data = try {
                cacheFile.readBytes()
            } catch (ex: Throwable) {
                // A missing or unreadable file counts as a cache miss.
                return null
            }
            val imagePreview = previewBuilder(data)
            cacheFile.setLastModified(System.currentTimeMillis())
            memoryLock.withLock { memory[key] = imagePreview }
            imagePreview
        }
    }

    public fun cachePreview(preview: ImagePreview?, key: String) {
        memoryLock.withLock {
            if (preview != null) memory[key] = preview else memory.remove(key)
        }
        val cacheFile = cacheDirectory.getChild(key)
        if (preview == null) {
            cacheFile.delete()
        } else {
            // writeBytes throws an IOException to the caller after the memory entry has already
            // been set.
            cacheFile.writeBytes(preview.rawData)
        }
    }

    public fun clean() {
        val filesToRemove = mutableListOf<File>()
        val cacheFiles = mutableListOf<File>()
        var currentSizeBytes = 0L
        val minDateToKeep = System.currentTimeMillis() - this.maxAgeMillis
        cacheDirectory.listFiles()?.forEach { file ->
            if (!file.isDirectory) {
                // Files last touched at or before now minus maxAgeMillis are always removed; the
                // remaining files count toward the size total.
                if (file.lastModified() <= minDateToKeep) {
                    filesToRemove.add(file)
                } else {
                    currentSizeBytes += file.length()
                    cacheFiles.add(file)
                }
            }
        }
        val maxSizeBytes = this.maxSizeBytes
        if ((maxSizeBytes > 0) && (maxSizeBytes < currentSizeBytes)) {
            if (cacheFiles.size > 1) {
                // Files are removed oldest first. With a 100-byte limit and files of 60 (oldest),
                // 50 and 30 bytes, the 140-byte total drops to 80 after the 60-byte file is
                // removed, and the loop stops.
                cacheFiles.sortBy { it.lastModified() }
            }
            for (file in cacheFiles) {
                filesToRemove.add(file)
                currentSizeBytes -= file.length()
                if (currentSizeBytes <= maxSizeBytes) {
                    break
                }
            }
        }
        for (file in filesToRemove) {
            file.delete()
        }
    }

    /**
     * Unlike clean, this also clears the memory map. Each listed entry is deleted with
     * File.delete, which does not recurse into directories.
     */
    public fun empty(onlyMemory: Boolean = false) {
        memoryLock.withLock {
            memory.clear()
        }
        if (onlyMemory) {
            return
        }
        cacheDirectory.listFiles()?.forEach { file ->
            file.delete()
        }
    }
}
