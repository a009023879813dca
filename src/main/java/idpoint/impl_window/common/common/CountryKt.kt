/*
 * Looks up a Country by exact, case-sensitive code, returning null when none matches.
 */
package idpoint.impl_window.common.common

fun countryOf(code: String): Country? =
    Country.entries.find { it.code == code }
