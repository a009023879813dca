/*
 * Keeps only characters for which Char.isDigit holds.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.Filter

class FilterOnlyDigits : Filter {
    override fun filter(data: String): String {
        return buildString {
            data.forEach {
                // isDigit is Unicode-aware, so non-ASCII decimal digits pass as well.
                if (it.isDigit()) {
                    append(it)
                }
            }
        }
    }
}
