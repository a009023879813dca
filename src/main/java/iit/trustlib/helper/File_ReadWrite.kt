/*
 * Reads at most a given number of characters from a file. The public extension opens a decoding
 * reader, and private helpers copy chunks from it into a string buffer until the limit or the end
 * of the stream.
 */
package iit.trustlib.helper

import java.io.File
import java.io.Reader
import java.io.StringWriter
import java.io.Writer
import java.nio.charset.Charset

/**
 * Returns null instead of throwing if opening, decoding or reading fails, because runCatching
 * wraps the whole read.
 */
fun File.readText(length: Long, charset: Charset, bufferSize: Int = DEFAULT_BUFFER_SIZE): String? {
    return runCatching {
        inputStream().reader(charset).use { text ->
            return@runCatching text.readText(length, bufferSize)
        }
    }.getOrNull()
}

private fun Reader.readText(length: Long, bufferSize: Int = DEFAULT_BUFFER_SIZE): String {
    val buffer = StringWriter()
    copyTo(buffer, length, bufferSize)
    return buffer.toString()
}

private fun Reader.copyTo(out: Writer, length: Long, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var readlen = 0L
    var charsCopied = 0L
    // The buffer is the smaller of length and bufferSize, so length 100 with the default size
    // allocates only 100 chars.
    val buffer = CharArray(minOf(length, bufferSize * 1L).toInt()) //allocate the buffer
    readlen = read(buffer, 0, buffer.size).toLong()
    while (readlen >= 0) {
        out.write(buffer, 0, readlen.toInt())
        charsCopied += readlen
        if(charsCopied >= length)
            break;
        // Each later read asks only for what is still missing, so the total copied never exceeds
        // length.
        val len = minOf(length - charsCopied, buffer.size * 1L).toInt()
        readlen = read(buffer, 0, len).toLong() //read more
    }
    return charsCopied
}
