/*
 * Lists the TIFF tag numbers this package recognises, each with its numeric id. from scans every
 * constant linearly and returns null for any id not listed, so an id such as 300 yields null
 * rather than an error.
 */
package iit.trusttiff

enum class IfdTag(val id: UShort) {
    IMAGE_WIDTH(256u),
    IMAGE_LENGTH(257u),
    BITS_PER_SAMPLE(258u),
    COMPRESSION(259u),
    PHOTOMETRIC_INTERPRETATION(262u),
    STRIP_OFFSETS(273u),
    SAMPLES_PER_PIXEL(277u),
    ROWS_PER_STRIP(278u),
    STRIP_BYTE_COUNTS(279u),
    X_RESOLUTION(282u),
    Y_RESOLUTION(283u),
    PLANAR_CONFIGURATION(284u),
    RESOLUTION_UNIT(296u),
    PREDICTOR(317u),
    COLOR_MAP(320u),
    EXTRA_SAMPLES(338u);

    companion object {
        fun from(id: UShort): IfdTag? {
            for (tag in entries) {
                if (tag.id == id) {
                    return tag
                }
            }
            return null
        }
    }
}
