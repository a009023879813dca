/*
 * Gives each role an integer title resource; UNDEFINED holds zero.
 */
package ru.ixberix.migrant.data.prefs.model

enum class Role(
    val titleRes: Int
) {
    UNDEFINED(0)
}
