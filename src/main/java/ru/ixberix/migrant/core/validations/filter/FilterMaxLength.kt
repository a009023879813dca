/*
 * Truncates input to maxLength characters; shorter input comes back unchanged.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.Filter

class FilterMaxLength(private val maxLength: Int) : Filter {
    override fun filter(data: String) = data.take(maxLength)
}
