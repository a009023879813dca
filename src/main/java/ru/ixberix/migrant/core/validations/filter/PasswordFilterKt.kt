/*
 * Builds passwordFilter from Cyrillic removal, whitespace removal, removal of '.' and ',', and a
 * 50-character cap.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.filter

val passwordFilter = filter {
    +FilterNonLatinsSymbols()
    +FilterSpacesSymbols()
    +FilterSymbols(".,")
    +FilterMaxLength(50)
}
