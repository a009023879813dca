/*
 * Parses a dictionary name, tells whether that dictionary allows several selections, and maps it
 * to an ElapItem.
 */
@file:JvmName("DictionariesTypeKt")

package ru.ixberix.migrant.feature.elapdata.domain.models

/**
 * Checks entries in declaration order and returns the first whose name matches, ignoring case. For
 * example, "regions" gives Regions, and an unknown or empty string gives null.
 */
internal fun String.toDictionaryItem(): DictionariesType? {
    DictionariesType.entries.forEach {
        if (it.name.equals(this, true)) return it
    }

    return null
}

internal fun DictionariesType.isMultiSelect(): Boolean {
    return when (this) {
        // Regions is the only multi-select type.
        DictionariesType.Regions -> true
        else -> false
    }
}

internal fun DictionariesType.toElapItem(): ElapItem {
    // IssuedCountry and Citizenship have no branch of their own, so they fall to else and map to
    // ElapItem.Country.
    return when(this) {
        DictionariesType.Country -> ElapItem.Country
        DictionariesType.Purpose -> ElapItem.Purpose
        DictionariesType.Regions -> ElapItem.Regions
        DictionariesType.BirthCountry -> ElapItem.BirthCountry
        else -> ElapItem.Country
    }
}
