package iit.trustlib.kotlin

/**
 * A semantic version, as parsed by String.toVersion(); a missing patch part is 0.
 */
data class Version(
    val major: Int,
    val minor: Int,
    val patch: Int = 0,
) {
    /**
     * Dotted form "major.minor.patch", as sent in the application header.
     */
    override fun toString(): String = "$major.$minor.$patch"
}
