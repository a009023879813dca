/*
 * Declares three ordered level constants that carry no data.
 */
package ru.ixberix.migrant.data.prefs.model

enum class Level {
    Level10,
    Level15,
    Level20,
}
