/*
 * Maps each data group to its tag byte and to a two-byte file handle, and pulls the MRZ text out
 * of raw DG1 bytes. fileHandle picks the handle for a group, and toByteArray turns it into two
 * bytes, u then d.
 */
package idpoint.datasource_authentication.passport_reader.bac

import iit.trustlib.helper.findFirstOrNull

/**
 * id holds each group's tag byte; DG2 and DG4 break the running 0x6x order with 0x75 and 0x76.
 */
enum class DG( val id: Int ) {
    COM( 0x60 ),
    DG1( 0x61 ),
    DG2( 0x75 ),
    DG3( 0x63 ),
    DG4( 0x76 ),
    DG5( 0x65 ),
    DG6( 0x66 ),
    DG7( 0x67 ),
    DG8( 0x68 ),
    DG9( 0x69 ),
    DG10( 0x6A ),
    DG11( 0x6B ),
    DG12( 0x6C ),
    DG13( 0x6D ),
    DG14( 0x6E ),
    DG15( 0x6F ),
    DG16( 0x70 ),
    SOD ( 0x77 ),
    UNK( 0x00 )
}

/* Data Groups */
internal fun DGHandle.toByteArray(): ByteArray = byteArrayOf(this.u.toByte(), this.d.toByte())

/**
 * Each handle except UNK has high byte 0x01; the low byte is the group number, with COM at 0x1E
 * and SOD at 0x1D.
 */
internal val DG.fileHandle: DGHandle get() = when(this) {
    DG.COM -> DGHandle(0x01, 0x1E)
    DG.DG1 -> DGHandle(0x01, 0x01)
    DG.DG2 -> DGHandle(0x01, 0x02)
    DG.DG3 -> DGHandle(0x01, 0x03)
    DG.DG4 -> DGHandle(0x01, 0x04)
    DG.DG5 -> DGHandle(0x01, 0x05)
    DG.DG6 -> DGHandle(0x01, 0x06)
    DG.DG7 -> DGHandle(0x01, 0x07)
    DG.DG8 -> DGHandle(0x01, 0x08)
    DG.DG9 -> DGHandle(0x01, 0x09)
    DG.DG10 -> DGHandle(0x01, 0x0A)
    DG.DG11 -> DGHandle(0x01, 0x0B)
    DG.DG12 -> DGHandle(0x01, 0x0C)
    DG.DG13 -> DGHandle(0x01, 0x0D)
    DG.DG14 -> DGHandle(0x01, 0x0E)
    DG.DG15 -> DGHandle(0x01, 0x0F)
    DG.DG16 -> DGHandle(0x01, 0x10)
    DG.SOD -> DGHandle(0x01, 0x1D)
    DG.UNK -> DGHandle(0x00, 0x00)
}

/**
 * Returns null if the tag is absent or the length byte is out of range.
 */
internal fun ByteArray.extractMRZFromDG1(): String? {
    // tag 5F1F, followed by a one-byte length and the MRZ text
    val posMRZ: Int? = this.findFirstOrNull(byteArrayOf(0x5F.toByte(), 0x1F.toByte()));
    posMRZ ?: return null
    val mrz: Int = posMRZ + 2
    if(mrz >= this.size) return null
    val mrzLen : Int = this[mrz].toInt()
    if(mrz + mrzLen >= this.size) return null
    // Example: tag at index 0 and length 3 at index 2 give text from index 3 to 5.
    val bytes: ByteArray = this.sliceArray((mrz+1)..(mrz+mrzLen))
    return String(bytes, Charsets.US_ASCII)
}
