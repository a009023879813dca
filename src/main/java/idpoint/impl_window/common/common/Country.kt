/*
 * Enumerates countries, each carrying the string code that countryOf matches against.
 */
package idpoint.impl_window.common.common

enum class Country(val code: String) {
    RU("RU"),
}
