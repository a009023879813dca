@file:JvmName("EdoUnitKt")

package idpoint.domain.edo

// True when the code contains no characters other than '0'.
val String.isEdoUnitCodeCustom: Boolean get() = indexOfFirst { it != '0' } == -1

val String.Companion.defaultEdoUnitCode: String get() = "796"

/**
 * Exact, case-sensitive match on code; null when the list is empty or lacks it.
 */
fun List<EdoUnit>.firstUnit(code: String): EdoUnit? {
    return firstOrNull { it.code == code }
}
