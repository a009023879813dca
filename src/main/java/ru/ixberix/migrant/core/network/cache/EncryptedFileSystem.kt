/*
 * Encrypts OkHttp disk cache files at rest by wrapping the platform file system. Each non-journal
 * file is written through a cipher sink and read through a cipher source. Both are built by the
 * CipherProvider with an IV taken from the file name. Journal files pass through as plain bytes,
 * and delete, rename, exists and size go straight to FileSystem.SYSTEM.
 */
package ru.ixberix.migrant.core.network.cache

import java.io.File
import javax.crypto.spec.IvParameterSpec
import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.io.FileSystem
import okio.Sink
import okio.Source
import okio.cipherSink
import okio.cipherSource
import org.lighthousegames.logging.logging
import ru.obvera.cache.CipherProvider
import ru.obvera.cache.getIvFromFileName

internal class EncryptedFileSystem(private val cipherProvider: CipherProvider) : FileSystem {

    /**
     * Prefix match, so any file whose name merely starts with the journal name is also left
     * unencrypted, not only the exact journal file.
     */
    private fun isJournal(file: File): Boolean {
        return file.name.startsWith(DiskLruCache.JOURNAL_FILE)
    }

    // The ".tmp" suffix is dropped so a temporary file uses the same IV as its final file
    private fun getIv(file: File): IvParameterSpec {
        return File(file.parentFile, file.name.removeSuffix(".tmp")).getIvFromFileName()
    }

    /**
     * Opens the underlying file first, then wraps it; a failure while creating the encrypt cipher
     * is logged and rethrown to the caller.
     */
    override fun sink(file: File): Sink {
        val sink = defaultFileSystem.sink(file)
        if (isJournal(file)) {
            return sink
        }
        return runCatching {
            sink.cipherSink(cipherProvider.createEncryptCipher(getIv(file)))
        }.onFailure {
            logging().e(it, "EncryptedFileSystem/sink") {}
        }.getOrThrow()
    }

    /**
     * Non-journal files throw IllegalStateException here, so an encrypted file can only be written
     * whole through sink.
     */
    override fun appendingSink(file: File): Sink {
        check(isJournal(file)) {
            "Can't use appendingSink on encrypted file"
        }
        return defaultFileSystem.appendingSink(file)
    }

    override fun source(file: File): Source {
        val source = defaultFileSystem.source(file)
        if (isJournal(file)) {
            return source
        }
        return runCatching {
            source.cipherSource(cipherProvider.createDecryptCipher(getIv(file)))
        }.onFailure {
            logging().e(it, "EncryptedFileSystem/source") {}
        }.getOrThrow()
    }

    override fun delete(file: File) {
        defaultFileSystem.delete(file)
    }

    override fun deleteContents(directory: File) {
        defaultFileSystem.deleteContents(directory)
    }

    override fun exists(file: File): Boolean {
        return defaultFileSystem.exists(file)
    }

    /**
     * Moves bytes without re-encrypting; this works because getIv gives a name with ".tmp" and the
     * same name without it one IV.
     */
    override fun rename(from: File, to: File) {
        defaultFileSystem.rename(from, to)
    }

    override fun size(file: File): Long {
        return defaultFileSystem.size(file)
    }

    private companion object {
        val defaultFileSystem: FileSystem = FileSystem.SYSTEM
    }
}
