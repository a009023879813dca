/*
 * Keeps only digits, characters accepted by isLatinLetter, hyphens and slashes, in their original
 * order.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.Filter
import ru.ixberix.migrant.core.validations.base.isLatinLetter

class DULNumberSymbolsFilter : Filter {
    /**
     * Whitespace is dropped, so a space between "12" and "/3" disappears and "12 /3" becomes
     * "12/3".
     */
    override fun filter(data: String) = buildString {
        data.forEach { c: Char ->
            if (
                c.isDigit() || c.isLatinLetter() || "-/".contains(c)
            ) {
                append(c)
            }
        }
    }
}
