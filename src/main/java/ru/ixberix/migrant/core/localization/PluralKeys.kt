/*
 * Names the keys for the one, few and many plural forms.
 */
package ru.ixberix.migrant.core.localization

interface PluralKeys {
    val few: String
    val many: String
    val one: String
}
