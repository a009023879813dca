@file:JvmName("OsslTypeBindingKt")

package iit.trustssl.x509

/**
 * Get a formatted description of a ByteArray: hex bytes separated by spaces.
 *
 * @return formatted description.
 */
internal val ByteArray.bytesDescription: String
    get() {
        // Needed because an empty array would give capacity -1, which StringBuffer rejects.
        if (this.isEmpty()) return ""
        // Two hex digits per byte plus one separator between bytes, so 4 bytes give 11.
        val stringBuilder = StringBuffer(this.size * 3 - 1)
        for (byte in this) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(' ')
            }
            // Bytes print unsigned, so 0x0a gives "0a" and -1 gives "ff".
            val formattedByte = String.format("%02x", byte)
            stringBuilder.append(formattedByte)
        }
        return stringBuilder.toString()
    }

/**
 * Get time in milliseconds of a Long value holding a timestamp in seconds; -1 means no value.
 *
 * @return time.
 */
internal val Long.timestamp: Long?
    get() = if (this == -1L) null else this * 1000L
