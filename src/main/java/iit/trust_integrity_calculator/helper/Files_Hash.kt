/*
 * Streams file contents to a hash callback in chunks, reusing one buffer for every file in the
 * list. APK files are read as ZIP archives, and only entries passing the filter are fed, in
 * archive order. Bytes from consecutive files go out with no names or separators, so list order
 * shapes the hash. The callback must consume each chunk before returning, since the next read
 * overwrites the buffer.
 */
package iit.trust_integrity_calculator.helper

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

/**
 * 4 × 1024 × 1024 = 4,194,304 bytes, used as both the read buffer size and the BufferedInputStream
 * size.
 */
private const val BUFFER_LENGTH: Int = 1024 * 1024 * 4

fun List<File>.collectApkFilesContentForHash(dataReceive: (buffer: ByteArray, length: Int?) -> Unit) {
    var fileBuffer: ByteArray = ByteArray(BUFFER_LENGTH)
    this.forEach { file ->
        collectApkFileContentForHash(file, fileBuffer, dataReceive)
    }
}

private fun collectApkFileContentForHash(file: File, buffer: ByteArray, dataReceive: (buffer: ByteArray, length: Int?) -> Unit) {
    ZipInputStream(BufferedInputStream(FileInputStream(file), BUFFER_LENGTH)).use { zipInputStream ->
        var zipEntry: ZipEntry? = zipInputStream.nextEntry
        while (zipEntry != null) {
            if (zipEntry.isParticipateInHashCalculating) {
                var len: Int = 0
                // ZipInputStream.read returns -1 at the end of the current entry, which ends the
                // loop; each chunk goes out with its real length, which may be below the buffer
                // size.
                while (zipInputStream.read(buffer).also {
                    len = it
                } >= 0) {
                    dataReceive.invoke(buffer, len)
                }
            }

            zipEntry = zipInputStream.nextEntry
        }
    }
}

/**
 * Skips directories, the signing files (.RSA, .SF, MANIFEST.MF) and a few fixed entry names.
 */
private val ZipEntry.isParticipateInHashCalculating: Boolean
    get() = when {
        this.isDirectory -> false //TODO: или считать хэш от имени?

        this.name == "AndroidManifest.xml" -> false
        this.name == "res/xml/splits0.xml" -> false
        this.name == "stamp-cert-sha256" -> false
        this.name == "resources.arsc" -> false

        this.name.endsWith(".RSA") -> false
        this.name.endsWith(".SF") -> false
        this.name.endsWith("MANIFEST.MF") -> false

        this.name.startsWith("assets/dexopt") -> false

        else -> true
    }


@Suppress("NestedBlockDepth")
fun List<File>.collectPlainFilesContentForHash(dataReceive: (buffer: ByteArray, length: Int?) -> Unit) {
    var fileBuffer: ByteArray = ByteArray(BUFFER_LENGTH)
    this.forEach { file ->
        if (file.exists()) {
            // A file that throws while being read is ignored, so the remaining files are still
            // fed.
            try{
                collectPlainFileContentForHash(file, fileBuffer, dataReceive)
            }
            catch (th: Throwable){
                //nothing to do
            }
        }
    }
}

private fun collectPlainFileContentForHash(file: File, buffer: ByteArray, dataReceive: (buffer: ByteArray, length: Int?) -> Unit) {
    BufferedInputStream(FileInputStream(file), BUFFER_LENGTH).use { inputStream ->
        var len: Int = 0
        while (inputStream.read(buffer).also {
            len = it
        } >= 0) {
            dataReceive.invoke(buffer, len)
        }
    }
}
