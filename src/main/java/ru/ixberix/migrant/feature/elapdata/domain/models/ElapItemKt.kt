/*
 * Parses a string into an ElapItem by name, ignoring case. For example, "indate" gives InDate, and
 * any unmatched string gives null.
 */
@file:JvmName("ElapItemKt")

package ru.ixberix.migrant.feature.elapdata.domain.models

internal fun String.toElapItem(): ElapItem? {
    ElapItem.entries.forEach {
        if (it.name.equals(this, true)) return it
    }

    return null
}
