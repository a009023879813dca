/*
 * Keeps each character that passes any of five tests: digit, isLatinLetter, isPrintable, isDot, or
 * being '@'.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.Filter
import ru.ixberix.migrant.core.validations.base.isDot
import ru.ixberix.migrant.core.validations.base.isLatinLetter
import ru.ixberix.migrant.core.validations.base.isPrintable

class EmailSymbolsFilter : Filter {
    /**
     * Because the tests are joined by or, whatever isPrintable accepts decides how much passes
     * beyond the other four tests.
     */
    override fun filter(data: String) = buildString {
        data.forEach { c: Char ->
            if (
                c.isDigit()
                || c.isLatinLetter()
                || c.isPrintable()
                || c.isDot()
                || c == '@'
            ) {
                append(c)
            }
        }
    }
}
