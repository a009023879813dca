/*
 * Holds one trip in a list, with planned and actual entry and exit dates and visited regions, and
 * passes trip behavior on to a TripDelegateImpl built from those same values.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

import kotlinx.datetime.LocalDate

/**
 * The delegate gets borderCrossId as the arrival crossing; id and regions are not passed to it,
 * and tripRestrictions is false when omitted.
 */
data class ElapListDomainModel(
    val id: String,
    val expectedEntryDate: LocalDate?,
    val entryDate: LocalDate?,
    val expectedExitDate: LocalDate?,
    val exitDate: LocalDate?,
    val regions: List<String>,
    val borderCrossId: Long?,
    val archivedTrip: Boolean,
    private val tripRestrictions: Boolean = false
) : TripDelegate by TripDelegateImpl(
    expectedInDate = expectedEntryDate,
    entryDate = entryDate,
    expectedOutDate = expectedExitDate,
    exitDate = exitDate,
    borderCrossIdArrival = borderCrossId,
    tripRestrictionsPresent = tripRestrictions,

    archivedTrip = archivedTrip
)
