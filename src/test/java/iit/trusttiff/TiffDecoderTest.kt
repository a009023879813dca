/*
 * Builds single-row RGB TIFF files in memory and checks page metadata, pixel colours, scaled
 * rendering of a PackBits strip, and reading a value stored outside its directory entry.
 */
package iit.trusttiff

import android.util.Size
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class TiffDecoderTest {

    /** A little-endian 8-bit RGB TIFF of [width] x 1 pixels with the given RGB bytes, uncompressed or as one PackBits literal run. */
    private fun rgbTiff(width: Int, rgb: ByteArray, packBits: Boolean = false): File {
        // A PackBits header byte n from 0 to 127 means the next n+1 bytes are literal, so 6 RGB
        // bytes get header 5.
        val strip = if (packBits) byteArrayOf((rgb.size - 1).toByte()) + rgb else rgb
        // Not a bit depth: this is the offset where the three 8-bit sample sizes are written,
        // right after the 8-byte header and the strip at offset 8. With 6 uncompressed bytes it is
        // 14.
        val bitsPerSample = 8 + strip.size
        val entries = listOf(
            intArrayOf(256, 3, 1, width), intArrayOf(257, 3, 1, 1), intArrayOf(258, 3, 3, bitsPerSample),
            intArrayOf(259, 3, 1, if (packBits) 32773 else 1), intArrayOf(262, 3, 1, 2), intArrayOf(273, 4, 1, 8),
            intArrayOf(277, 3, 1, 3), intArrayOf(279, 4, 1, strip.size)
        )
        // The directory follows those three shorts (6 bytes), so it sits at 20 in the uncompressed
        // example.
        val ifd = bitsPerSample + 6
        val buffer = ByteBuffer.allocate(ifd + 2 + entries.size * 12 + 4).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put('I'.code.toByte()).put('I'.code.toByte()).putShort(42).putInt(ifd).put(strip)
        repeat(3) { buffer.putShort(8) }
        buffer.putShort(entries.size.toShort())
        for ((tag, type, count, value) in entries) {
            buffer.putShort(tag.toShort()).putShort(type.toShort()).putInt(count)
            // A single SHORT sits in the first two bytes of the 4-byte value field; other entries
            // carry a 4-byte value or offset.
            if (type == 3 && count == 1) buffer.putShort(value.toShort()).putShort(0) else buffer.putInt(value)
        }
        // A zero next-directory offset ends the file after one page.
        buffer.putInt(0)
        return File.createTempFile("page", ".tif").apply { writeBytes(buffer.array()); deleteOnExit() }
    }

    @Test
    fun readsPagesAndRendersRgbPixels() {
        val file = rgbTiff(2, byteArrayOf(255.toByte(), 0, 0, 0, 0, 255.toByte()))

        assertEquals(listOf(TiffDecoder.PageMetadata(2, 1)), TiffDecoder.decodeFile(file))
        val bitmap = TiffDecoder.renderFilePage(file, page = 0)
        // The bytes (255,0,0) read as opaque red and (0,0,255) as opaque blue.
        assertEquals(0xFFFF0000.toInt(), bitmap.getPixel(0, 0))
        assertEquals(0xFF0000FF.toInt(), bitmap.getPixel(1, 0))
    }

    @Test
    fun rendersAPackBitsPageAtTheRequestedSize() {
        val file = rgbTiff(2, byteArrayOf(255.toByte(), 0, 0, 0, 0, 255.toByte()), packBits = true)

        val bitmap = TiffDecoder.renderFilePage(file, page = 0, size = Size(4, 2))
        assertEquals(4, bitmap.width)
        assertEquals(2, bitmap.height)
        assertEquals(0xFFFF0000.toInt(), bitmap.getPixel(0, 0))
        // Drawn at 4x2, the right pixel of the 2x1 page covers the lower-right corner.
        assertEquals(0xFF0000FF.toInt(), bitmap.getPixel(3, 1))
    }

    @Test
    fun readsTheBitDepthStoredAtAnOffset() {
        val file = rgbTiff(2, byteArrayOf(255.toByte(), 0, 0, 0, 0, 255.toByte()))

        file.inputStream().channel.use { channel ->
            val order = channel.readTiffByteOrder()
            channel.readShort(order)
            val dir = channel.readDirectory(channel.readInt(order).toLong(), order)
            // The three sample sizes take 6 bytes, more than an entry holds, so they are read from
            // the offset.
            assertEquals(8u, dir.getBitsPerSample(order, channel))
        }
    }
}
