/*
 * Feeds byte arrays, strings, files and parcel file descriptors into a HashCalculator. Its
 * calculate takes a producer lambda and gives it a dataReceive callback. In-memory inputs are
 * delivered in one call with a null length. Files and descriptors are streamed as chunks, each
 * passed with the count of bytes read.
 */
package iit.trustlib.helper

import android.os.ParcelFileDescriptor
import iit.trustlib.kotlin.HashCalculator
import java.io.File
import java.nio.charset.Charset

internal fun HashCalculator.calculate(data: ByteArray): ByteArray {
    return calculate { dataReceive ->
        dataReceive(data, null)
    }
}

internal fun HashCalculator.calculate(string: String, charset: Charset =  Charsets.UTF_8): ByteArray {
    return calculate { dataReceive ->
        dataReceive(string.toByteArray(charset), null)
    }
}

private fun collectFileContentForHash(file: File, dataReceive: (ByteArray, Int?) -> Unit) {
    // 4 shl 20 is 4,194,304 bytes, used for both the stream buffer and the read array.
    val totalBufferSize = 4 shl 20
    file.inputStream().buffered(totalBufferSize).use { bufferedStream ->
        val buffer = ByteArray(totalBufferSize)
        while (true) {
            val length = bufferedStream.read(buffer).takeIf { it >= 0 } ?: break
            // The same array is reused for every chunk, so only its first length bytes are valid,
            // and the receiver must consume them before the next read overwrites them.
            dataReceive(buffer, length)
        }
    }
}

internal fun HashCalculator.calculate(file: File): ByteArray {
    return calculate { dataReceive ->
        collectFileContentForHash(file, dataReceive)
    }
}

private fun collectFileContentForHash(fileDescriptor: ParcelFileDescriptor, dataReceive: (ByteArray, Int?) -> Unit)
{
    val totalBufferSize = 4 shl 20
    // Closing this stream also closes the descriptor, so the descriptor can't be used again after
    // hashing.
    ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor).use { bufferedStream ->
        val buffer = ByteArray(totalBufferSize)
        while (true) {
            val length = bufferedStream.read(buffer).takeIf { it >= 0 } ?: break
            dataReceive(buffer, length)
        }
    }
}

internal fun HashCalculator.calculate(fileDescriptor: ParcelFileDescriptor): ByteArray
{
    return calculate { dataReceive ->
        collectFileContentForHash(fileDescriptor, dataReceive)
    }
}
