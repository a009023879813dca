/*
 * Builds dulSerialFilter from a 20-character cap, MultiSpacesFilter, FirstSpaceFilter and
 * DULSerialSymbolsFilter.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.filter

val dulSerialFilter = filter {
    +FilterMaxLength(20)
    +MultiSpacesFilter()
    +FirstSpaceFilter()
    +DULSerialSymbolsFilter()
}
