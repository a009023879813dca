/*
 * Keeps only whitespace, digits, characters accepted by isLatinLetter and the symbols - ' , . ( ),
 * preserving order.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.Filter
import ru.ixberix.migrant.core.validations.base.isLatinLetter

class NameValidCharactersFilter : Filter {
    /**
     * The comma is the only listed symbol that SurnameValidCharactersFilter does not also keep.
     */
    override fun filter(data: String) = buildString {
        data.forEach { c: Char ->
            if (
                c.isWhitespace()
                || c.isDigit()
                || c.isLatinLetter()
                || "-',.()".contains(c)
            ) {
                append(c)
            }
        }
    }
}
