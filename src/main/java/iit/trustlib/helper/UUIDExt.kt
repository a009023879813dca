/*
 * Turns a UUID into its 32 hex digits without dashes, and can lowercase them.
 */
package iit.trustlib.helper

import java.util.UUID

fun UUID.toShortString(lowercase: Boolean = false): String {
    var normalizedCharacters = this.toString().filter { it != '-' }
    if (lowercase)
        normalizedCharacters = normalizedCharacters.lowercase()
    return normalizedCharacters
}

fun UUID.toShortLowercasedString(): String = toShortString(lowercase = true)
