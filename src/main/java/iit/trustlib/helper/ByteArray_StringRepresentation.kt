/*
 * Converts bytes to lowercase hex text and parses such text back into bytes.
 */
package iit.trustlib.helper

val ByteArray.stringRepresentation: String get() {
    var hashString = ""
    for (i in indices) {
        // %02x prints a negative Byte in its unsigned form, so -1 becomes "ff".
        hashString += String.format("%02x", this[i])
    }
    return hashString
}

fun byteArrayOfStringRepresentation(stringRepresentation: CharSequence): ByteArray {
    // Odd-length text gets a final byte whose low nibble is zero: "abc" gives 0xab, 0xc0.
    val hash = ByteArray((stringRepresentation.length + 1) / 2)
    var i = 0
    var j = 0
    while (i < stringRepresentation.length) {
        val b1 = Character.digit(stringRepresentation[i], 16) shl 4
        val b2 = if (i + 1 < stringRepresentation.length) Character.digit(stringRepresentation[i + 1], 16)
            else 0
        hash[j++] = (b1 or b2).toByte()
        i += 2
    }
    return hash
}
