/*
 * Builds dulNumberFilter from a 25-character cap and DULNumberSymbolsFilter.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.filter

val dulNumberFilter = filter {
    +FilterMaxLength(25)
    +DULNumberSymbolsFilter()
}
