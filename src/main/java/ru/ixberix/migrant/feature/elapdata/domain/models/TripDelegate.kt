/*
 * Read-only view of a trip's in and out dates and its border-crossing and restriction flags.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

import kotlinx.datetime.LocalDate

interface TripDelegate {
    val inDate: LocalDate?
    val outDate: LocalDate?
    val borderCrossed: Boolean
    val tripRestricted: Boolean
}
