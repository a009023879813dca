/*
 * Holds fixed 16-bit TIFF header values; the decoder checks MAGIC.id against the short following
 * the byte-order mark.
 */
package iit.trusttiff

enum class TiffConstants(val id: UShort) {
    BIG_ENDIAN(0x4D4Du),

    IFD_DIRECTORY_SIZE(0xCu),

    LITTLE_ENDIAN(0x4949u),

    MAGIC(0x002Au),
    ;

}
