/*
 * Implements a cache that holds and stores nothing. It reports zero sizes, no cipher and no files,
 * and each read, write, delete or clear returns a failed Result whose message is the class name.
 */
package ru.obvera.cache.internal

import java.io.File
import java.io.Reader
import java.io.Writer
import ru.obvera.cache.CacheStorage
import ru.obvera.cache.CipherProvider

/**
 * Пустой кеш, для ситуации если не удалось создать/получить ранее созданный.
 *
 * @property path Путь к кешу.
 */
internal class EmptyCache(override val path: File) : CacheStorage {
    override val maxSize: Long = 0
    override val currentSize: Long = 0
    override val cipherProvider: CipherProvider? = null

    override fun isFileExists(fileName: String): Boolean {
        return false
    }

    /**
     * The block is never called, so callers see only the failure.
     */
    override fun readFile(fileName: String, block: (Reader) -> Unit): Result<Unit> {
        return Result.failure(Exception(EmptyCache::class.simpleName))
    }

    override fun writeFile(fileName: String, block: (Writer) -> Unit): Result<Unit> {
        return Result.failure(Exception(EmptyCache::class.simpleName))
    }

    override fun deleteFile(fileName: String): Result<Boolean> {
        return Result.failure(Exception(EmptyCache::class.simpleName))
    }

    override fun clear(): Result<Boolean> {
        return Result.failure(Exception(EmptyCache::class.simpleName))
    }
}
