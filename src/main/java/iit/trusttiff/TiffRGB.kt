package iit.trusttiff

/** Describes a 16-bits RGB palette value. */
data class TiffRGB(val red: UShort, val green: UShort, val blue: UShort)
