/*
 * Removes every character for which isCyrillic holds and keeps all others, including digits,
 * spaces and punctuation, in order.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.Filter
import ru.ixberix.migrant.core.validations.base.isCyrillic

class FilterNonLatinsSymbols : Filter {
    override fun filter(data: String) =
        buildString {
            data.forEach {
                if (!it.isCyrillic())
                    append(it)
            }
        }
}
