/*
 * Derives a trip's dates and flags from raw expected and actual fields, preferring actual dates
 * once they exist. Every property is recomputed on each read, so nothing is cached.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

import kotlinx.datetime.LocalDate

class TripDelegateImpl(
    val expectedInDate: LocalDate?,
    val entryDate: LocalDate?,
    val expectedOutDate: LocalDate?,
    val exitDate: LocalDate?,
    val borderCrossIdArrival: Long?,
    val tripRestrictionsPresent: Boolean,
    val archivedTrip: Boolean,
) : TripDelegate {
    override val inDate: LocalDate?
        get() = when {
            // A crossing needs both entryDate and borderCrossIdArrival, so an entry date alone
            // still yields expectedInDate.
            borderCrossed -> entryDate
            else -> expectedInDate
        }
    /**
     * An actual exit date wins whenever set, regardless of borderCrossed.
     */
    override val outDate: LocalDate?
        get() = exitDate ?: expectedOutDate
    override val borderCrossed: Boolean
        get() = entryDate != null && borderCrossIdArrival != null
    override val tripRestricted: Boolean
        get() = when {
            // Restrictions count only for trips that are neither archived nor already crossed.
            archivedTrip || borderCrossed -> false
            else -> tripRestrictionsPresent
        }
}
