/*
 * Exposes three string-to-string localization maps: actual, default and default-local.
 */
package ru.ixberix.migrant.core.localization.domain.interfaces

interface LocalizationTriple {
    val actualLocalization: Map<String, String>
    val defaultLocalLocalization: Map<String, String>
    val defaultLocalization: Map<String, String>
}
