@file:JvmName("BACKt")

package idpoint.datasource_authentication.passport_reader.bac

import iit.trustlib.helper.byteArrayOfStringRepresentation
import iit.trustlib.helper.prefix

/**
 * Pads the given input data using the Bit Padding method.
 *
 * This function adds a padding byte (0x80) and zero bytes to the input data to ensure its length is
 * a multiple of 8. The padding byte is added after the data, and zero bytes are added after the
 * padding byte. The length of the padded data will always be a multiple of 8.
 *
 * @param value The input data to be padded.
 * @return The padded data.
 */

fun BAC.pad(value: ByteArray): ByteArray {
    // The 0x80 marker followed by zeros; a prefix of this array is appended as padding.
    val zeroMessageHex = byteArrayOf(0x80.toByte(), 0, 0, 0, 0, 0, 0, 0)
    // A length that is already a multiple of 8 gets a whole extra block. For example, 5 bytes gain
    // 3 (80 00 00) and 32 bytes gain 8, giving 40.
    val diff = value.count() % 8
    return value + zeroMessageHex.prefix(8 - diff)
}

/**
 * Unpads the given ByteArray according to the Bit Padding method.
 *
 * This function removes padding bytes from the provided ByteArray, adhering to the Bit Padding method.
 * The Bit Padding method involves adding a single byte of 0x80 followed by zero bytes until the length
 * of the message is a multiple of the block size.
 *
 * @param value The ByteArray to be unpadded. It is assumed to be non-empty.
 * @return A new ByteArray with padding removed according to the Bit Padding method, or the
 * unchanged ByteArray if the last non-zero byte is not 0x80.
 */


fun BAC.unpad(value: ByteArray): ByteArray {
    // Walk back over trailing zeros to reach the last non-zero byte.
    var iterator = value.lastIndex
    while (value[iterator] == 0.toByte()) {
        iterator -= 1
    }
    // Without a 0x80 marker the data is taken as unpadded and returned unchanged.
    if (value[iterator] != 0x80.toByte()) {
        return value
    }
    // Keeps only the bytes before the marker, dropping the 0x80 and the zeros after it.
    return value.prefix(iterator)
}

/**
 * Computes the message authentication code (MAC) using the Retail MAC algorithm.
 *
 * This algorithm calculates the MAC of the input data using a two-step encryption
 * process with Triple DES.
 *
 * @param key The encryption key used for the MAC computation. It should be a byte array.
 * @param msg Message as a byte array for which the MAC is to be computed.
 *              It should already be padded, and its size should be a multiple
 *              of the block size (8 bytes).
 * @return The computed MAC as a byte array.
 *
 */

fun BAC.mac(
    key: ByteArray, msg: ByteArray
): ByteArray {
    // The chaining value starts as eight zero bytes, and each block's result feeds the next one.
    var buffer = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0)
    val k1 = key.prefix(8)
    // Only whole 8-byte blocks are processed, so any trailing bytes are ignored.
    val msgAsBlocks = msg.size / 8
    for (iterator in 0 until msgAsBlocks) {
        val start = iterator * 8
        buffer = desEncrypt(k1, msg.sliceArray(start..<start + 8), buffer)
    }
    // The final block is decrypted with key bytes 8..15 and then encrypted again with k1. The key
    // must therefore be at least 16 bytes.
    return desEncrypt(k1, desDecrypt(key.sliceArray(8..<16), buffer))
}

/**
 * Extracts the Length from an ASN.1 DO field (assuming the 0x85 Tag has already been removed).
 *
 * The Length Header can be either 1-Byte, 2-Bytes or 3-Bytes. Values of 0x80,0x83-0xFF are not defined.
 * @return A pair with the length represented as an integer and the number of bytes used to represent it.
 *         null if the length cannot be decoded.
 */
fun ByteArray.getAsn1Length(): Pair<Int, Int>? {
    // Read the first byte as unsigned so 0x81 and 0x82 can match
    when (this.firstOrNull()?.toInt()?.and(0xFF)) {
        in 0..127 -> return Pair(hexToInt(this[0]), 1)
        // The long form 0x81 needs one further byte, so 2 header bytes are consumed.
        0x81 -> if (this.count() < 2) return null else return Pair(hexToInt(this[1]), 2)
        0x82 -> if (this.count() < 3) return null else return Pair(
            hexToInt(byteArrayOf(this[1], this[2])), 3
        )

        else -> return null
    }
}

/**
 * A pad of 2 gives two hex digits. Any other pad gives four, so 5 becomes "05" or "0005".
 */
fun Int.toHex(pad: Int = 2): ByteArray {
    val hex = when (pad) {
        2 -> String.format("%02x", this)
        else -> String.format("%04x", this)
    }
    return byteArrayOfStringRepresentation(hex)
}
