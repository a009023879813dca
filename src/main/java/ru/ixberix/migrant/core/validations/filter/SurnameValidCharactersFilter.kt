/*
 * Keeps only whitespace, digits, characters accepted by isLatinLetter and the symbols - ' . ( ),
 * preserving order.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.Filter
import ru.ixberix.migrant.core.validations.base.isLatinLetter

class SurnameValidCharactersFilter : Filter {
    /**
     * Commas are not in the allowed set, so a comma is removed while the space after it stays.
     */
    override fun filter(data: String) = buildString {
        data.forEach { c: Char ->
            if (
                c.isWhitespace()
                || c.isDigit()
                || c.isLatinLetter()
                || "-'.()".contains(c)
            ) {
                append(c)
            }
        }
    }
}
