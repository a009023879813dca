/*
 * Searches a file's raw bytes for the annotations tag, reading at most about 3 MiB in 8 KiB
 * chunks. It gives a cheap answer to whether a PDFBox parse is worth doing.
 */
@file:JvmName("PdfDecoderKt")

package iit.trustpdf

import java.io.File
import java.util.Collections

private const val ANNOTS = "/Annots"

internal fun File.existsAnnotsPdfTag(): Boolean {
	val MAX_FIND = 3 * 1024 * 1024

	val ANNOTS_SIGN = ANNOTS.map { it.code.toByte() }
	val findSize = ANNOTS_SIGN.size
	val bufferSize = 8 * 1024
	val tail = findSize - 1
	var countReads = 0
	var offBuf = 0
	var buffer = ByteArray(bufferSize)
	val buffL = buffer.asList()
	return inputStream().buffered().use {
		while (countReads < MAX_FIND) {
			val readl = bufferSize - offBuf
			val read = it.read(buffer, offBuf, readl)
			if (read <= 0) break
			countReads += read
			if (read < readl) {
				// The unfilled rest of a short read is zeroed, so bytes from an earlier read
				// cannot form a match.
				buffer.fill(0, offBuf + read)
			}
			val index = Collections.indexOfSubList(buffL, ANNOTS_SIGN)
			if (index > 0) {
				return@use true
			}
			offBuf += read
			if (offBuf < findSize) continue
			// carry the last bytes over so a tag split between reads is still found
			for (i in 0..tail) {
				buffer[i] = buffer[offBuf - tail + i - 1]
			}
			// The next read appends after the seven kept bytes, leaving 8185 bytes of room.
			offBuf = findSize
		}
		return@use false
	}
}
