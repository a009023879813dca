/*
 * Builds phoneNumberFilter from digit-only filtering and an 11-character cap.
 */
package ru.ixberix.migrant.core.validations.filter

import ru.ixberix.migrant.core.validations.base.filter

val phoneNumberFilter = filter {
    +FilterOnlyDigits()
    +FilterMaxLength(11)
}
