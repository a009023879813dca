/*
 * Builds emailFilter from a 300-character cap and EmailSymbolsFilter.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.filter

val emailFilter = filter {
    +FilterMaxLength(300)
    +EmailSymbolsFilter()
}
