/*
 * Removes every whitespace character, including tabs and line breaks, so "1 2\t3" becomes "123".
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.Filter

class FilterSpacesSymbols : Filter {
    override fun filter(data: String) = buildString {
        data.forEach {
            if (!it.isWhitespace()) append(it)
        }
    }
}
