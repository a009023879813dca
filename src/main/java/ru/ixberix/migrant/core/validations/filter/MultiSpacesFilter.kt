/*
 * Collapses each run of whitespace to its first character, so "1  \t2" becomes "1 2" and "1\t 2"
 * becomes "1\t2".
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.Filter

class MultiSpacesFilter : Filter {
    override fun filter(data: String) = buildString {
        data.forEach {
            // A character is skipped only when both it and the last appended character are
            // whitespace; the first character is always appended.
            if (isEmpty() || !last().isWhitespace() || !it.isWhitespace()) {
                append(it)
            }
        }
    }
}
