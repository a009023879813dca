/*
 * Keeps only whitespace, digits, characters accepted by isLatinLetter and hyphens, preserving
 * order.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.Filter
import ru.ixberix.migrant.core.validations.base.isLatinLetter

class DULSerialSymbolsFilter : Filter {
    /**
     * Unlike DULNumberSymbolsFilter, spaces survive and slashes do not, so "12 /3" becomes "12 3".
     */
    override fun filter(data: String) = buildString {
        data.forEach { c: Char ->
            if (
                c.isWhitespace()
                || c.isDigit()
                || c.isLatinLetter()
                || "-".contains(c)
            ) {
                append(c)
            }
        }
    }
}
