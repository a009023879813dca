/*
 * Parses "major.minor[.patch]" into a Version, returning null when there is no first dot or when a
 * part is not numeric.
 */
package iit.trustlib.helper

import iit.trustlib.kotlin.Version

fun String.toVersion(): Version? {
    val p1 = indexOf(".", 0).takeUnless { it < 0 } ?: return null
    val p2 = indexOf(".", p1 + 1).takeUnless { it < 0 } ?: length
    val p3 = indexOf(".", p2 + 1).takeUnless { it < 0 } ?: length

    val major = substring(0, p1).toIntOrNull() ?: return null
    val minor = substring(p1 + 1, p2).toIntOrNull() ?: return null
    val patch = if (p2 < p3)
        substring(p2 + 1, p3).toIntOrNull() ?: return null
    else
        0

    return Version(major, minor, patch)
}
