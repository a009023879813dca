/*
 * Models a two-byte card response status word and turns it into readable text, a byte array, a
 * success check or a throwable error. The description getter does the lookup. It first matches a
 * few first bytes directly, then searches a nested table keyed by first and second byte, and falls
 * back to a generic text for unknown pairs. toString builds on description, and toErrorOrNull on
 * isOK, so changing the table changes every message.
 */
package idpoint.datasource_authentication.passport_reader.bac

/**
 * p1 is the first status byte and p2 the second; as a data class, two instances with the same
 * bytes are equal.
 */
data class SW (val p1:Byte, val p2: Byte) {
    override fun toString(): String {
        // Byte arguments to %02X print unsigned, so 0x90 shows as 90 rather than as a negative
        // value.
        return "APDU-answer [sw1: 0x%02X, sw2: 0x%02X] (%s)".format(p1,p2, this.description)
    }
}

/**
 * Yields exactly two bytes, p1 first.
 */
internal fun SW.toByteArray(): ByteArray = byteArrayOf(this.p1, this.p2)

/**
 * Only the pair 0x90 0x00 counts as success; every other pair, including 0x90 with a nonzero p2,
 * does not.
 */
internal fun SW.isOK(): Boolean = this.p1 == 0x90.toByte() && this.p2 == 0x00.toByte()

internal val SW.description: String get() {
    // The outer key is the first byte and the inner key the second; the table is rebuilt each time
    // description is read.
    val sw: Map<Byte, Map<Byte, String>> = mapOf<Byte, Map<Byte, String>>(
        0x90.toByte() to mapOf(0x00.toByte() to "Success"),
        0x65.toByte() to mapOf(0x00.toByte() to "No information given", 0x81.toByte() to "Memory failure"),
        0x67.toByte() to mapOf(0x00.toByte() to "Wrong length"),
        0x68.toByte() to mapOf(0x00.toByte() to "No information given", 0x81.toByte() to "Logical channel not supported", 0x82.toByte() to "Secure messaging not supported"),
        0x69.toByte() to mapOf(0x00.toByte() to "No information given", 0x81.toByte() to "Command incompatible with file structure", 0x82.toByte() to "Security status not satisfied", 0x83.toByte() to "Authentication method blocked", 0x84.toByte() to "Referenced data invalidated", 0x85.toByte() to "Conditions of use not satisfied", 0x86.toByte() to "Command not allowed (no current EF)", 0x87.toByte() to "Expected SM data objects missing", 0x88.toByte() to "SM data objects incorrect"),
        0x6A.toByte() to mapOf(0x00.toByte() to "No information given", 0x80.toByte() to "Incorrect parameters in the data field", 0x81.toByte() to "Function not supported", 0x82.toByte() to "File not found", 0x83.toByte() to "Record not found", 0x84.toByte() to "Not enough memory space in the file", 0x85.toByte() to "Lc inconsistent with TLV structure", 0x86.toByte() to "Incorrect parameters P1-P2", 0x87.toByte() to "Lc inconsistent with P1-P2", 0x88.toByte() to "Referenced data not found"),
        0x62.toByte() to mapOf(0x00.toByte() to "No information given", 0x81.toByte() to "Part of returned data may be corrupted", 0x82.toByte() to "End of file/record reached before reading Le bytes", 0x83.toByte() to "Selected file invalidated", 0x84.toByte() to "FCI not formatted according to ISO7816-4 section 5.1.5"),
        0x63.toByte() to mapOf(0x00.toByte() to "No information given", 0x81.toByte() to "File filled up by the last write", 0x82.toByte() to "Card Key not supported", 0x83.toByte() to "Reader Key not supported", 0x84.toByte() to "Plain transmission not supported", 0x85.toByte() to "Secured Transmission not supported", 0x86.toByte() to "Volatile memory not available", 0x87.toByte() to "Non Volatile memory not available", 0x88.toByte() to "Key number not valid", 0x89.toByte() to "Key length is not correct", 0xC.toByte() to "Counter provided by X (valued from 0 to 15) (exact meaning depending on the command)"),
        0x6B.toByte() to mapOf(0x00.toByte() to "Wrong parameter(s) P1-P2]"),
        0x6D.toByte() to mapOf(0x00.toByte() to "Instruction code not supported or invalid"),
        0x6E.toByte() to mapOf(0x00.toByte() to "Class not supported"),
        0x6F.toByte() to mapOf(0x00.toByte() to "No precise diagnosis")
    )
    // These first bytes give a count or fixed text, so they are answered before the table lookup;
    // for 0x61 0x10 the text reports 0x10 bytes still available.
    if (this.p1 == 0x61.toByte()) {
        return "SW2 indicates the number of response bytes still available - (0x%02X bytes still available)".format(this.p2)
    }
    if (this.p1 == 0x64.toByte()) {
        return "State of non-volatile memory unchanged (SW2=00, other values are RFU)"
    }
    if (this.p1 == 0x6C.toByte()) {
        return "Wrong length Le: SW2 indicates the exact length - (exact length :0x%02X)".format(this.p2)
    }
    // Only the upper nibble of p2 is tested: for 0x63 0xC3 the byte widens to -61, which masked
    // with 0xF0 gives 0xC0. The counter text stored under key 0x0C is therefore returned whatever
    // the low nibble is.
    if (this.p1 == 0x63.toByte() && (this.p2.toInt() and 0xF0) == 0xC0) {
        return sw.getValue(this.p1).getValue(0xC.toByte())
    }
    // A missing first byte or a missing second byte both reach the fallback; for example, 0x6A
    // 0x89 yields the Unknown error text showing both bytes.
    return sw[this.p1]?.get(this.p2) ?: "Unknown error - sw1: 0x%02X, sw2: 0x%02X".format(this.p1, this.p2)
}

/**
 * Success maps to null; any other pair is wrapped in an SWError that carries the same SW.
 */
internal fun SW.toErrorOrNull(): SWError? = when(this.isOK()) {
    true -> null
    false -> SWError(this)
}
