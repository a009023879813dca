@file:JvmName("TiffDecoderKt")

package iit.trusttiff

import android.graphics.Bitmap
import android.util.Size
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/**
 * Decodes one directory's chunky strips into an ARGB_8888 bitmap. Optionally the result is scaled
 * to size.
 */
internal fun FileChannel.readImage(dir: IfdDirectory, byteOrder: ByteOrder, size: Size?): Bitmap {
    val imageSize = Size(dir.getImageWidth(byteOrder), dir.getImageHeight(byteOrder))
    val interpretation = dir.getPhotometricInterpretation(byteOrder)
    val compression = dir.getCompression(byteOrder)
    val stripOffsets = this.readStripOffsets(dir, byteOrder)
    val bytesPerStrip = this.readStripByteCounts(dir, byteOrder)
    val bitsPerSample = this.readBitsPerSample(dir, byteOrder)
    var pixelsSize = size ?: imageSize

    // The decoded samples must fit into a single array.
    if (imageSize.width <= 0 || imageSize.height <= 0 ||
        imageSize.width.toLong() * imageSize.height * maxOf(bitsPerSample.size, 1) > Int.MAX_VALUE
    )
        throw TiffDecodeException()

    // Support for planar configurations is not implemented yet.
    if (dir.getPlanarConfiguration(byteOrder) == PlanarConfiguration.PLANAR)
        throw TiffDecodeException()

    // Read data.
    val data = when (compression) {
        Compression.UNCOMPRESSED -> this.readPixelData(stripOffsets, bytesPerStrip)
        // The expected decoded length is height × the bytes of one row, each row padded to whole bytes.
        Compression.PACK_BITS -> this.readPixelData(stripOffsets, bytesPerStrip).decodePackBits(
            ((imageSize.width.toLong() * bitsPerSample.sum().toLong() + 7) / 8 * imageSize.height).toInt()
        )
        Compression.LZW -> this.readLZWPixelData(stripOffsets, bytesPerStrip)
        Compression.JPEG -> throw TiffDecodeException("Unsupported compression format: JPEG")

        // ALL CCITT compression methods are not supported.
        Compression.CCITT_ID -> throw TiffDecodeException("Unsupported compression format: CCITT_ID")
        Compression.GROUP_3_FAX -> throw TiffDecodeException("Unsupported compression format: GROUP_3_FAX")
        Compression.GROUP_4_FAX -> throw TiffDecodeException("Unsupported compression format: GROUP_4_FAX")
    }

    // Apply predictor to data if needed.
    if (dir.getPredictor(byteOrder) == Predictor.HORIZONTAL_DIFFERENCING) {
        when (interpretation) {
            PhotometricInterpretation.BLACK_IS_ZERO,
            PhotometricInterpretation.WHITE_IS_ZERO -> data.applySimplePredictor(imageSize)
            PhotometricInterpretation.RGB -> data.applyRGBPredictor(imageSize, bitsPerSample)
            else -> {}
        }
    }

    // Interpret data.
    val pixels = when (interpretation) {
        PhotometricInterpretation.BLACK_IS_ZERO -> size?.let { data.interpretAsBlackIsZero(imageSize, it) }
            ?: data.interpretAsBlackIsZero().also { pixelsSize = imageSize }

        PhotometricInterpretation.WHITE_IS_ZERO -> size?.let { data.interpretAsWhiteIsZero(imageSize, it) }
            ?: data.interpretAsWhiteIsZero().also { pixelsSize = imageSize }

        // If the sized call returns null, the full-size decode is tried. If that also returns
        // null, the page is rejected.
        PhotometricInterpretation.RGB -> size?.let { data.interpretAsRGB(bitsPerSample, imageSize, size) }
            ?: data.interpretAsRGB(bitsPerSample)?.also { pixelsSize = imageSize } ?: throw TiffDecodeException()

        PhotometricInterpretation.RGB_PALETTE -> {
            val rgbs = this.readRGBPalette(dir, byteOrder) ?: throw TiffDecodeException()
            size?.let { data.interpretAsRGBPalette(rgbs, imageSize, size) }
                ?: data.interpretAsRGBPalette(rgbs).also { pixelsSize = imageSize }
        }

        PhotometricInterpretation.CMYK -> size?.let { data.interpretAsCMYK(bitsPerSample, imageSize, size) }
            ?: data.interpretAsCMYK(bitsPerSample)?.also { pixelsSize = imageSize } ?: throw TiffDecodeException()

        PhotometricInterpretation.CIE_LAB,
        PhotometricInterpretation.YCBCR,
        PhotometricInterpretation.TRANSPARENCY_MASK ->
            throw TiffDecodeException()
    }

    // The bitmap dimensions must match the pixel array built above. That is the requested size if
    // one was given and the sized decode produced it, otherwise the image size.
    val bitmap = Bitmap.createBitmap(pixels, pixelsSize.width, pixelsSize.height,
        Bitmap.Config.ARGB_8888)
    return if (size != null && pixelsSize != size)
        Bitmap.createScaledBitmap(bitmap, size.width, size.height, true)
    else bitmap
}
