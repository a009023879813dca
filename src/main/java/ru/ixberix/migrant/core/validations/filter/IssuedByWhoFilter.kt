/*
 * Keeps each character that passes any of five tests joined by or, preserving order.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.Filter
import ru.ixberix.migrant.core.validations.base.isCyrillic
import ru.ixberix.migrant.core.validations.base.isLatinLetter

class IssuedByWhoFilter : Filter {
    /**
     * The last test accepts every character other than <, > and &, so those three remain only if
     * an earlier test accepts them.
     */
    override fun filter(data: String) = buildString {
        data.forEach { c: Char ->
            if (
                c.isWhitespace()
                || c.isDigit()
                || c.isLatinLetter()
                || c.isCyrillic()
                || !"<>&".contains(c)
            ) {
                append(c)
            }
        }
    }
}
