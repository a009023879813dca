package ru.ixberix.migrant.core.localization.domain.api

/**
 * Returns the localized string for [key]. If the strings are absent or the value is empty returns [default].
 */
fun LocalizedStrings?.getOrDefault(key: String, default: String): String {
    // Checks isNotEmpty, not isNotBlank, so a value of only spaces is returned instead of default.
    return if (this != null && this[key].isNotEmpty()) {
        this[key]
    } else default
}

/**
 * Returns the localized string for [key]. If the strings are absent or the value is empty returns empty String.
 */
fun LocalizedStrings?.getOrEmpty(key: String): String =
    this@getOrEmpty.getOrDefault(key, "")
