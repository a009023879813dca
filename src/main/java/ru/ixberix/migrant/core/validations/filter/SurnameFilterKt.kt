/*
 * Builds surnameFilter from a 60-character cap, MultiSpacesFilter and FirstSpaceFilter.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.filter

val surnameFilter = filter {
    +FilterMaxLength(60)
    +MultiSpacesFilter()
    +FirstSpaceFilter()
}
