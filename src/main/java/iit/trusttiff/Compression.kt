/*
 * Maps TIFF compression scheme ids to constants; from scans every constant in order and returns
 * null when no id matches, e.g. 7.
 */
package iit.trusttiff

public enum class Compression(val id: UShort) {
    UNCOMPRESSED(1u), CCITT_ID(2u), GROUP_3_FAX(3u), GROUP_4_FAX(4u), LZW(5u),
    JPEG(6u), PACK_BITS(32773u);

    companion object {
        fun from(id: UShort): Compression? {
            for (compression in entries) {
                if (compression.id == id) {
                    return compression
                }
            }
            return null
        }
    }
}
