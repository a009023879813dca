/*
 * Maps planar configuration ids to constants; from falls back to CHUNKY for any unmatched id
 * instead of returning null.
 */
package iit.trusttiff

public enum class PlanarConfiguration(val id: UShort) {
    CHUNKY(1u), PLANAR(2u);

    companion object {
        fun from(id: UShort): PlanarConfiguration {
            for (pc in entries) {
                if (pc.id == id) {
                    return pc
                }
            }
            return CHUNKY
        }
    }
}
