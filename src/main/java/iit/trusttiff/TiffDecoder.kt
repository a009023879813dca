package iit.trusttiff

import android.graphics.Bitmap
import android.util.Size
import java.io.File

/**
 * TIFF decoder that can be used to decode TIFF images.
 *
 * The image decoding supports only a limited number of features of the TIFF format.
 *
 * Currently, the supported features are:
 * - Uncompressed data, PackBits compression, and LZW compression.
 * - No prediction or horizontal differencing.
 * - Grayscale, RGB, indexed RGB and CMYK images.
 * - Chunky (non-planar) data only.
 *
 * Example usage:
 *
 * // Get the number of pages in a TIFF file and their dimensions.
 * val pages = TiffDecoder.decodeFile(file)
 * // Render the first page of a TIFF file.
 * val bitmap = TiffDecoder.renderFilePage(file, page = 0)
 *
 */
@Suppress("UNUSED")
object TiffDecoder {

    data class PageMetadata(val width: Int, val height: Int)

    fun decodeFile(file: File): List<PageMetadata> {
        file.inputStream().channel.use { fileChannel ->

            // Determine if we are handling little endian or big endian TIFF file.
            val order = fileChannel.readTiffByteOrder()
            /**
             * The two bytes after the order mark must equal MAGIC when read in the file's byte order.
             * Anything else is rejected.
             */
            if (fileChannel.readShort(order) != TiffConstants.MAGIC.id) throw TiffDecodeException()

            // Read the list of image file directories, one per page.
            var offset = fileChannel.readInt(order)
            val dirs = mutableListOf<IfdDirectory>()
            val visitedOffsets = mutableSetOf<UInt>()
            /**
             * An offset of zero ends the chain. toUInt makes offsets above Int.MAX_VALUE count as
             * nonzero, so those directories are still read.
             */
            while (offset.toUInt() > 0u) {
                // A repeated offset means the chain loops back on itself. Without this check the loop
                // would never end.
                if (!visitedOffsets.add(offset)) throw TiffDecodeException()
                val dir = fileChannel.readDirectory(offset.toLong(), order)
                dirs.add(dir)
                offset = dir.nextDirectoryOffset
            }

            return dirs.map { PageMetadata(it.getImageWidth(order), it.getImageHeight(order)) }
        }
    }

    /**
     * When size is given, the bitmap is produced at that size. When it is null, the image's own
     * dimensions are used.
     */
    fun renderFilePage(file: File, page: Int, size: Size? = null): Bitmap {
        file.inputStream().channel.use { channel ->

            // Determine if we are handling little endian or big endian TIFF file.
            val order = channel.readTiffByteOrder()
            if (channel.readShort(order) != TiffConstants.MAGIC.id) throw TiffDecodeException()

            // Read the list of image file directories, one per page.
            var offset = channel.readInt(order)
            val dirs = mutableListOf<IfdDirectory>()
            val visitedOffsets = mutableSetOf<UInt>()
            while (offset.toUInt() > 0u) {
                if (!visitedOffsets.add(offset)) throw TiffDecodeException()
                val dir = channel.readDirectory(offset.toLong(), order)
                dirs.add(dir)
                offset = dir.nextDirectoryOffset
            }

            // page is not range-checked, so an index outside 0 until dirs.size throws from the list
            // access.
            return channel.readImage(dirs[page], order, size)
        }
    }
}
