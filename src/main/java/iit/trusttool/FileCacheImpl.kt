/*
 * Keeps cached files on disk, each inside a subdirectory named by its key, and uses that
 * subdirectory's modification time as the entry's age. Preparing a key wipes and recreates its
 * directory, and lookups can refresh the timestamp. clean() removes entries older than
 * maxAgeMillis and then, if a positive size limit is exceeded, the oldest remaining entries until
 * the total fits. Only the first regular file in each key directory is counted or returned.
 */
package iit.trusttool

import iit.trustlib.tool.FileCache
import java.io.File

class FileCacheImpl(
    private val cacheDirectory: File,
    var maxAgeMillis: Long = 7 * 24 * 60 * 60 * 1000L,
    var maxSizeBytes: Long = 0,
): FileCache {

    init {
        // Failure is ignored; if the directory is missing, listFiles() returns null and clean()
        // and empty() return an empty list.
        try {
            cacheDirectory.mkdirs()
        } catch (_: Throwable) {
        }
    }

    override fun close() {
    }

    override fun prepareCachedFile(fileName: String, fileKey: String): File {
        val dirPath = File(cacheDirectory, fileKey)
        dirPath.apply {
            // Earlier content under this key is deleted first, so the caller gets an empty
            // directory stamped with the current time.
            prepareCachedDirectory()
        }
        return File(dirPath, fileName)
    }

    override fun findCachedFile(fileKey: String, modificate: Boolean): File? {
        val dirPath = File(cacheDirectory, fileKey)
        // Refreshing the timestamp keeps this entry from aging out in the next clean().
        if (modificate) {
            dirPath.apply {
                modificateCacheFile()
            }
        }
        return dirPath.findCachedFile()
    }

    override fun deleteCachedFile(fileKey: String) {
        try {
            val dirPath = File(cacheDirectory, fileKey)
            dirPath.deleteRecursively()
        } catch (_: Throwable) {
        }
    }

    override fun clean(exceptionFileKeys: List<String>): List<String> {
        val deleteFiles = mutableListOf<File>()
        val keepedFiles = mutableListOf<File>()
        var keepedFilesSize = 0L
        val cacheFilesMaxTimestamp = System.currentTimeMillis() - maxAgeMillis
        cacheDirectory.listFiles()?.let { cacheFiles ->
            for (cacheFile in cacheFiles) {
                // Loose files at the top level are skipped; only key directories are managed.
                if (cacheFile.isDirectory) {
                    val cacheFileKey = cacheFile.name
                    if (cacheFileKey.isNotEmpty() && !exceptionFileKeys.contains(cacheFileKey)) {
                        if (cacheFile.lastModified() <= cacheFilesMaxTimestamp) {
                            deleteFiles.add(cacheFile)
                        } else {
                            // A directory holding no regular file is neither deleted nor counted
                            // toward the size.
                            cacheFile.findCachedFile()?.let {
                                keepedFilesSize += it.length()
                                keepedFiles.add(cacheFile)
                            }
                        }
                    }
                }
            }
            // Over the size limit: drop the oldest entries until the rest fits
            if (maxSizeBytes >= 1 && keepedFilesSize > maxSizeBytes) {
                if (keepedFiles.size > 1) {
                    // Ascending order puts the oldest entries first, so they are dropped first.
                    keepedFiles.sortBy {
                        it.lastModified()
                    }
                }
                for (keepedFile in keepedFiles) {
                    deleteFiles.add(keepedFile)
                    // With a limit of 100 and entries of 60, 50 and 40 bytes from oldest to
                    // newest, the total of 150 drops to 90 after removing the first entry, and the
                    // loop stops.
                    val removeFileSize = keepedFile.findCachedFile()?.length() ?: 0
                    keepedFilesSize -= removeFileSize
                    if (keepedFilesSize <= maxSizeBytes) {
                        break
                    }
                }
            }
            // A name is reported for every directory whose deletion call did not throw, whatever
            // Boolean it returned.
            return deleteFiles.mapNotNull {
                try {
                    it.deleteRecursively()
                } catch (_: Throwable) {
                    null
                }?.let { _ ->
                    it.name.ifEmpty { null }
                }
            }
        }
        return listOf()
    }

    /**
     * Deletes every top-level entry, loose files included, and returns their names.
     */
    override fun empty(): List<String> {
        return cacheDirectory.listFiles()?.mapNotNull {
            try {
                it.deleteRecursively()
            } catch (_: Throwable) {
                null
            }?.let { _ ->
                it.name.ifEmpty { null }
            }
        } ?: listOf()
    }
}

private fun File.prepareCachedDirectory(): Boolean? {
    return try {
        deleteRecursively()
        mkdirs()
        setLastModified(System.currentTimeMillis())
    } catch (_: Throwable) {
        null
    }
}

private fun File.findCachedFile(): File? {
    return try {
        // first throws when no regular file exists; the catch below turns that into null.
        listFiles()?.first {
            it.isFile
        }
    } catch (_: Throwable) {
        null
    }
}

private fun File.modificateCacheFile(): Boolean? {
    return try {
        setLastModified(System.currentTimeMillis())
    } catch (_: Throwable) {
        null
    }
}
