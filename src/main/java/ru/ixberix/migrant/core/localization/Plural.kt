/*
 * Pairs a count with the keys for its plural forms.
 */
package ru.ixberix.migrant.core.localization

data class Plural(val count: Int, val keys: PluralKeys)
