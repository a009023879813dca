/*
 * Removes each input character that appears anywhere in filteredSymbols; with ".," the input
 * "1.2,3" becomes "123", and an empty filteredSymbols keeps everything.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.Filter

class FilterSymbols(private val filteredSymbols: String) : Filter {
    override fun filter(data: String): String {
        return buildString {
            data.forEach {
                if (!filteredSymbols.contains(it)) {
                    append(it)
                }
            }
        }
    }
}
