package iit.trusttiff

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/** Reads [n] bytes from [this] channel, then returns them as a rewound [ByteBuffer]. */
private fun FileChannel.readBytes(n: Int): ByteBuffer {
    val buf = ByteBuffer.allocateDirect(n)
    read(buf)
    buf.rewind()
    return buf
}

/** Helper function, reads two bytes, as a [UShort] with the [byteOrder], from [this] channel. */
fun FileChannel.readShort(byteOrder: ByteOrder): UShort =
    readBytes(2).order(byteOrder).short.toUShort()

/** Helper function, reads four bytes, as an [UInt] with the [byteOrder] from [this] channel. */
fun FileChannel.readInt(byteOrder: ByteOrder): UInt =
    readBytes(4).order(byteOrder).int.toUInt()

/** Helper function that reads the byte order from a [FileChannel]. */
fun FileChannel.readTiffByteOrder(): ByteOrder {
    val byteOrderMark = readShort(ByteOrder.LITTLE_ENDIAN)
    return when (byteOrderMark) {
        TiffConstants.LITTLE_ENDIAN.id -> ByteOrder.LITTLE_ENDIAN
        TiffConstants.BIG_ENDIAN.id -> ByteOrder.BIG_ENDIAN
        else -> throw TiffDecodeException()
    }
}

/** Helper function that creates a [IfdEntry] from a [FileChannel], returns `null` if parsing fails. */
fun FileChannel.readIfdEntry(byteOrder: ByteOrder): IfdEntry? {

    val tag = IfdTag.from(readShort(byteOrder)) ?: return null
    val valueType = IfdValueType.from(readShort(byteOrder)) ?: return null
    val count = readInt(byteOrder)
    // The value/offset field is kept raw; it is interpreted later with the byte order
    val valueOrOffset = readBytes(4).int
    
    return IfdEntry(tag, valueType, count, valueOrOffset)
}

/** Helper function that creates a [IfdDirectory] from a [FileChannel], starting at [position], with [byteOrder]. */
fun FileChannel.readDirectory(position: Long, byteOrder: ByteOrder): IfdDirectory {
    
    this.position(position)
    
    val entries: MutableMap<IfdTag, IfdEntry> = mutableMapOf()
    val ifdEntryCount = readShort(byteOrder).toInt()
    
    var currentPosition = this.position()
    
    for (i in 0 until ifdEntryCount) {
        
        val ifdEntry = readIfdEntry(byteOrder)
        ifdEntry?.let {
            entries[it.tag] = it
        }
        
        currentPosition = currentPosition.let {
            it + TiffConstants.IFD_DIRECTORY_SIZE.id.toLong()
        }
        
        this.position(currentPosition)
    }
    
    val nextOffset = readInt(byteOrder)
    
    return IfdDirectory(entries, nextOffset)
}

/** Helper function that reads the strip offsets / byte counts from a [FileChannel]. */
fun FileChannel.readStripOffsetsOrByteCounts(entry: IfdEntry, byteOrder: ByteOrder): List<UInt> {
    
    if (entry.valueType != IfdValueType.SHORT && entry.valueType != IfdValueType.LONG) {
        throw TiffDecodeException()
    }
    
    return if (entry.valueIsOffset()) {
        
        // The values are an array of shorts or longs as specified in the ValueType field
        position(entry.getValueAsOffset(byteOrder).toLong())
        
        (0u until entry.count)
            .map { if (entry.valueType == IfdValueType.SHORT) { readShort(byteOrder).toUInt() } else { readInt(byteOrder) } }
        
    } else {
        
        // The value is a single short or long as specified in the ValueType field
        entry.getValueAsUIntList(byteOrder) ?: throw TiffDecodeException()
    }
}

/** Helper function that reads the strip offsets field from a [FileChannel]. */
fun FileChannel.readStripOffsets(dir: IfdDirectory, byteOrder: ByteOrder): List<UInt> {
    val stripOffsetsEntry = dir.entries[IfdTag.STRIP_OFFSETS]
        ?: throw TiffDecodeException()
    return readStripOffsetsOrByteCounts(stripOffsetsEntry, byteOrder)
}

/** Helper function that reads the strip byte counts field from a [FileChannel]. */
fun FileChannel.readStripByteCounts(dir: IfdDirectory, byteOrder: ByteOrder): List<UInt> {
    val stripByteCountsEntry = dir.entries[IfdTag.STRIP_BYTE_COUNTS]
        ?: throw TiffDecodeException()
    return readStripOffsetsOrByteCounts(stripByteCountsEntry, byteOrder)
}

/** Helper function that reads the palette RGB values from a [FileChannel]. */
fun FileChannel.readRGBPalette(dir: IfdDirectory, byteOrder: ByteOrder): Array<TiffRGB>? {
    
    val colorMapEntry = dir.getColorMap(byteOrder) ?: return null
    
    if (colorMapEntry.count % 3u != 0u) return null
    
    val paletteSize = colorMapEntry.count / 3u
    
    position(colorMapEntry.position.toLong())
    
    val red = (0u until paletteSize).map { readShort(byteOrder) }
    val green = (0u until paletteSize).map { readShort(byteOrder) }
    val blue = (0u until paletteSize).map { readShort(byteOrder) }
    
    return Array(paletteSize.toInt()) { TiffRGB(red[it], green[it], blue[it]) }
}

/** Helper function that reads the `bitsPerSample` field from a [FileChannel]. */
fun FileChannel.readBitsPerSample(dir: IfdDirectory, byteOrder: ByteOrder): List<UInt> {
    val bitsPerSampleEntry = dir.entries[IfdTag.BITS_PER_SAMPLE]
        ?: throw TiffDecodeException()
    
    return if (bitsPerSampleEntry.valueIsOffset()) {
        
        // BitsPerSample is read as an array of shorts
        position(bitsPerSampleEntry.getValueAsOffset(byteOrder).toLong())
        
        (0u until bitsPerSampleEntry.count)
            .map { readShort(byteOrder).toUInt() }
        
    } else {
        
        // BitsPerSample is stored inline in the entry
        bitsPerSampleEntry.getValueAsUIntList(byteOrder) ?: throw TiffDecodeException()
    }
}

/** Helper function that reads and merges all strips pixel data, according to their [stripOffsets] and [stripByteCounts], into an [ByteBuffer]. */
fun FileChannel.readPixelData(stripOffsets: List<UInt>, stripByteCounts: List<UInt>): ByteBuffer {
    
    val byteArray = ByteArray(stripByteCounts.sum().toInt())
    
    var baPos = 0
    for (i in stripOffsets.indices) {
        
        val readBuf = ByteBuffer.wrap(byteArray, baPos, stripByteCounts[i].toInt())
        val readBytes = read(readBuf, stripOffsets[i].toLong())
        
        if (readBytes < stripByteCounts[i].toInt()) {
            throw TiffDecodeException()
        }
        
        baPos += readBytes
    }
    
    return ByteBuffer.wrap(byteArray)
}

/** Helper function that reads and merges all LZW-compressed strips pixel data, according to their [stripOffsets] and [stripByteCounts], into an [ByteBuffer]. */
fun FileChannel.readLZWPixelData(stripOffsets: List<UInt>, stripByteCounts: List<UInt>): ByteBuffer {
    
    val maxBA = ByteArray(stripByteCounts.maxOrNull()?.toInt() ?: 0)
    
    val decodedBA = ByteArrayOutputStream(3 * 1024 * 1024)
    
    
    for (i in stripOffsets.indices) {
        
        val readBuf = ByteBuffer.wrap(maxBA, 0, stripByteCounts[i].toInt())
        val readBytes = read(readBuf, stripOffsets[i].toLong())
        
        if (readBytes < stripByteCounts[i].toInt()) {
            throw TiffDecodeException()
        }
        
        readBuf.rewind()
        readBuf.decodeLZW(decodedBA)
    }
    
    return ByteBuffer.wrap(decodedBA.toByteArray())
}
