/*
 * Turns the 4-byte value field of TIFF directory entries into unsigned numbers in the file's byte
 * order, and builds per-tag directory lookups on those readers. Each directory accessor looks up
 * its tag in entries and reads it with getValueAsUInt. It then converts the result to an enum,
 * throws TiffDecodeException for a required tag, or returns null for an optional one. Readers work
 * on a fresh 4-byte buffer per call, so they share no state.
 */
package iit.trusttiff

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/**
 * Gives the byte size of one value of each type. valueIsOffset multiplies it by count, so SHORT
 * with count 3 needs 6 bytes and is stored at an offset, while SHORT with count 2 fits in the
 * field.
 */
private fun IfdValueType.numberOfBytes() : Int =
    when (this) {
        IfdValueType.BYTE,
        IfdValueType.ASCII,
        IfdValueType.SBYTE -> 1

        IfdValueType.SHORT,
        IfdValueType.SSHORT -> 2

        IfdValueType.LONG,
        IfdValueType.SLONG,
        IfdValueType.FLOAT -> 4
        IfdValueType.RATIONAL,
        IfdValueType.SRATIONAL,
        IfdValueType.DOUBLE -> 8
        // UNDEFINED counts as 1 byte per value, like BYTE.
        IfdValueType.UNDEFINED -> 1
    }

// Values that need more than the 4 bytes of the entry field are stored at an offset.
fun IfdEntry.valueIsOffset() : Boolean =
    (valueType.numberOfBytes().toUInt() * count)  > 4u


fun IfdEntry.getValueAsUInt(byteOrder: ByteOrder) : UInt? {
    // putInt runs while the buffer still has its default big-endian order, so the field's bytes
    // keep that layout; only the reads below use byteOrder.
    val valueBuffer =
        ByteBuffer
            .allocateDirect(4)
            .putInt(valueOrOffset)
            .order(byteOrder)
    // After putInt the position is 4, so without the rewind every read would underflow.
    valueBuffer.rewind()

    return  when(valueType) {
        IfdValueType.BYTE -> {
            valueBuffer.get().toUByte().toUInt()
        }
        IfdValueType.SHORT -> {
            valueBuffer.short.toUShort().toUInt()
        }
        IfdValueType.LONG -> {
            valueBuffer.int.toUInt()
        }
        else -> null
    }
}

fun IfdEntry.getValueAsUIntList(byteOrder: ByteOrder) : List<UInt>? {
    val valueBuffer =
        ByteBuffer
            .allocateDirect(4)
            .putInt(valueOrOffset)
            .order(byteOrder)
    valueBuffer.rewind()

    return  when(valueType) {
        IfdValueType.BYTE -> {
            (0u ..< count).map {
                valueBuffer.get().toUByte().toUInt()
            }
        }
        IfdValueType.SHORT -> {
            (0u ..< count).map {
                valueBuffer.short.toUShort().toUInt()
            }
        }
        IfdValueType.LONG -> {
            // LONG fills the whole field, so it yields a one-element list whatever count is.
            listOf(valueBuffer.int.toUInt())
        }
        else -> null
    }
}


/**
 * Reads all four bytes as one unsigned number whatever valueType is, because an offset always
 * takes the full field.
 */
fun IfdEntry.getValueAsOffset(byteOrder: ByteOrder) : UInt {

    val valueBuffer =
        ByteBuffer
            .allocateDirect(4)
            .putInt(valueOrOffset)
            .order(byteOrder)
    valueBuffer.rewind()
    return  valueBuffer.int.toUInt()
}





/**
 * Throws TiffDecodeException when the tag is missing or its type is not BYTE, SHORT or LONG.
 */
fun IfdDirectory.getImageWidth(byteOrder: ByteOrder): Int =
    entries[IfdTag.IMAGE_WIDTH]
        ?.getValueAsUInt(byteOrder)
        ?.toInt() ?: run { throw TiffDecodeException() }


fun IfdDirectory.getImageHeight(byteOrder: ByteOrder): Int =
    entries[IfdTag.IMAGE_LENGTH]
        ?.getValueAsUInt(byteOrder)
        ?.toInt() ?: run { throw TiffDecodeException() }

/**
 * toUShort keeps only the low 16 bits of the value before the enum lookup.
 */
fun IfdDirectory.getPhotometricInterpretation(
    byteOrder: ByteOrder
    ) : PhotometricInterpretation =
    entries[IfdTag.PHOTOMETRIC_INTERPRETATION]
        ?.getValueAsUInt(byteOrder)
        ?.toInt()
        ?.toUShort()
        ?.let { PhotometricInterpretation.from(it) }
        ?: run { throw TiffDecodeException() }

fun IfdDirectory.getCompression(
    byteOrder: ByteOrder
    ) : Compression =
    entries[IfdTag.COMPRESSION]
        ?.getValueAsUInt(byteOrder)
        ?.toInt()
        ?.toUShort()
        ?.let { Compression.from(it) }
        ?: run { throw TiffDecodeException() }

/**
 * Only records where the map lies and how many values it has; no values are read here.
 */
fun IfdDirectory.getColorMap(byteOrder: ByteOrder) : IfdValueList? =
    entries[IfdTag.COLOR_MAP]?.let { entry->
        val offset = entry.getValueAsOffset(byteOrder)
        IfdValueList(offset, entry.count, entry.valueType)
    }

fun IfdDirectory.getPlanarConfiguration(
    byteOrder: ByteOrder
) : PlanarConfiguration? =
    entries[IfdTag.PLANAR_CONFIGURATION]
        ?.getValueAsUInt(byteOrder)
        ?.toInt()
        ?.toUShort()
        ?.let {value-> PlanarConfiguration.from(value) }


/**
 * Only the first value is returned, wrapped in a one-element list.
 */
fun IfdDirectory.getExtraSamples(
    byteOrder: ByteOrder
) : List<UInt>? =
    entries[IfdTag.EXTRA_SAMPLES]
        ?.getValueAsUInt(byteOrder)
        ?.let {
            listOf(it)
        }

fun IfdDirectory.getPredictor(
    byteOrder: ByteOrder
) : Predictor? =
    entries[IfdTag.PREDICTOR]
        ?.getValueAsUInt(byteOrder)
        ?.toInt()
        ?.toUShort()
        ?.let {value-> Predictor.from(value) }

fun IfdDirectory.getRowsPerStrip(
    byteOrder: ByteOrder
) : UInt? =
    entries[IfdTag.ROWS_PER_STRIP]
        ?.getValueAsUInt(byteOrder)

fun IfdDirectory.getSamplesPerPixel(
    byteOrder: ByteOrder
) : UInt? =
    entries[IfdTag.SAMPLES_PER_PIXEL]
        ?.getValueAsUInt(byteOrder)

/**
 * The first sample's bit depth. Values that do not fit the entry field are read at their offset
 * from channel.
 */
fun IfdDirectory.getBitsPerSample(
    byteOrder: ByteOrder,
    channel: FileChannel
) : UInt? =
    entries[IfdTag.BITS_PER_SAMPLE]
        ?.let { if (it.valueIsOffset()) channel.readBitsPerSample(this, byteOrder).first() else it.getValueAsUInt(byteOrder) }
