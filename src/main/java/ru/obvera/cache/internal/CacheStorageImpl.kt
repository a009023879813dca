/*
 * Stores cache entries as files in one directory, with optional encryption. Each read or write
 * resolves the name through getFile and opens an Okio source or sink on it. When a CipherProvider
 * is present, it adds a cipher layer built with getIvFromFileName for that file. It then hands a
 * character Reader or Writer to the caller's block and closes the stream afterwards. Read, write,
 * delete and clear catch exceptions into a Result and log failures.
 */
package ru.obvera.cache.internal

import java.io.File
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.Reader
import java.io.Writer
import kotlin.io.deleteRecursively
import kotlin.io.walkTopDown
import okio.buffer
import okio.cipherSink
import okio.cipherSource
import okio.sink
import okio.source
import org.lighthousegames.logging.logging
import ru.obvera.cache.CacheStorage
import ru.obvera.cache.CipherProvider
import ru.obvera.cache.getIvFromFileName

@Suppress("FunctionName")
internal class CacheStorageImpl(
    override val path: File,
    override val maxSize: Long,
    override val cipherProvider: CipherProvider?
) : CacheStorage {

    /**
     * Walks the whole directory tree on every access and sums the lengths of regular files only.
     */
    override val currentSize
        get() = path.walkTopDown().filter(File::isFile).sumOf(File::length)

    // Rejects names that would resolve outside the cache directory
    private fun getFile(fileName: String): File {
        return File(path, fileName).also {
            // A name with separators, such as sub/a, gets a different parent and throws
            // IllegalStateException; the Result-returning methods turn this into a failure, while
            // isFileExists lets it propagate.
            check(it.parentFile == path) { "Invalid file name: $fileName" }
        }
    }

    override fun isFileExists(fileName: String): Boolean {
        return getFile(fileName).exists()
    }

    override fun readFile(fileName: String, block: (Reader) -> Unit): Result<Unit> {
        return runCatching {
            InputStreamReader(
                getFile(fileName).run {
                    source().let { source ->
                        cipherProvider?.run {
                            source.cipherSource(createDecryptCipher(ivSpec = getIvFromFileName())).buffer()
                        } ?: source.buffer()
                    }.inputStream()
                }
            ).use(block)
        }.onFailure { logger.error(it) { "Can't read file [$path/$fileName]" } }
    }

    override fun writeFile(fileName: String, block: (Writer) -> Unit): Result<Unit> {
        return runCatching {
            OutputStreamWriter(
                getFile(fileName).also { path.mkdirs() }.run {
                    sink().let { sink ->
                        cipherProvider?.run {
                            // Uses the same getIvFromFileName source as readFile, so a file
                            // written here decrypts on read.
                            sink.cipherSink(createEncryptCipher(ivSpec = getIvFromFileName())).buffer()
                        } ?: sink.buffer()
                    }.outputStream()
                }
            ).use(block)
        }.onFailure { logger.error(it) { "Can't write file [$path/$fileName]" } }
    }

    override fun deleteFile(fileName: String): Result<Boolean> {
        return runCatching {
            getFile(fileName).delete()
        }.onFailure { logger.error(it) { "Can't delete file [$path/$fileName]" } }
    }

    override fun clear(): Result<Boolean> {
        return runCatching {
            // This removes the directory as well as its contents; the next writeFile recreates it.
            path.deleteRecursively()
        }.onFailure { logger.error(it) { "Can't delete cache dir [$path]" } }
    }

    internal companion object {
        private val logger = logging("CacheStorageImpl")
    }
}
