/*
 * Turns decoded TIFF sample buffers into opaque ARGB pixel arrays for grey (black-is-zero or
 * white-is-zero), 8-bit palette, 8-bit RGB and 8-bit CMYK images. Each kind has a full-size form
 * and a resizing form. The full-size form reads the buffer sequentially with relative get(), which
 * moves the buffer's position. The resizing form reads the backing array directly from index 0 and
 * leaves the position alone; for each target pixel it picks the nearest source pixel and averages
 * it with whichever of its eight neighbours exist. Resizing forms return null when the buffer has
 * no accessible array or holds fewer bytes than the original size needs. RGB and CMYK forms also
 * return null on unsupported sample layouts, and palette forms throw TiffDecodeException on an
 * index past the palette.
 */
package iit.trusttiff

import android.util.Size
import java.nio.ByteBuffer
import kotlin.math.min

// True if the samples cover a full image of the given size with bytesPerPixel bytes per pixel.
private fun ByteArray.holds(size: Size, bytesPerPixel: Int): Boolean =
    size.width > 0 && size.height > 0 &&
        size.width.toLong() * size.height.toLong() * bytesPerPixel.toLong() <= this.size.toLong()

// Grey samples to ARGB; when flipped, zero is white instead of black.
private fun ByteBuffer.interpretAsBlackIsZero(flipped: Boolean): IntArray {
    // One output pixel per byte of capacity, because grey samples are one byte each here.
    val pixels = IntArray(this.capacity())

    // Relative get() runs capacity times, so the buffer must start at position 0 with limit equal
    // to capacity; otherwise get() throws BufferUnderflowException before the array is filled.
    for (i in 0 until this.capacity()) {
        // Flipping works on the unsigned value, so a stored 0x00 becomes 255 (white) and 0xFF
        // becomes 0 (black).
        val intensity = if (flipped) (255 - (get().toInt().and(0xFF))).toByte() else get()
        // The intensity is copied into red, green and blue under a fully opaque alpha; for example
        // 0x80 gives 0xFF808080.
        pixels[i] = (intensity.toInt().and(0xFF)).let { v -> 0xFF000000.toInt().or(v.shl(16).or(v.shl(8).or(v))) }
    }

    return pixels
}

/**
 * Full-size grey decode where 0 is black.
 */
internal fun ByteBuffer.interpretAsBlackIsZero(): IntArray = interpretAsBlackIsZero(false)
/**
 * Full-size grey decode where 0 is white; each sample is inverted before it is spread to RGB.
 */
internal fun ByteBuffer.interpretAsWhiteIsZero(): IntArray = interpretAsBlackIsZero(true)

// Scales to newSize: each target pixel averages the nearest source pixel and its existing eight neighbours.
private fun ByteBuffer.interpretAsBlackIsZero(originalSize: Size, newSize: Size, flipped: Boolean): IntArray? {
    // A factor above 1 shrinks the image and one below 1 enlarges it; for example 4 source rows
    // into 2 target rows gives 2.0.
    val yFactor = originalSize.height.toFloat() / newSize.height.toFloat()
    val xFactor = originalSize.width.toFloat() / newSize.width.toFloat()

    // One byte per source pixel is required; a direct buffer or an array shorter than width ×
    // height gives null instead of an out-of-bounds read.
    return if (this.hasArray() && this.array().holds(originalSize, 1)) {
        val pixels = this.array()
        // Target pixels are stored row by row; a zero-area newSize gives an empty array, because
        // the loop below then never runs.
        val interpolatedPixels = IntArray(newSize.width * newSize.height)

        (0 until newSize.width * newSize.height).forEach {
            // The flat target index is multiplied by yFactor, divided by the target width,
            // truncated and clamped to the last source row. For 4×4 into 2×2, target index 2 (row
            // 1, column 0) gives 2 × 2 / 2 = 2, so source row 2.
            val newY = min(((it * yFactor) / newSize.width).toInt(), originalSize.height - 1)
            // The target column is scaled by xFactor and clamped to the last source column; in the
            // 4×4 into 2×2 case, column 1 maps to source column 2.
            val newX = min(((it % newSize.width) * xFactor).toInt(), originalSize.width - 1)

            // Source bytes are laid out row by row with one byte per pixel, so the offset is row ×
            // width + column.
            var intensity: Byte = pixels[newY * originalSize.width + newX]
            intensity = if (flipped) (255 - (intensity.toInt().and(0xFF))).toByte() else intensity
            var sum = intensity.toInt().and(0xFF)
            // count tracks how many samples went into sum, so the average divides by the
            // neighbours that actually exist.
            var count = 1

            // Each neighbour is added only when its row and column lie inside the source grid.
            // This gives 9 samples inside the image, 6 along an edge and 4 at a corner, and as few
            // as 1 for a 1×1 source. Each sample is flipped first, so white-is-zero averages the
            // inverted values.
            if (newY >= 1 && newX >= 1) {
                intensity = pixels[(newY - 1) * originalSize.width + (newX - 1)]
                intensity = if (flipped) (255 - (intensity.toInt().and(0xFF))).toByte() else intensity
                sum += intensity.toInt().and(0xFF)
                count++
            }

            if (newY >= 1) {
                intensity = pixels[(newY - 1) * originalSize.width + newX]
                intensity = if (flipped) (255 - (intensity.toInt().and(0xFF))).toByte() else intensity
                sum += intensity.toInt().and(0xFF)
                count++
            }

            // The right-hand neighbours need newX < width - 1, so the last column never reads into
            // the next row.
            if (newY >= 1 && newX < originalSize.width - 1) {
                intensity = pixels[(newY - 1) * originalSize.width + newX + 1]
                intensity = if (flipped) (255 - (intensity.toInt().and(0xFF))).toByte() else intensity
                sum += intensity.toInt().and(0xFF)
                count++
            }

            if (newX >= 1) {
                intensity = pixels[newY * originalSize.width + newX - 1]
                intensity = if (flipped) (255 - (intensity.toInt().and(0xFF))).toByte() else intensity
                sum += intensity.toInt().and(0xFF)
                count++
            }

            if (newX < originalSize.width - 1) {
                intensity = pixels[newY * originalSize.width + newX + 1]
                intensity = if (flipped) (255 - (intensity.toInt().and(0xFF))).toByte() else intensity
                sum += intensity.toInt().and(0xFF)
                count++
            }

            // Neighbours in the row below need newY < height - 1, which keeps the index inside the
            // width × height bytes checked above.
            if (newY < originalSize.height - 1 && newX >= 1) {
                intensity = pixels[(newY + 1) * originalSize.width + newX - 1]
                intensity = if (flipped) (255 - (intensity.toInt().and(0xFF))).toByte() else intensity
                sum += intensity.toInt().and(0xFF)
                count++
            }

            if (newY < originalSize.height - 1) {
                intensity = pixels[(newY + 1) * originalSize.width + newX]
                intensity = if (flipped) (255 - (intensity.toInt().and(0xFF))).toByte() else intensity
                sum += intensity.toInt().and(0xFF)
                count++
            }

            if (newY < originalSize.height - 1 && newX < originalSize.width - 1) {
                intensity = pixels[(newY + 1) * originalSize.width + newX + 1]
                intensity = if (flipped) (255 - (intensity.toInt().and(0xFF))).toByte() else intensity
                sum += intensity.toInt().and(0xFF)
                count++
            }

            // Integer division truncates; for example corner samples 10, 20, 30 and 40 give 100 /
            // 4 = 25. The mask changes nothing, because an average of bytes stays within 0–255.
            val averageIntensity = (sum / count).and(0xFF)
            // The averaged grey is copied into red, green and blue with alpha 0xFF, as in the
            // full-size form.
            interpolatedPixels[it] = 0xFF000000.toInt().or((averageIntensity.shl(16)).or(averageIntensity.shl(8).or(averageIntensity)))
        }

        interpolatedPixels
    } else {
        null
    }
}

/**
 * Resized grey decode where 0 is black; returns null under the same conditions as the shared
 * worker.
 */
internal fun ByteBuffer.interpretAsBlackIsZero(originalSize: Size, newSize: Size): IntArray? =
    interpretAsBlackIsZero(originalSize, newSize, false)

/**
 * Resized grey decode where 0 is white; inversion happens per sample before averaging.
 */
internal fun ByteBuffer.interpretAsWhiteIsZero(originalSize: Size, newSize: Size): IntArray? =
    interpretAsBlackIsZero(originalSize, newSize, true)

// Palette entries are 16 bits per channel; only the high byte is kept.
@Throws(TiffDecodeException::class)
internal fun ByteBuffer.interpretAsRGBPalette(palette: Array<TiffRGB>): IntArray {
    // Each byte is one palette index, so there is one output pixel per byte of capacity, and the
    // buffer must be positioned at 0 with limit equal to capacity.
    val pixels = IntArray(this.capacity())

    for (i in 0 until this.capacity()) {
        // Indices are read as unsigned, giving 0–255, so at most 256 palette entries can be
        // reached.
        val rgbIndex = get().toInt().and(0xFF)

        // An index equal to or above the palette size aborts the whole decode; for example a
        // 16-entry palette rejects index 16.
        if (rgbIndex >= palette.size) {
            throw TiffDecodeException()
        }

        // Each 16-bit palette channel is masked to 16 bits and shifted right by 8, keeping its
        // high byte; 0xFFFF becomes 0xFF and 0x8000 becomes 0x80.
        val r = (palette[rgbIndex].red.toInt().and(0xFFFF).shr(8).and(0xFF))
        val g = (palette[rgbIndex].green.toInt().and(0xFFFF).shr(8).and(0xFF))
        val b = (palette[rgbIndex].blue.toInt().and(0xFFFF).shr(8).and(0xFF))
        pixels[i] = 0xFF000000.toInt().or(r.shl(16).or(g.shl(8).or(b)))
    }

    return pixels
}

/**
 * Resizes a palette image with the same nearest-pixel-plus-neighbours scheme as grey. Each sample
 * is looked up in the palette before averaging, so the channels are averaged rather than the
 * indices.
 */
@Throws(TiffDecodeException::class)
internal fun ByteBuffer.interpretAsRGBPalette(palette: Array<TiffRGB>, originalSize: Size, newSize: Size): IntArray? {
    // Same scale factors as the grey resize: source size over target size on each axis.
    val yFactor = originalSize.height.toFloat() / newSize.height.toFloat()
    val xFactor = originalSize.width.toFloat() / newSize.width.toFloat()

    // Palette data is one index byte per pixel, so the array must hold at least width × height
    // bytes, or the result is null.
    return if (this.hasArray() && this.array().holds(originalSize, 1)) {
        val pixels = this.array()
        val interpolatedPixels = IntArray(newSize.width * newSize.height)

        (0 until newSize.width * newSize.height).forEach {
            // Row and column mapping is the same as in the grey resize, clamped to the last source
            // row and column.
            val newY = min(((it * yFactor) / newSize.width).toInt(), originalSize.height - 1)
            val newX = min(((it % newSize.width) * xFactor).toInt(), originalSize.width - 1)

            // The centre index is checked before any palette lookup, and so is each neighbour
            // index below.
            var rgbIndex = pixels[newY * originalSize.width + newX].toInt().and(0xFF)

            // Any out-of-range index anywhere in the 3×3 window throws, not only at the centre
            // pixel.
            if (rgbIndex >= palette.size) {
                throw TiffDecodeException()
            }

            var r = (palette[rgbIndex].red.toInt().and(0xFFFF).shr(8).and(0xFF))
            var g = (palette[rgbIndex].green.toInt().and(0xFFFF).shr(8).and(0xFF))
            var b = (palette[rgbIndex].blue.toInt().and(0xFFFF).shr(8).and(0xFF))
            // r, g and b hold running channel sums; each addition below raises count by one.
            var count = 1

            // Neighbour bounds are the same as in the grey resize: 9 samples inside, 6 on an edge,
            // 4 at a corner.
            if (newY >= 1 && newX >= 1) {
                rgbIndex = pixels[(newY - 1) * originalSize.width + (newX - 1)].toInt().and(0xFF)

                if (rgbIndex >= palette.size) {
                    throw TiffDecodeException()
                }

                r += (palette[rgbIndex].red.toInt().and(0xFFFF).shr(8).and(0xFF))
                g += (palette[rgbIndex].green.toInt().and(0xFFFF).shr(8).and(0xFF))
                b += (palette[rgbIndex].blue.toInt().and(0xFFFF).shr(8).and(0xFF))
                count++
            }

            if (newY >= 1) {
                rgbIndex = pixels[(newY - 1) * originalSize.width + newX].toInt().and(0xFF)

                if (rgbIndex >= palette.size) {
                    throw TiffDecodeException()
                }

                r += (palette[rgbIndex].red.toInt().and(0xFFFF).shr(8).and(0xFF))
                g += (palette[rgbIndex].green.toInt().and(0xFFFF).shr(8).and(0xFF))
                b += (palette[rgbIndex].blue.toInt().and(0xFFFF).shr(8).and(0xFF))
                count++
            }

            if (newY >= 1 && newX < originalSize.width - 1) {
                rgbIndex = pixels[(newY - 1) * originalSize.width + newX + 1].toInt().and(0xFF)

                if (rgbIndex >= palette.size) {
                    throw TiffDecodeException()
                }

                r += (palette[rgbIndex].red.toInt().and(0xFFFF).shr(8).and(0xFF))
                g += (palette[rgbIndex].green.toInt().and(0xFFFF).shr(8).and(0xFF))
                b += (palette[rgbIndex].blue.toInt().and(0xFFFF).shr(8).and(0xFF))
                count++
            }

            if (newX >= 1) {
                rgbIndex = pixels[newY * originalSize.width + newX - 1].toInt().and(0xFF)

                if (rgbIndex >= palette.size) {
                    throw TiffDecodeException()
                }

                r += (palette[rgbIndex].red.toInt().and(0xFFFF).shr(8).and(0xFF))
                g += (palette[rgbIndex].green.toInt().and(0xFFFF).shr(8).and(0xFF))
                b += (palette[rgbIndex].blue.toInt().and(0xFFFF).shr(8).and(0xFF))
                count++
            }

            if (newX < originalSize.width - 1) {
                rgbIndex = pixels[newY * originalSize.width + newX + 1].toInt().and(0xFF)

                if (rgbIndex >= palette.size) {
                    throw TiffDecodeException()
                }

                r += (palette[rgbIndex].red.toInt().and(0xFFFF).shr(8).and(0xFF))
                g += (palette[rgbIndex].green.toInt().and(0xFFFF).shr(8).and(0xFF))
                b += (palette[rgbIndex].blue.toInt().and(0xFFFF).shr(8).and(0xFF))
                count++
            }

            if (newY < originalSize.height - 1 && newX >= 1) {
                rgbIndex = pixels[(newY + 1) * originalSize.width + newX - 1].toInt().and(0xFF)

                if (rgbIndex >= palette.size) {
                    throw TiffDecodeException()
                }

                r += (palette[rgbIndex].red.toInt().and(0xFFFF).shr(8).and(0xFF))
                g += (palette[rgbIndex].green.toInt().and(0xFFFF).shr(8).and(0xFF))
                b += (palette[rgbIndex].blue.toInt().and(0xFFFF).shr(8).and(0xFF))
                count++
            }

            if (newY < originalSize.height - 1) {
                rgbIndex = pixels[(newY + 1) * originalSize.width + newX].toInt().and(0xFF)

                if (rgbIndex >= palette.size) {
                    throw TiffDecodeException()
                }

                r += (palette[rgbIndex].red.toInt().and(0xFFFF).shr(8).and(0xFF))
                g += (palette[rgbIndex].green.toInt().and(0xFFFF).shr(8).and(0xFF))
                b += (palette[rgbIndex].blue.toInt().and(0xFFFF).shr(8).and(0xFF))
                count++
            }

            if (newY < originalSize.height - 1 && newX < originalSize.width - 1) {
                rgbIndex = pixels[(newY + 1) * originalSize.width + newX + 1].toInt().and(0xFF)

                if (rgbIndex >= palette.size) {
                    throw TiffDecodeException()
                }

                r += (palette[rgbIndex].red.toInt().and(0xFFFF).shr(8).and(0xFF))
                g += (palette[rgbIndex].green.toInt().and(0xFFFF).shr(8).and(0xFF))
                b += (palette[rgbIndex].blue.toInt().and(0xFFFF).shr(8).and(0xFF))
                count++
            }

            // Per-channel truncating average; for example red values 255 and 0 at a two-sample
            // pixel would give 127.
            val red = r.div(count)
            val green = g.div(count)
            val blue = b.div(count)

            // The channel averages are masked and packed as opaque ARGB.
            interpolatedPixels[it] = 0xFF000000.toInt().or((red.and(0xFF)).shl(16).or((green.and(0xFF)).shl(8).or(blue.and(0xFF))))
        }

        interpolatedPixels
    } else {
        null
    }
}

// Only 8-bit samples are supported; samples beyond the third (e.g. alpha) are skipped.
internal fun ByteBuffer.interpretAsRGB(bitsPerSample: List<UInt>): IntArray? {
    // Fewer than three samples, or any sample that is not 8 bits, gives null.
    if (bitsPerSample.size < 3 ||
        !bitsPerSample.all { it == 8u }) {
        return null
    }

    // deltaBytes is the byte width of one pixel; for example [8, 8, 8, 8] gives 32 / 8 = 4.
    val deltaBytes = (bitsPerSample.sum().div(8u)).toInt()
    // Integer division drops a trailing partial pixel; a capacity of 10 with 3-byte pixels gives 3
    // pixels and leaves the last byte unread.
    val pixels = IntArray(this.capacity().div(deltaBytes))

    (0 until pixels.size).forEach {
        // Samples are taken in the order red, green, blue; the inner loop then consumes any
        // remaining bytes so the next pixel starts on its own boundary.
        val r = this.get()
        val g = this.get()
        val b = this.get()

        (3 until deltaBytes).forEach { _ ->
            this.get()
        }

        // Red goes to bits 16–23 with alpha 0xFF; for example bytes 0x12, 0x34, 0x56 give
        // 0xFF123456.
        pixels[it] = r.toInt().and(0xFF).shl(16).or(0xFF000000.toInt()).or(g.toInt().and(0xFF).shl(8).or(b.toInt().and(0xFF)))
    }

    return pixels
}

/**
 * Resized RGB decode that averages each channel over the nearest source pixel and its in-bounds
 * neighbours, using only the first three bytes of each pixel.
 */
internal fun ByteBuffer.interpretAsRGB(bitsPerSample: List<UInt>, originalSize: Size, newSize: Size): IntArray? {
    if (bitsPerSample.size < 3 ||
        !bitsPerSample.all { it == 8u }) {
        return null
    }

    // Pixel stride in the backing array; with an alpha sample it is 4, so indexing skips the
    // fourth byte.
    val deltaBytes = (bitsPerSample.sum().div(8u)).toInt()
    val yFactor = originalSize.height.toFloat() / newSize.height.toFloat()
    val xFactor = originalSize.width.toFloat() / newSize.width.toFloat()

    // The array must cover width × height × deltaBytes bytes, so reads at i + 2 stay in range for
    // every in-bounds pixel.
    return if (this.hasArray() && this.array().holds(originalSize, deltaBytes)) {
        val pixels = this.array()
        val interpolatedPixels = IntArray(newSize.width * newSize.height)

        (0 until newSize.width * newSize.height).forEach {
            val newY = min(((it * yFactor) / newSize.width).toInt(), originalSize.height - 1)
            val newX = min(((it % newSize.width) * xFactor).toInt(), originalSize.width - 1)

            // Byte offset of a pixel is (row × width + column) × deltaBytes; for example width 4,
            // stride 4, row 2, column 1 gives (8 + 1) × 4 = 36.
            var i = newY * originalSize.width * deltaBytes + newX * deltaBytes
            var r = pixels[i].toInt().and(0xFF)
            var g = pixels[i + 1].toInt().and(0xFF)
            var b = pixels[i + 2].toInt().and(0xFF)
            var count = 1

            // The eight neighbour blocks use the same bounds as the grey resize and add raw
            // channel bytes to the sums.
            if (newY >= 1 && newX >= 1) {
                i = (newY - 1) * originalSize.width * deltaBytes + (newX - 1) * deltaBytes
                r += pixels[i].toInt().and(0xFF)
                g += pixels[i + 1].toInt().and(0xFF)
                b += pixels[i + 2].toInt().and(0xFF)
                count++
            }

            if (newY >= 1) {
                i = (newY - 1) * originalSize.width * deltaBytes + newX * deltaBytes
                r += pixels[i].toInt().and(0xFF)
                g += pixels[i + 1].toInt().and(0xFF)
                b += pixels[i + 2].toInt().and(0xFF)
                count++
            }

            if (newY >= 1 && newX < originalSize.width - 1) {
                i = (newY - 1) * originalSize.width * deltaBytes + (newX + 1) * deltaBytes
                r += pixels[i].toInt().and(0xFF)
                g += pixels[i + 1].toInt().and(0xFF)
                b += pixels[i + 2].toInt().and(0xFF)
                count++
            }

            if (newX >= 1) {
                i = newY * originalSize.width * deltaBytes + (newX - 1) * deltaBytes
                r += pixels[i].toInt().and(0xFF)
                g += pixels[i + 1].toInt().and(0xFF)
                b += pixels[i + 2].toInt().and(0xFF)
                count++
            }

            if (newX < originalSize.width - 1) {
                i = newY * originalSize.width * deltaBytes + (newX + 1) * deltaBytes
                r += pixels[i].toInt().and(0xFF)
                g += pixels[i + 1].toInt().and(0xFF)
                b += pixels[i + 2].toInt().and(0xFF)
                count++
            }

            if (newY < originalSize.height - 1 && newX >= 1) {
                i = (newY + 1) * originalSize.width * deltaBytes + (newX - 1) * deltaBytes
                r += pixels[i].toInt().and(0xFF)
                g += pixels[i + 1].toInt().and(0xFF)
                b += pixels[i + 2].toInt().and(0xFF)
                count++
            }

            if (newY < originalSize.height - 1) {
                i = (newY + 1) * originalSize.width * deltaBytes + newX * deltaBytes
                r += pixels[i].toInt().and(0xFF)
                g += pixels[i + 1].toInt().and(0xFF)
                b += pixels[i + 2].toInt().and(0xFF)
                count++
            }

            if (newY < originalSize.height - 1 && newX < originalSize.width - 1) {
                i = (newY + 1) * originalSize.width * deltaBytes + (newX + 1) * deltaBytes
                r += pixels[i].toInt().and(0xFF)
                g += pixels[i + 1].toInt().and(0xFF)
                b += pixels[i + 2].toInt().and(0xFF)
                count++
            }

            // Each channel sum is divided by count and packed as opaque ARGB, with red in bits
            // 16–23.
            interpolatedPixels[it] = 0xFF000000.toInt().or((r.div(count).and(0xFF)).shl(16).or((g.div(count).and(0xFF)).shl(8).or(b.div(count).and(0xFF))))
        }

        interpolatedPixels
    } else {
        null
    }
}

// Converts 8-bit CMYK samples to RGB: channel = (255 - ink) * (255 - k) / 256.
internal fun ByteBuffer.interpretAsCMYK(bitsPerSample: List<UInt>): IntArray? {
    // Exactly four 8-bit samples are accepted; anything else, including CMYK with an extra sample,
    // gives null.
    if (bitsPerSample.size != 4 ||
        !bitsPerSample.all { it == 8u }) {
        return null
    }

    // After the check above this is always 4 bytes per pixel.
    val deltaBytes = bitsPerSample.sum().div(8u).toInt()
    // A trailing partial pixel is dropped, and the buffer must be positioned at 0 for the reads
    // below to line up.
    val pixels = IntArray(this.capacity().div(deltaBytes))

    (0 until pixels.size).forEach {
        var c = get().toInt().and(0xFF)
        var m = get().toInt().and(0xFF)
        var y = get().toInt().and(0xFF)
        // k holds the inverse of the black ink, so no black gives 255 and full black gives 0,
        // which zeroes every channel.
        var k = 255 - get().toInt().and(0xFF)

        // Each channel is (255 − ink) × k shifted right by 8; for example cyan 128 with no black
        // gives 127 × 255 = 32385, and 32385 >> 8 = 126.
        c = (255 - c).times(k).shr(8).and(0xFF)
        m = (255 - m).times(k).shr(8).and(0xFF)
        y = (255 - y).times(k).shr(8).and(0xFF)

        // The converted cyan, magenta and yellow values fill the red, green and blue slots of an
        // opaque ARGB pixel.
        pixels[it] = 0xFF000000.toInt().or((c.and(0xFF)).shl(16).or((m.and(0xFF)).shl(8).or(y.and(0xFF))))
    }

    return pixels
}

/**
 * Resized CMYK decode; each sampled pixel is converted to RGB before averaging, so the average is
 * taken in RGB rather than on ink values.
 */
internal fun ByteBuffer.interpretAsCMYK(bitsPerSample: List<UInt>, originalSize: Size, newSize: Size): IntArray? {
    if (bitsPerSample.size != 4 ||
        !bitsPerSample.all { it == 8u }) {
        return null
    }

    // Always 4 after the sample check, so each pixel occupies four consecutive bytes.
    val deltaBytes = bitsPerSample.sum().div(8u).toInt()
    val yFactor = originalSize.height.toFloat() / newSize.height.toFloat()
    val xFactor = originalSize.width.toFloat() / newSize.width.toFloat()

    // The array must hold width × height × 4 bytes, or the result is null.
    return if (this.hasArray() && this.array().holds(originalSize, deltaBytes)) {
        val pixels = this.array()
        val interpolatedPixels = IntArray(newSize.width * newSize.height)

        (0 until newSize.width * newSize.height).forEach {
            val newY = min(((it * yFactor) / newSize.width).toInt(), originalSize.height - 1)
            val newX = min(((it % newSize.width) * xFactor).toInt(), originalSize.width - 1)

            // Offset of the centre pixel, (row × width + column) × 4; the neighbour blocks below
            // use the same formula.
            var i = originalSize.width * newY * deltaBytes + newX * deltaBytes
            var c = pixels[i].toInt().and(0xFF)
            var m = pixels[i + 1].toInt().and(0xFF)
            var y = pixels[i + 2].toInt().and(0xFF)
            // Inverted black, as in the full-size form.
            var k = 255 - (pixels[i + 3].toInt().and(0xFF))

            // The centre values are not masked, but (255 − ink) × k is at most 65025, so the shift
            // already keeps them within 0–254.
            c = (255 - c).times(k).shr(8)
            m = (255 - m).times(k).shr(8)
            y = (255 - y).times(k).shr(8)

            // count starts at 1 for the centre pixel and ends between 1 and 9 depending on which
            // neighbours lie inside the grid.
            var count = 1

            // Each neighbour block converts its own CMYK sample with its own black value before
            // adding, so neighbours with different black levels are weighed correctly in RGB.
            if (newY >= 1 && newX >= 1) {
                i = ((newY - 1) * originalSize.width + (newX - 1)) * deltaBytes
                var cAux = pixels[i].toInt().and(0xFF)
                var mAux = pixels[i + 1].toInt().and(0xFF)
                var yAux = pixels[i + 2].toInt().and(0xFF)
                var kAux = 255 - (pixels[i + 3].toInt().and(0xFF))

                cAux = (255 - cAux).times(kAux).shr(8).and(0xFF)
                c += cAux
                mAux = (255 - mAux).times(kAux).shr(8).and(0xFF)
                m += mAux
                yAux = (255 - yAux).times(kAux).shr(8).and(0xFF)
                y += yAux

                count++
            }

            if (newY >= 1) {
                i = ((newY - 1) * originalSize.width + newX) * deltaBytes
                var cAux = pixels[i].toInt().and(0xFF)
                var mAux = pixels[i + 1].toInt().and(0xFF)
                var yAux = pixels[i + 2].toInt().and(0xFF)
                var kAux = 255 - (pixels[i + 3].toInt().and(0xFF))

                cAux = (255 - cAux).times(kAux).shr(8).and(0xFF)
                c += cAux
                mAux = (255 - mAux).times(kAux).shr(8).and(0xFF)
                m += mAux
                yAux = (255 - yAux).times(kAux).shr(8).and(0xFF)
                y += yAux

                count++
            }

            if (newY >= 1 && newX < originalSize.width - 1) {
                i = ((newY - 1) * originalSize.width + newX + 1) * deltaBytes
                var cAux = pixels[i].toInt().and(0xFF)
                var mAux = pixels[i + 1].toInt().and(0xFF)
                var yAux = pixels[i + 2].toInt().and(0xFF)
                var kAux = 255 - (pixels[i + 3].toInt().and(0xFF))

                cAux = (255 - cAux).times(kAux).shr(8).and(0xFF)
                c += cAux
                mAux = (255 - mAux).times(kAux).shr(8).and(0xFF)
                m += mAux
                yAux = (255 - yAux).times(kAux).shr(8).and(0xFF)
                y += yAux

                count++
            }

            if (newX >= 1) {
                i = (originalSize.width * newY + newX - 1) * deltaBytes
                var cAux = pixels[i].toInt().and(0xFF)
                var mAux = pixels[i + 1].toInt().and(0xFF)
                var yAux = pixels[i + 2].toInt().and(0xFF)
                var kAux = 255 - (pixels[i + 3].toInt().and(0xFF))

                cAux = (255 - cAux).times(kAux).shr(8).and(0xFF)
                c += cAux
                mAux = (255 - mAux).times(kAux).shr(8).and(0xFF)
                m += mAux
                yAux = (255 - yAux).times(kAux).shr(8).and(0xFF)
                y += yAux

                count++
            }

            if (newX < originalSize.width - 1) {
                i = (originalSize.width * newY + newX + 1) * deltaBytes
                var cAux = pixels[i].toInt().and(0xFF)
                var mAux = pixels[i + 1].toInt().and(0xFF)
                var yAux = pixels[i + 2].toInt().and(0xFF)
                var kAux = 255 - (pixels[i + 3].toInt().and(0xFF))

                cAux = (255 - cAux).times(kAux).shr(8).and(0xFF)
                c += cAux
                mAux = (255 - mAux).times(kAux).shr(8).and(0xFF)
                m += mAux
                yAux = (255 - yAux).times(kAux).shr(8).and(0xFF)
                y += yAux

                count++
            }

            if (newY < originalSize.height - 1 && newX >= 1) {
                i = ((newY + 1) * originalSize.width + newX - 1) * deltaBytes
                var cAux = pixels[i].toInt().and(0xFF)
                var mAux = pixels[i + 1].toInt().and(0xFF)
                var yAux = pixels[i + 2].toInt().and(0xFF)
                var kAux = 255 - (pixels[i + 3].toInt().and(0xFF))

                cAux = (255 - cAux).times(kAux).shr(8).and(0xFF)
                c += cAux
                mAux = (255 - mAux).times(kAux).shr(8).and(0xFF)
                m += mAux
                yAux = (255 - yAux).times(kAux).shr(8).and(0xFF)
                y += yAux

                count++
            }

            if (newY < originalSize.height - 1) {
                i = ((newY + 1) * originalSize.width + newX) * deltaBytes
                var cAux = pixels[i].toInt().and(0xFF)
                var mAux = pixels[i + 1].toInt().and(0xFF)
                var yAux = pixels[i + 2].toInt().and(0xFF)
                var kAux = 255 - (pixels[i + 3].toInt().and(0xFF))

                cAux = (255 - cAux).times(kAux).shr(8).and(0xFF)
                c += cAux
                mAux = (255 - mAux).times(kAux).shr(8).and(0xFF)
                m += mAux
                yAux = (255 - yAux).times(kAux).shr(8).and(0xFF)
                y += yAux

                count++
            }

            if (newY < originalSize.height - 1 && newX < originalSize.width - 1) {
                i = ((newY + 1) * originalSize.width + newX + 1) * deltaBytes
                var cAux = pixels[i].toInt().and(0xFF)
                var mAux = pixels[i + 1].toInt().and(0xFF)
                var yAux = pixels[i + 2].toInt().and(0xFF)
                var kAux = 255 - (pixels[i + 3].toInt().and(0xFF))

                cAux = (255 - cAux).times(kAux).shr(8).and(0xFF)
                c += cAux
                mAux = (255 - mAux).times(kAux).shr(8).and(0xFF)
                m += mAux
                yAux = (255 - yAux).times(kAux).shr(8).and(0xFF)
                y += yAux

                count++
            }

            // Channel sums are divided by count with truncation and packed as opaque ARGB, with
            // converted cyan in the red position.
            interpolatedPixels[it] = 0xFF000000.toInt().or((c.div(count).and(0xFF)).shl(16).or((m.div(count).and(0xFF)).shl(8).or(y.div(count).and(0xFF))))
        }

        interpolatedPixels
    } else {
        null
    }
}
