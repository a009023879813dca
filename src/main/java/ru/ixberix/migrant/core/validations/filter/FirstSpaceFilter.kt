/*
 * Drops leading whitespace only; trailing and inner whitespace stay untouched.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.Filter

class FirstSpaceFilter : Filter {
    override fun filter(data: String) = data.trimStart()
}
