/*
 * Builds issuedByWhoFilter from a 30-character cap, MultiSpacesFilter, FirstSpaceFilter and
 * IssuedByWhoFilter.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.filter

val issuedByWhoFilter = filter {
    +FilterMaxLength(30)
    +MultiSpacesFilter()
    +FirstSpaceFilter()
    +IssuedByWhoFilter()
}
