/*
 * Maps TIFF photometric interpretation ids to constants; 7 has no constant, so from returns null
 * for it, as for any other unlisted id.
 */
package iit.trusttiff

public enum class PhotometricInterpretation(val id: UShort) {
    WHITE_IS_ZERO(0u),
    BLACK_IS_ZERO(1u),
    RGB(2u),
    RGB_PALETTE(3u),
    TRANSPARENCY_MASK(4u),
    CMYK(5u),
    YCBCR(6u),
    CIE_LAB(8u);


    companion object {
        fun from(id: UShort): PhotometricInterpretation? {
            for (pi in entries) {
                if (pi.id == id) {
                    return pi
                }
            }
            return null
        }
    }
}
