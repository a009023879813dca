/*
 * Wraps command APDUs and unwraps responses for BAC secure messaging. Protect pads the header,
 * encrypts any data into DO87, puts Le into DO97, increments the SSC and MACs SSC || header ||
 * objects into DO8E. Unprotect parses DO87, DO99 and DO8E, increments the SSC, checks the MAC over
 * SSC || DO87 || DO99, then decrypts. Callers must pass the returned SSC into the next call.
 */
package idpoint.datasource_authentication.passport_reader.bac

import android.nfc.FormatException

import idpoint.datasource_authentication.passport_reader.apdu.APDU
import idpoint.datasource_authentication.passport_reader.apdu.APDUResponse

import iit.trustlib.helper.prefix
import iit.trustlib.helper.byteArrayOfStringRepresentation

/**
 * Encrypts the APDU command using the secure messaging keys.
 */
@Throws(BACError::class, FormatException::class)
fun BAC.secureMessagingProtectAPDU(command: ByteArray, ssc: ByteArray, keys: BAC_Keys): Pair<ByteArray, ByteArray> {
    val apdu = APDU(command)
    // Class byte 0x0C marks secure messaging. The padded header goes into the MAC input, and its
    // first four bytes become the new header.
    val M = pad(byteArrayOf(
        0x0C,
        apdu.instructionCode,
        apdu.p1Parameter,
        apdu.p2Parameter
    ))
    val apduData = if (apdu.data.isEmpty()) null else apdu.data

    // No data gives an empty DO87. A null from buildD087 (too long for its length encoding)
    // becomes InvalidASN1Length.
    val D087 = apduData?.let { buildD087(it, keys) ?: throw BACError.InvalidASN1Length } ?: byteArrayOf()
    // A length of zero or less counts as absent, so DO97 is left out.
    val Le = apdu.expectedResponseLength.let { if (it <= 0) null else it }
    val D097 = Le?.let { buildD097(it) } ?: byteArrayOf()

    // The SSC is incremented before the MAC, and this value goes back to the caller for the
    // response.
    val ssc = incSSC(ssc)
    val N = pad(
            ssc + M + D087 + D097
    )
    val CC = buildD08E(mac(keys.mac, N))

    // Lc counts only the data objects, not the header.
    val Lc  = D087.size + D097.size + CC.size

    // The trailing zero byte is the Le of the protected command.
    val newCommand = M.prefix(4) + Lc.toHex() + ( D087 + D097 + CC + byteArrayOf(0) )
    return Pair(newCommand, ssc)
}

/**
 * Decrypts the APDU response using the secure messaging keys.
 */
@Throws(BACError::class)
fun BAC.secureMessagingUnprotectAPDUResponse(responseData: ByteArray, ssc: ByteArray, keys: BAC_Keys): Pair<APDUResponse, ByteArray> {
    // The cursor walks the optional DO87, then DO99, then DO8E.
    var cursor = 0
    var D087 = byteArrayOf()
    var enc = byteArrayOf()
    if (responseData.isEmpty()) throw BACError.MissingMandatoryFields
    if (responseData[cursor] == 0x87.toByte()) {
        /**
         * DO '87': Encrypted Data
         *      '87' L 01 enc. data
         *      '01' - Padding content indicator byte
         */
        responseData.sliceArray(cursor + 1 until responseData.size).getAsn1Length().let {
            if (it == null) throw BACError.InvalidASN1Length
            val len = it.first
            // This lands on the padding indicator byte: with tag at 0 and one length byte,
            // it.second is 1, so the cursor is 2.
            cursor += it.second + 1
            // The length includes the indicator byte, so it must be at least 1 and fit in the
            // array.
            if (len < 1 || cursor >= responseData.size || len > responseData.size - cursor) throw BACError.D087Malformed
            if (responseData[cursor] != 1.toByte()) throw BACError.D087Malformed
            cursor += len
            // The whole DO87 object is kept for the MAC, while enc skips tag, length and
            // indicator.
            D087 = responseData.prefix(cursor)
            enc = responseData.sliceArray(it.second + 2 until cursor)
        }
    }
    // DO99 is four bytes: 99 02 SW1 SW2.
    if (responseData.size - cursor < 4) throw BACError.MissingMandatoryFields
    val SW = responseData.sliceArray(cursor until cursor + 4)
    val sw = SW(responseData[cursor + 2], responseData[cursor + 3])
    // Without DO99 the raw response is returned and the SSC is unchanged.
    if (SW[0] != 0x99.toByte() || SW[1] != 2.toByte()) {
        return Pair(APDUResponse(responseData, sw), ssc)
    }
    /**
     * DO '99': Processing Status:
     *      '99' 02 SW
     * DO '8E': Cryptographic checksum (CC):
     *      '8E' L mac
     */
    cursor += SW.size
    if (responseData.size - cursor < 2) throw BACError.MissingMandatoryFields
    if (responseData[cursor] != 0x8E.toByte()) throw BACError.MissingMandatoryFields

    // The MAC length is read as an unsigned byte, 0..255.
    val macLen = hexToInt(responseData[cursor + 1])
    if (macLen > responseData.size - cursor - 2) throw BACError.MissingMandatoryFields
    val mac = responseData.sliceArray(cursor + 2 until cursor + 2 + macLen)

    val newSSC = incSSC(ssc)
    // The MAC covers DO87 and DO99 but not DO8E.
    val K = pad(newSSC + D087 + SW)
    val computedMAC = mac(keys.mac, K)
    if (!mac.contentEquals(computedMAC)) { throw BACError.InvalidResponseChecksum }

    // CBC with a zero IV, because an IV is given.
    val decryptedData = if (enc.isEmpty()) byteArrayOf() else unpad(desTripleDecrypt(keys.enc, enc, byteArrayOf( 0,0,0,0,0,0,0,0 )))
    return Pair(APDUResponse(decryptedData, sw), newSSC)
}

private fun BAC.buildD087(apduData: ByteArray, keys: BAC_Keys): ByteArray? {
    // For example, 17 gives 0x11 and 200 gives 81 C8; 65536 or more gives null.
    fun toAsn1Length(i: Int): ByteArray? = when {
        i <= 127 -> i.toHex()
        128 <= i && i < 256 -> byteArrayOf( 0x81.toByte() ) + i.toHex()
        256 <= i && i < 65536 -> byteArrayOf( 0x82.toByte() ) + i.toHex(4)
        else -> null
    }

    val encData = desTripleEncrypt(keys.enc, pad(apduData), byteArrayOf(0,0,0,0,0,0,0,0))
    // The 01 padding indicator precedes the ciphertext.
    val ETB = byteArrayOf( 1 ) + encData
    val len = toAsn1Length(ETB.size) ?: return null
    return byteArrayOf( 0x87.toByte() ) + len + ETB
}

private fun BAC.buildD097(apduLength: Int): ByteArray {
    return byteArrayOf(0x97.toByte()) + byteArrayOf(1) + apduLength.toHex()
}

private fun BAC.buildD08E(mac: ByteArray): ByteArray {
    return byteArrayOf(0x8E.toByte()) + mac.size.toByte() + mac
}

private fun BAC.incSSC(ssc: ByteArray): ByteArray {
    // Width is in hex digits, for example 16 for an 8-byte SSC.
    val width = ssc.size * 2
    // Parsing as unsigned keeps a set top bit, so the SSC must be at most 8 bytes; ...00FF becomes
    // ...0100.
    val ssc = ssc.fold("") { acc, b -> acc + "%02x".format(b) }.toULong(16).inc().toLong()
    // %X prints a negative Long as 16 two's-complement hex digits.
    return byteArrayOfStringRepresentation(String.format("%0${width}X", ssc))
}

/**
 * Gives an unsigned value: byte -1 formats as FF, which is 255.
 */
fun hexToInt(value: Byte): Int = String.format("%02X", value).toInt(16)

/**
 * The bytes must fit a positive Int.
 */
fun hexToInt(value: ByteArray): Int = value.fold("") { acc, b -> acc + "%02x".format(b) }.toInt(16)
